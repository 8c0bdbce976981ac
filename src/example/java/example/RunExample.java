/*
 * Runs ExampleGameActivity under Robolectric and plays the player. It pumps the main looper until
 * the game has started an activity, then builds that activity from the captured Intent and prints
 * every visible text view. Next it fills the first two edit fields with the example account and
 * password and clicks the view reading 立即登录. Finally it pumps the looper until the login activity
 * finishes or the wait runs out, and destroys the game.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs the example under Robolectric: the game starts, the SDK shows its login screen (printed),
 * and the player types the example account and taps 立即登录.
 */
@RunWith(RobolectricTestRunner.class)
public class RunExample {

	@Test
	public void run() throws Exception {
		ActivityController<ExampleGameActivity> game = Robolectric.buildActivity(ExampleGameActivity.class).setup();
		Intent next = null;
		// Polls up to 1000 rounds of 10 ms, about 10 s in all. The login Intent appears only after
		// init has called back, which may take several looper turns.
		for (int i = 0; i < 1000 && next == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(game.get()).getNextStartedActivity();
			Thread.sleep(10);
		}
		if (next == null) {
			throw new AssertionError("no login screen");
		}
		// The class named in the Intent is loaded by name and built with that same Intent, so its
		// extras reach the login screen.
		Activity login = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		List<TextView> views = new ArrayList<TextView>();
		collect(login.getWindow().getDecorView(), views);
		System.out.println("login screen shows:");
		for (TextView view : views) {
			// An empty field prints its hint instead, so input boxes still show what they ask for.
			CharSequence text = view.getText().length() > 0 ? view.getText() : view.getHint();
			System.out.println("  " + view.getClass().getSimpleName() + ": " + text);
		}
		List<EditText> fields = new ArrayList<EditText>();
		for (TextView view : views) {
			if (view instanceof EditText) {
				fields.add((EditText) view);
			}
		}
		// Relies on collect's pre-order: the first EditText found gets the account and the second
		// gets the password. With fewer than two fields, get throws IndexOutOfBoundsException.
		fields.get(0).setText(ExampleGameActivity.ACCOUNT);
		fields.get(1).setText(ExampleGameActivity.PASSWORD);
		for (TextView view : views) {
			if ("立即登录".contentEquals(view.getText())) {
				System.out.println("player taps 立即登录");
				view.performClick();
			}
		}
		// Waits up to 500 rounds of 10 ms for the login to finish and close the screen. If it
		// never does, the loop ends silently.
		for (int i = 0; i < 500 && !login.isFinishing(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		game.destroy();
	}

	/**
	 * Depth-first, pre-order walk. A view that is not VISIBLE is skipped together with its whole
	 * subtree, so hidden fields and buttons are neither printed nor filled.
	 */
	private static void collect(View view, List<TextView> out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			out.add((TextView) view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}

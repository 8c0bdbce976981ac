package com.veldezo.shoumeng.sdk.game.user;

import static org.junit.Assert.fail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Finds and clicks the SDK's code-built views by their text or class. */
public final class Views {

	private Views() {
	}

	/** Every view of the given class under root, in tree order. */
	public static <T extends View> List<T> all(View root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		collect(root, type, found);
		return found;
	}

	private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
		if (type.isInstance(view)) {
			found.add(type.cast(view));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), type, found);
			}
		}
	}

	private static boolean shows(TextView view, String text) {
		// trim drops only characters up to U+0020, so full-width spaces are turned into plain ones
		// first.
		return view.getText().toString().replace('\u3000', ' ').trim().equals(text);
	}

	/** The text view whose text, trimmed of full-width spaces, is text. */
	public static TextView text(View root, String text) {
		for (TextView view : all(root, TextView.class)) {
			if (shows(view, text)) {
				return view;
			}
		}
		// fail throws, so null is never returned.
		fail("no view with text " + text);
		return null;
	}

	/** Clicks the first view showing text that has a click listener, itself or on an ancestor. */
	public static void click(View root, String text) {
		for (TextView view : all(root, TextView.class)) {
			// Labels often sit inside a clickable layout, so the walk climbs from the matching
			// text view to the first ancestor with a click listener.
			for (View v = view; shows(view, text) && v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
				if (v.hasOnClickListeners()) {
					v.performClick();
					return;
				}
			}
		}
		fail("nothing clickable shows " + text);
	}

	/** Types into the n-th edit text under root. */
	public static void type(View root, int n, String value) {
		// n counts edit texts from 0 in tree order.
		all(root, android.widget.EditText.class).get(n).setText(value);
	}
}

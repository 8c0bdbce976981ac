package com.veldezo.shoumeng.sdk.game.payment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.veldezo.entity.SDKPaymentInfo;
import com.veldezo.shoumeng.sdk.StandInTestCase;
import com.veldezo.shoumeng.sdk.game.GameSDKPaymentListener;
import com.veldezo.shoumeng.sdk.game.ShouMengSDKManager;
import com.veldezo.shoumeng.sdk.game.payment.view.BasePayView;
import com.veldezo.shoumeng.sdk.game.payment.view.CardPayView;
import com.veldezo.shoumeng.sdk.game.payment.view.PayWayItemView;
import com.veldezo.shoumeng.sdk.widget.button.GreenButton;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * A logged-in player, a game activity, and the steps of paying: sdkPay, the pay screen, a pay way, its pay
 * button, the billing screen's answer, and what the game's listener got.
 */
public abstract class PayTestCase extends StandInTestCase {

	/**
	 * The listener only appends, and tests compare the whole list, so each pay must report exactly
	 * once.
	 */
	protected final List<String> results = new ArrayList<String>();
	protected Activity game;

	private final GameSDKPaymentListener listener = new GameSDKPaymentListener() {
		@Override
		public void onPaySuccess() {
			results.add("success");
		}

		@Override
		public void onPayCancelled() {
			results.add("cancelled");
		}
	};

	@Before
	public void logInPlayer() throws Exception {
		// sdkPay refuses a player not logged in, so every pay test starts logged in.
		logIn("player1", "secret1");
		game = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void notPaid() {
		// PayTask's paid flag is static. Resetting it keeps a paid answer from reaching the next
		// test.
		PayTask.setPaid(false);
	}

	/** The game asks for amount yuan: server "7", order "cp-1", 10 金币 a yuan. */
	protected void sdkPay(int amount, boolean selectable) {
		ShouMengSDKManager.getInstance(game).sdkPay(
				new SDKPaymentInfo(game, "7", "cp-1", amount, 10, "金币", selectable, listener));
	}

	/** sdkPay, then the pay screen it started. */
	protected PayActivity open(int amount, boolean selectable) {
		sdkPay(amount, selectable);
		// The pay screen is only recorded as started on the game, so it is built here from that
		// intent.
		return Robolectric.buildActivity(PayActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
	}

	/** Taps the pay way in the list and returns the pay view now shown. */
	protected static BasePayView choose(Activity pay, String payway) {
		View root = pay.getWindow().getDecorView();
		// If no item has this id, nothing is clicked and the view already shown is returned.
		for (PayWayItemView item : find(root, PayWayItemView.class)) {
			if (item.getPayWayId().equals(payway)) {
				item.performClick();
			}
		}
		// Returns the first visible pay view, or null when none is visible.
		for (BasePayView view : find(root, BasePayView.class)) {
			if (view.getVisibility() == View.VISIBLE) {
				return view;
			}
		}
		return null;
	}

	/** Shows the phone cards of a 20 yuan order (China Telecom only) and fills in the card's number and password. */
	protected static CardPayView card(Activity pay, String number, String password) {
		CardPayView card = (CardPayView) choose(pay, "card_pay");
		// The telecom card view exists only for amounts it matches, such as 20. For others
		// getCardView gives null.
		List<EditText> fields = find(card.getCardView("china_telecom"), EditText.class);
		// The first field is the card number, the second the password.
		fields.get(0).setText(number);
		fields.get(1).setText(password);
		return card;
	}

	/** Taps the view's pay button and returns the order request that reached the server at path. */
	protected JSONObject clickPay(BasePayView view, final String path) throws Exception {
		find(view, GreenButton.class).get(0).performClick();
		// The request arrives asynchronously. A body left by an earlier request to the same path
		// in this test satisfies the wait at once.
		waitUntil(() -> server.lastBody(path) != null);
		return new JSONObject(server.lastBody(path));
	}

	/** The billing screen that pay started for a result runs, and its result goes back to pay. */
	protected static void answer(Activity pay) throws Exception {
		// pay starts billing for a result. It is built from that intent, then its result code and
		// intent are fed back as the system would.
		waitUntil(() -> shadowOf(pay).peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult started = shadowOf(pay).getNextStartedActivityForResult();
		Class<? extends Activity> type = Class.forName(started.intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity billing = Robolectric.buildActivity(type, started.intent).setup().get();
		shadowOf(pay).receiveResult(started.intent, shadowOf(billing).getResultCode(),
				shadowOf(billing).getResultIntent());
	}

	/** What the game's listener got, once it got something (delayed answers included). */
	protected List<String> results() throws Exception {
		waitUntil(() -> {
			// Each poll advances the main looper 100 ms so delayed answers fire.
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			return !results.isEmpty();
		});
		return results;
	}

	/**
	 * Depth-first, root included, parents before children.
	 */
	protected static <T> List<T> find(View root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			found.addAll(find(((ViewGroup) root).getChildAt(i), type));
		}
		return found;
	}
}

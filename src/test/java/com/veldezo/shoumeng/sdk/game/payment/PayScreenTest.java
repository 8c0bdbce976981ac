/*
 * Opens the pay activity with a fixed or a selectable amount and checks the pay-way list, the
 * order summary, the amount pad, the refusals that come before any pay screen opens, and the
 * phone-card rules. Tests get the activity from open, switch ways with choose, and read the sent
 * order from clickPay. results records outcomes, and a back press or a failed order adds
 * "cancelled" to it.
 */
package com.veldezo.shoumeng.sdk.game.payment;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.ShouMengSDKManager;
import com.veldezo.shoumeng.sdk.game.payment.view.AlipayView;
import com.veldezo.shoumeng.sdk.game.payment.view.AmountPayView;
import com.veldezo.shoumeng.sdk.game.payment.view.AmountButton;
import com.veldezo.shoumeng.sdk.game.payment.view.AmountPad;
import com.veldezo.shoumeng.sdk.game.payment.view.BasePayView;
import com.veldezo.shoumeng.sdk.game.payment.view.CardPayView;
import com.veldezo.shoumeng.sdk.game.payment.view.PayInfoView;
import com.veldezo.shoumeng.sdk.game.payment.view.PayWayItemView;
import com.veldezo.shoumeng.sdk.widget.button.GreenButton;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The pay screen and the rules it rests on: amounts, refusals, phone cards. */
public class PayScreenTest extends PayTestCase {

	@Test
	public void showsThePayWaysAndThePayInfoAndBackCancels() throws Exception {
		PayActivity pay = open(6, false);
		List<PayWayItemView> ways = find(pay.getWindow().getDecorView(), PayWayItemView.class);
		// The count matches the 13 payways of the activation answer.
		assertEquals(13, ways.size());
		assertEquals("支付宝", text(ways.get(0)));
		assertEquals("更多支付二", text(ways.get(12)));
		for (PayWayItemView way : ways) {
			assertNotNull(find(way, ImageView.class).get(0).getDrawable());
		}
		// TAG 2 and 3 add a mark to the icon and the selection bar
		assertEquals(3, find(ways.get(0), ImageView.class).size());
		assertEquals(3, find(ways.get(1), ImageView.class).size());
		assertEquals(2, find(ways.get(2), ImageView.class).size());

		PayInfoView info = find(choose(pay, "tenpay"), PayInfoView.class).get(0);
		// Folded, the summary shows only the amount. A click unfolds the goods and the user id,
		// where 6 yuan has become 60 coins, 10 coins per yuan.
		assertEquals("订单金额：6元", text(info));
		info.performClick();
		assertEquals("订单金额：6元\n订单商品：示例游戏\u300060金币\n用户帐号：" + GameSDK.getInstance().getUserInfo().getUserId(),
				text(info));
		// With a fixed amount no way shows the amount pad.
		assertTrue(find(pay.getWindow().getDecorView(), AmountPad.class).isEmpty());

		pay.onBackPressed();
		// Back before paying reports one cancellation and closes the screen.
		assertEquals(asList("cancelled"), results);
		assertTrue(pay.isFinishing());
	}

	@Test
	public void amountPadSetsTheAmountOfTheOrder() throws Exception {
		PayActivity pay = open(6, true);
		AmountPad alipay = find(choose(pay, "alipay"), AmountPad.class).get(0);
		// Alipay's pad offers a single preset button and starts at the order's 6.
		assertEquals(1, find(alipay, AmountButton.class).size());
		assertEquals("6", find(alipay, EditText.class).get(0).getText().toString());

		BasePayView upmp = choose(pay, "upmp");
		AmountPad pad = find(upmp, AmountPad.class).get(0);
		find(pad, EditText.class).get(0).setText("88");
		// Typing in the pad updates the summary at once.
		assertEquals("订单金额：88元", text(find(upmp, PayInfoView.class).get(0)));
		for (AmountButton button : find(pad, AmountButton.class)) {
			if (button.getText().toString().equals("300")) {
				button.performClick();
			}
		}
		assertEquals("300", find(pad, EditText.class).get(0).getText().toString());
		// The preset 300 replaces the typed 88, and the order sent to the union-pay path carries
		// total_fee 300.
		assertEquals(300, clickPay(upmp, "/payment/upmp/").getInt("total_fee"));
	}

	@Test
	public void amountViewOrdersOnlyAnAmountAboveZeroFromItsBankPage() {
		AmountPayView view = new AmountPayView(game, "manualpay", 0);
		assertEquals("https://www.paycenter.example/service/bank/pay",
				shadowOf(find(view, WebView.class).get(0)).getLastLoadedUrl());
		List<Integer> orders = new ArrayList<Integer>();
		view.setOnPayClickListener((payway, amount, code) -> orders.add(amount));
		// An empty field and 0 are both refused with the same toast; only 30 reaches the listener.
		for (String amount : new String[] { "", "0", "30" }) {
			find(view, EditText.class).get(0).setText(amount);
			find(view, GreenButton.class).get(0).performClick();
		}
		assertEquals("金额输入错误，请输入正确的金额", ShadowToast.getTextOfLatestToast());
		assertEquals(asList(30), orders);
	}

	@Test
	public void refusesANegativeAmountAndAPlayerNotLoggedIn() {
		// A negative amount is refused with a toast. After logout a valid amount is refused as
		// well, and neither call starts an activity.
		sdkPay(-1, false);
		assertEquals("充值金额异常", ShadowToast.getTextOfLatestToast());
		ShouMengSDKManager.getInstance(game).sdkLogout();
		sdkPay(6, false);
		assertEquals("用户未登录", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void phoneCardsOfferedMatchTheFixedAmount() {
		// The cards offered depend on the amount: at 20 only telecom, at 50 unicom and telecom,
		// while a selectable amount offers all three.
		assertEquals(asList("china_telecom"), cardTypes(20, false));
		assertEquals(asList("china_unicom", "china_telecom"), cardTypes(50, false));
		assertEquals(asList("china_mobile", "china_unicom", "china_telecom"), cardTypes(6, true));

		// At 7 no card face matches, so choosing card pay shows the toast and the Alipay view is
		// shown instead.
		assertTrue(choose(open(7, false), "card_pay") instanceof AlipayView);
		assertEquals("没有和订单金额相同面值的电话卡，请选择其他的支付方式", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void phoneCardNeedsNumberAndPasswordAndTheServerFailureIsShown() throws Exception {
		// Each empty field is tried on a fresh screen while the other field is filled.
		for (String[] card : new String[][] { { "", "987654321" }, { "1100220033", "" } }) {
			PayActivity pay = open(20, false);
			find(card(pay, card[0], card[1]), GreenButton.class).get(0).performClick();
			// Idling the main looper runs whatever the click queued on the main thread before the
			// toast is read.
			ShadowLooper.idleMainLooper();
			assertEquals("帐号或密码不能为空！", ShadowToast.getTextOfLatestToast());
			assertFalse(pay.isFinishing());
		}
		// Neither refusal sent a request or reported a result.
		assertNull(server.lastBody("/payment/yeepay/card"));
		assertTrue(results.isEmpty());

		// With the card path made to fail, the order is reported as cancelled and the
		// network-error toast shows.
		server.fail("/payment/yeepay/card");
		clickPay(card(open(20, false), "1100220033", "987654321"), "/payment/yeepay/card");
		assertEquals(asList("cancelled"), results());
		assertEquals("网络错误，网络不给力", ShadowToast.getTextOfLatestToast());
	}

	private List<String> cardTypes(int amount, boolean selectable) {
		// Opens a fresh pay screen on each call. getCardView returns null for a carrier whose
		// cards are not offered at this amount.
		CardPayView card = find(open(amount, selectable).getWindow().getDecorView(), CardPayView.class).get(0);
		List<String> types = new ArrayList<String>();
		for (String type : new String[] { "china_mobile", "china_unicom", "china_telecom" }) {
			if (card.getCardView(type) != null) {
				types.add(type);
			}
		}
		return types;
	}

	private static String text(View view) {
		// Reads the first TextView under the view: the name for a way item, the summary for the
		// info view.
		return find(view, TextView.class).get(0).getText().toString();
	}
}

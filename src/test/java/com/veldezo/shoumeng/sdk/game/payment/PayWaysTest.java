/*
 * Each pay way is driven end to end on top of PayTestCase. A test opens the pay screen for an
 * order, picks a pay way by its id and taps its pay button. It then checks the order fields the
 * server received, what the game's listener recorded, and whether the pay screen finished. Billing
 * answers come from answer(), from WXPayEntryActivity built with the intent the application
 * started, or from PaymentUnionPayActivity built directly with response xml. PayTask's paid flag
 * is reset after every test, and only alipayPaidReachesTheGame sets it, so only that test sees a
 * paid alipay answer.
 */
package com.veldezo.shoumeng.sdk.game.payment;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.webkit.WebView;

import com.alipay.sdk.app.PayTask;
import com.lorlarix.ftzs.shoumeng.wxapi.WXPayEntryActivity;
import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.activity.PaymentUnionPayActivity;
import com.veldezo.shoumeng.sdk.game.dialog.InstallPromptDialog;
import com.veldezo.shoumeng.sdk.game.payment.view.BasePayView;
import com.veldezo.shoumeng.sdk.game.payment.view.CardPayView;
import com.veldezo.shoumeng.sdk.game.payment.view.JSPayInterface;
import com.veldezo.shoumeng.sdk.game.user.view.UserActivity;
import com.veldezo.shoumeng.sdk.widget.button.GreenButton;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Each pay way from sdkPay through the pay screen, its order request and its billing answer to the game. */
public class PayWaysTest extends PayTestCase {

	/**
	 * Expected listener record after one attempt that was not paid; shared by the tests whose
	 * billing side reports no payment.
	 */
	private static final List<String> CANCELLED = asList("cancelled");

	@Test
	public void alipayOrderThenAlipayAnswersCancelled() throws Exception {
		PayActivity pay = open(6, false);
		JSONObject order = clickPay(choose(pay, "alipay"), "/payment/alipay_cash");
		assertEquals("alipay", order.getString("payway"));
		// game_server_id comes back as a number, 7, although sdkPay passed the string "7".
		assertEquals(7, order.getInt("game_server_id"));
		assertEquals("cp-1", order.getString("cp_order_id"));
		assertEquals(GameSDK.getInstance().getUserInfo().getUserId() + "", order.getString("user_id"));
		// total_fee is the yuan amount as asked, 6, not multiplied by the 10-coins-a-yuan rate.
		assertEquals(6, order.getInt("total_fee"));
		// results() idles the main looper until the listener has something, so a cancel that
		// arrives late still counts.
		assertEquals(CANCELLED, results());
		assertTrue(pay.isFinishing());
	}

	@Test
	public void alipayPaidReachesTheGame() throws Exception {
		// The @After in PayTestCase sets this back to false, so the paid answer stays within this
		// test.
		PayTask.setPaid(true);
		clickPay(choose(open(6, false), "alipay"), "/payment/alipay_cash");
		assertEquals(asList("success"), results());
	}

	@Test
	public void wechatAnswerComesBackThroughWXPayEntryActivity() throws Exception {
		PayActivity pay = open(6, false);
		clickPay(choose(pay, "wxpay"), "/payment/wechat/wechat_orderid");
		// The pay screen finishes once the order is placed; the wxpay answer comes back later
		// through its own activity.
		assertTrue(pay.isFinishing());
		// The answer intent is started from the application rather than from the pay screen, so
		// the wait polls the application's shadow.
		waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent fromWechat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Building WXPayEntryActivity with that intent is what delivers the cancel to the game's
		// listener.
		Robolectric.buildActivity(WXPayEntryActivity.class, fromWechat).setup();
		assertEquals(CANCELLED, results());

		// Second round with the order request failing: the button is tapped directly, and the test
		// waits for a second listener entry rather than for a request body.
		server.fail("/payment/wechat/wechat_orderid");
		find(choose(open(6, false), "wxpay"), GreenButton.class).get(0).performClick();
		waitUntil(() -> results.size() == 2);
		assertEquals("网络错误，网络不给力", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unionPayOrderThenUnionPayScreen() throws Exception {
		PayActivity pay = open(6, false);
		clickPay(choose(pay, "upmp"), "/payment/upmp/");
		// answer() runs the billing screen that the pay screen started for a result and passes its
		// result back; unpaid, this ends in a cancel.
		answer(pay);
		assertEquals(CANCELLED, results());
	}

	@Test
	public void unionPayPluginAnswerScreen() {
		// sdkPay supplies the listener without opening the pay screen; the plugin answer screen is
		// then built directly, once for each response code.
		sdkPay(6, false);
		for (String code : new String[] { "0000", "-9999", "9999" }) {
			Intent plugin = new Intent(context, PaymentUnionPayActivity.class)
					.putExtra("xml", "<?xml version=\"1.0\"?><upomp><respCode>" + code + "</respCode></upomp>");
			Robolectric.buildActivity(PaymentUnionPayActivity.class, plugin).setup();
		}
		// The field is read without waiting; the expected list shows "0000" mapping to success and
		// the other two codes to cancelled, in the order the screens were built.
		assertEquals(asList("success", "cancelled", "cancelled"), results);
	}

	@Test
	public void tenpayOrderThenTenpayService() throws Exception {
		clickPay(choose(open(6, false), "tenpay"), "/payment/tenpay/");
		assertEquals(CANCELLED, results());
	}

	@Test
	public void jdOrderThenWePayScreen() throws Exception {
		PayActivity pay = open(6, false);
		// The wepay order goes to the jdpay path and still carries total_fee 6.
		assertEquals(6, clickPay(choose(pay, "wepay"), "/payment/jdpay/get_order_id").getInt("total_fee"));
		answer(pay);
		assertEquals(CANCELLED, results());
	}

	@Test
	public void bankCardOrderThenPPPayment() throws Exception {
		JSONObject order = clickPay(choose(open(6, false), "pp_mobile"), "/payment/alrovan21");
		// The pp_mobile pay way marks its order with payway_pp "100001".
		assertEquals("100001", order.getString("payway_pp"));
		assertEquals(CANCELLED, results());
	}

	@Test
	public void manualPayOrderNotCreated() throws Exception {
		BasePayView bank = choose(open(6, false), "manualpay");
		// The manualpay view loads its web page as soon as it is chosen, before any tap.
		assertEquals("https://www.paycenter.example/service/bank/pay",
				shadowOf(find(bank, WebView.class).get(0)).getLastLoadedUrl());
		clickPay(bank, "/payment/bank");
		assertEquals(CANCELLED, results());
		// No order is created on this path, so the listener gets a cancel and a failed-order toast
		// is shown.
		assertEquals("创建订单失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void phoneCardOrderWithItsNumberAndPassword() throws Exception {
		// card() picks card_pay on a 20 yuan order and fills the china_telecom fields; the empty
		// password makes the first tap stop at the empty-field check.
		CardPayView card = card(open(20, false), "1100220033", "");
		GreenButton button = find(card, GreenButton.class).get(0);
		button.performClick();
		assertEquals("帐号或密码不能为空！", ShadowToast.getTextOfLatestToast());
		// Checked because clickPay's second tap would reach nothing if the first tap had left the
		// button unclickable.
		assertTrue(button.isClickable()); // a tap reaches only a clickable button
		// Index 1 is the password field, the same one card() fills.
		find(card.getCardView("china_telecom"), EditText.class).get(1).setText("987654321");
		JSONObject order = clickPay(card, "/payment/yeepay/card");
		assertEquals("china_telecom", order.getString("payway"));
		assertEquals(20, order.getInt("total_fee"));
		assertEquals("1100220033", order.getString("card_no"));
		assertEquals("987654321", order.getString("card_pass"));
		assertEquals(CANCELLED, results());
		// After the order is placed, a toast reports that the card was not paid.
		assertEquals("充值卡未支付", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void webPayPagesAndTheirBridge() throws Exception {
		PayActivity pay = open(6, false);
		// Each pair is a pay-way id and the page name its WebView loads from the pay host.
		String[][] pages = { { "wanyoubi", "pay_confirm" }, { "daijinquan", "dai" },
				{ "more_pay_first", "more_pay_first" }, { "more_pay_second", "more_pay_second" } };
		JSPayInterface bridge = null;
		for (String[] page : pages) {
			WebView web = find(choose(pay, page[0]), WebView.class).get(0);
			// The bridge kept after the loop is the one of the last page, more_pay_second.
			bridge = bridge(web);
			assertEquals("https://pay.sample.example/phone/" + page[1] + ".html?" + bridge.getInfo(),
					shadowOf(web).getLastLoadedUrl());
		}
		// a link away from the pay host stays in the view, without the bridge
		WebView last = find(choose(pay, "more_pay_second"), WebView.class).get(0);
		// true means the view handles the link itself, loading it in place instead of leaving it
		// to another app.
		assertTrue(shadowOf(last).getWebViewClient().shouldOverrideUrlLoading(last, "http://help.example/faq.html"));
		assertEquals("http://help.example/faq.html", shadowOf(last).getLastLoadedUrl());
		// Once the view has left the pay host, no object is registered under the bridge name.
		assertNull(bridge(last));
		// the page's script calls the bridge on its own thread; the WebView reloads on the main thread
		Thread script = new Thread(bridge::loadUrl);
		script.start();
		script.join();
		// Right after join the URL is unchanged, which shows the reload is posted to the main
		// looper rather than run on the calling thread.
		assertEquals("http://help.example/faq.html", shadowOf(last).getLastLoadedUrl());
		// Idling the main looper runs the posted reload, which returns the view to the pay page.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("https://pay.sample.example/phone/more_pay_second.html?" + bridge.getInfo(),
				shadowOf(last).getLastLoadedUrl());
		// The info string is JSON that carries the pay way and the logged-in session id.
		JSONObject info = new JSONObject(bridge.getInfo());
		assertEquals("wanyoubi", info.getString("payway"));
		assertEquals(GameSDK.getInstance().getUserInfo().getSessionId(), info.getString("session_id"));

		bridge.onSetPayPassword();
		Intent bindPhone = shadowOf(pay).getNextStartedActivity();
		assertEquals(UserActivity.class.getName(), bindPhone.getComponent().getClassName());
		// type_tag 2 is the phone-binding form of UserActivity, as UserActivityTest opens it.
		assertEquals(2, bindPhone.getIntExtra("type_tag", 0));
		bridge.onPayCoin();
		assertTrue(ShadowDialog.getLatestDialog() instanceof InstallPromptDialog);
		// A failure report ends the payment as cancelled and finishes the pay screen.
		bridge.onPayFailed(1, "余额不足");
		assertEquals(CANCELLED, results());
		assertTrue(pay.isFinishing());

		// A new pay screen's daijinquan bridge reports success, which follows the earlier cancel
		// in the listener's record.
		bridge(find(choose(open(6, false), "daijinquan"), WebView.class).get(0)).onPaySucceed();
		assertEquals(asList("cancelled", "success"), results);
	}

	/** The object the page's JavaScript reaches as shoumeng_sdk_paybridge. */
	private static JSPayInterface bridge(WebView web) {
		// The cast expects a JSPayInterface; when nothing is registered under the name the result
		// is null, as checked above.
		return (JSPayInterface) shadowOf(web).getJavascriptInterface("shoumeng_sdk_paybridge");
	}
}

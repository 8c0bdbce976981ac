/*
 * Posts an order request for each pay way to the test server through post and gives the real
 * answer to the matching parser. The parsed fields are compared with the raw JSON. For several
 * parsers the same answer is also given with a required key removed by without, or with its result
 * flag set to 0, and the parser must then return null.
 */
package com.veldezo.shoumeng.sdk.game.model.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.veldezo.shoumeng.sdk.game.model.AlipayOrderInfo;
import com.veldezo.shoumeng.sdk.game.model.TokenResult;
import com.veldezo.shoumeng.sdk.game.model.WechatPayInfo;
import com.veldezo.shoumeng.sdk.game.model.WepayOrderInfo;

import org.json.JSONObject;
import org.junit.Test;

/** The order answers of the pay ways. */
public class PaymentParsersTest extends ParserTestCase {

	@Test
	public void signedOrderAnswers() throws Exception {
		String alipay = post("/payment/alipay_cash", "coin_name", "金币", "total_fee", 6);
		AlipayOrderInfo order = new SignedOrderParser().parseSignedOrder(alipay);
		// The order info is the key="value" string joined by &. The trade number is matched by
		// pattern because only its SO prefix and its digits are fixed, and the assert message
		// prints the whole string when it fails.
		assertTrue(order.getOrderInfo(), order.getOrderInfo().matches("out_trade_no=\"SO\\d+\"&subject=\"金币\"&total_fee=\"6\""));
		assertEquals(new JSONObject(alipay).getString("sign"), order.getSign());
		assertEquals("RSA", order.getSignType());
		// Without "sign" the parser gives null rather than an order that has no signature.
		assertNull(new SignedOrderParser().parseSignedOrder(without(alipay, "sign")));

		String wechat = post("/payment/wechat/wechat_orderid");
		WechatPayInfo pay = new WechatPrepayParser().parseWechatPrepay(wechat);
		JSONObject data = new JSONObject(wechat).getJSONObject("data");
		assertEquals(data.getString("prepayid"), pay.getPrepayId());
		assertEquals("Sign=WXPay", pay.getPackageValue());
		// The text replacement works only if the answer contains exactly "result":1 with no space.
		// A prepay answer that reports failure gives null, and so does one whose data lacks its
		// sign.
		assertNull(new WechatPrepayParser().parseWechatPrepay(wechat.replace("\"result\":1", "\"result\":0")));
		assertNull(new WechatPrepayParser().parseWechatPrepay(without(wechat, "data", "sign")));
	}

	@Test
	public void tokenAndOrderNumberAnswers() throws Exception {
		String upmp = post("/payment/upmp/");
		// Only the trade number is read from this answer, and it is compared with the raw tn
		// field.
		assertEquals(new JSONObject(upmp).getString("tn"), new PaymentSignParser().parsePaymentSign(upmp).getTradeNo());

		String tenpay = post("/payment/tenpay/");
		TokenResult token = new TokenParser().parseToken(tenpay);
		assertEquals(new JSONObject(tenpay).getString("token_id"), token.getTokenId());
		assertEquals("1900000109", token.getMerchantId());

		String alrovan = post("/payment/alrovan21");
		assertEquals(new JSONObject(alrovan).getString("order_id"), new OrderParser().parseOrder(alrovan).getOrderId());

		OrderResultParser bank = new OrderResultParser();
		String unpaid = post("/payment/bank");
		// An order that is not yet paid parses to result 0, not to null; a missing order_id is
		// what makes the parser return null.
		assertEquals(0, bank.parseOrderResult(unpaid).getResult());
		assertNull(bank.parseOrderResult(without(unpaid, "order_id")));
	}

	@Test
	public void jdPayOrderIsDecoded() throws Exception {
		String answer = post("/payment/jdpay/get_order_id", "total_fee", 1, "ratio", 10, "coin_name", "金 币",
				"user_id", "10001", "tradeTime", "2024-01-01 00:00:00");
		JSONObject raw = new JSONObject(answer);
		WepayOrderInfo order = new PayOrderParser().parsePayOrder(answer);
		assertEquals(raw.getString("order_id"), order.getTradeNum());
		assertEquals(raw.getString("sign_data"), order.getMerchantSign());
		assertEquals("示例游戏", order.getMerchantRemark());
		// The request sent total_fee 1 and ratio 10, and the expected name is 1 × 10 = 10 followed
		// by the coin name as it was sent, inner space kept.
		assertEquals("10金 币", order.getTradeName());
		assertEquals("", order.getMerchantMobile());
		// Without notifyUrl the whole order is refused, so that key is required even though no
		// getter for it is checked here.
		assertNull(new PayOrderParser().parsePayOrder(without(answer, "notifyUrl")));
	}
}

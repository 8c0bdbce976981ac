/*
 * Parses a payment-signing reply into a PaymentSignResult, filling absent keys with defaults.
 */
package com.veldezo.shoumeng.sdk.game.model.parser;

import com.veldezo.shoumeng.sdk.game.model.PaymentSignResult;
import com.veldezo.shoumeng.sdk.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentSignParser implements ResponseParser {

	@Override
	public Object parse(String response) {

		return parsePaymentSign(response);
	}

	public PaymentSignResult parsePaymentSign(String response) {
		try {
			JSONObject json = new JSONObject(response);
			PaymentSignResult paymentSignResult = new PaymentSignResult();
			// opt* calls make a missing code or result 0 and missing strings "", so only text that
			// is not JSON yields null.
			paymentSignResult.setCode(json.optInt("code"));
			paymentSignResult.setMessage(json.optString("message"));
			paymentSignResult.setXml(json.optString("xml"));
			// The transaction number is read from the short key "tn".
			paymentSignResult.setTransactionNo(json.optString("tn"));
			paymentSignResult.setResult(json.optInt("result"));
			return paymentSignResult;
		} catch (JSONException e) {
			
		}
		return null;
	}
}

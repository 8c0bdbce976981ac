/*
 * Parses an order-creation reply into an OrderResponse, filling absent keys with defaults.
 */
package com.veldezo.shoumeng.sdk.game.model.parser;

import com.veldezo.shoumeng.sdk.game.model.OrderResponse;
import com.veldezo.shoumeng.sdk.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderParser implements ResponseParser {

	@Override
	public Object parse(String response) {

		return parseOrder(response);
	}

	public OrderResponse parseOrder(String response) {
		try {
			JSONObject json = new JSONObject(response);
			OrderResponse orderResult = new OrderResponse();
			// Each field uses an opt* call, so an absent code or result becomes 0 and absent
			// strings become "". Null is returned only when the text is not a JSON object.
			orderResult.setCode(json.optInt("code"));
			orderResult.setMessage(json.optString("message"));
			orderResult.setXml(json.optString("xml"));
			orderResult.setOrderId(json.optString("order_id"));
			orderResult.setResult(json.optInt("result"));
			return orderResult;
		} catch (JSONException e) {

		}
		return null;
	}
}

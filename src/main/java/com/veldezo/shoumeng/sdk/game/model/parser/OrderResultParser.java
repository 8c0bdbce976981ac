/*
 * Reads result and order_id from an order response into an OrderResult. Both keys are required; if
 * either is missing or the text is not JSON, null is returned with no logging.
 */
package com.veldezo.shoumeng.sdk.game.model.parser;

import com.veldezo.shoumeng.sdk.game.model.OrderResult;
import com.veldezo.shoumeng.sdk.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderResultParser implements ResponseParser {

	@Override
	public Object parse(String response) {
		return parseOrderResult(response);
	}

	public OrderResult parseOrderResult(String json) {
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(json);
			OrderResult orderResult = new OrderResult();
			orderResult.setResult(jsonObject.getInt("result"));
			orderResult.setOrderId(jsonObject.getString("order_id"));
			return orderResult;
		} catch (JSONException e) {
			return null;
		}
	}

}

/*
 * Reads order_info, sign and sign_type from a signed-order response into an AlipayOrderInfo,
 * storing them as they arrive. All three keys are required; any JSON error is passed to
 * SdkLog.logExceptionIfDebug and gives null.
 */
package com.veldezo.shoumeng.sdk.game.model.parser;

import com.veldezo.shoumeng.sdk.game.SdkLog;
import com.veldezo.shoumeng.sdk.game.model.AlipayOrderInfo;
import com.veldezo.shoumeng.sdk.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class SignedOrderParser implements ResponseParser {

	@Override
	public Object parse(String response) {
		return parseSignedOrder(response);
	}

	public AlipayOrderInfo parseSignedOrder(String json) {
		
		try {
			JSONObject jsonObject = new JSONObject(json);
			AlipayOrderInfo signedOrder = new AlipayOrderInfo();
			signedOrder.setOrderInfo(jsonObject.getString("order_info"));
			signedOrder.setSign(jsonObject.getString("sign"));
			signedOrder.setSignType(jsonObject.getString("sign_type"));
			return signedOrder;
		} catch (JSONException e) {
			SdkLog.logExceptionIfDebug(e);
		}

		return null;
	}
}

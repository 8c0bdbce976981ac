/*
 * Parses the response to a verify-or-change-password request into a ChangePasswordResponse,
 * logging the raw response first.
 */
package com.veldezo.shoumeng.sdk.game.model.parser;

import com.veldezo.shoumeng.sdk.game.SdkLog;
import com.veldezo.shoumeng.sdk.game.model.ChangePasswordResponse;
import com.veldezo.shoumeng.sdk.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyResultParser implements ResponseParser{

	@Override
	public Object parse(String response) {
		return parseVerifyResult(response);
	}
	
	public ChangePasswordResponse parseVerifyResult(String json){
		//返回：email,phone
		SdkLog.log("response = " + json);
		// The result object is built before parsing, but on a JSONException it is dropped and null
		// is returned, so a caller never sees a half-filled object.
		ChangePasswordResponse verifyAndModifyResult = new ChangePasswordResponse();
		try {
			JSONObject jsonObject = new JSONObject(json);
			verifyAndModifyResult.setResult(jsonObject.getInt("result"));
			verifyAndModifyResult.setMessage(jsonObject.getString("message"));
			// email and phone are optional, and an absent key becomes "" rather than null; result
			// and message stay required.
			String email = jsonObject.has("email")?jsonObject.getString("email") : "";
			String phone = jsonObject.has("phone")?jsonObject.getString("phone") : "";
			verifyAndModifyResult.setEmail(email);
			verifyAndModifyResult.setPhone(phone);
			return verifyAndModifyResult;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}

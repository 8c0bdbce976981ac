/*
 * Reports whether the account has a password by returning has_psw from the response, and uses -1
 * for every failure case.
 */
package com.veldezo.shoumeng.sdk.game.model.parser;

import com.veldezo.shoumeng.sdk.game.SdkLog;
import com.veldezo.shoumeng.sdk.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class PasswordStatusParser implements ResponseParser {

	@Override
	public Object parse(String response) {
		return parsePasswordStatus(response);
	}

	/**
	 * 请求成功时返回 has_psw 的值，否则返回 -1
	 */
	public Integer parsePasswordStatus(String json) {
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(json);
			int result = jsonObject.getInt("result");
			// has_psw is read before result is checked, so a response with result 1 but no has_psw
			// also returns -1. For {"result":1,"has_psw":0} the method returns 0; for
			// {"result":0,"has_psw":1} it returns -1.
			int has_psw = jsonObject.getInt("has_psw");
			if (result == 1) {
				// 请求成功
				return has_psw;
			}
		} catch (JSONException e) {
			SdkLog.logExceptionIfDebug(e);
		}
		return -1;
	}
}

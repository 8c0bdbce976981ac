/*
 * Turns a login response into a UserInfo. result and message are always required, and the account
 * fields are read only when result is 1.
 */
package com.veldezo.shoumeng.sdk.game.model.parser;

import com.veldezo.shoumeng.sdk.game.SdkLog;
import com.veldezo.shoumeng.sdk.game.model.UserInfo;
import com.veldezo.shoumeng.sdk.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginParser implements ResponseParser {

	@Override
	public Object parse(String response) {
		return parseLogin(response);
	}

	public UserInfo parseLogin(String json) {

		try {
			JSONObject jsonObject = new JSONObject(json);

			UserInfo userInfo = new UserInfo();
			userInfo.setResult(jsonObject.getInt("result"));
			userInfo.setMessage(jsonObject.getString("message"));
			// Any result other than 1 returns a UserInfo holding just result and message. On 1,
			// LOGIN_ACCOUNT, SESSION_ID, TIME_STAMP and VERIFY must be present or the whole parse
			// returns null; ID falls back to 0, and PHONE and EMAIL fall back to null.
			if (userInfo.getResult() == 1) { // 登入成功

				userInfo.setId(jsonObject.optInt("ID", 0));
				userInfo.setLoginAccount(jsonObject.getString("LOGIN_ACCOUNT"));
				userInfo.setSessionId(jsonObject.getString("SESSION_ID"));
				userInfo.setTimestamp(jsonObject.getLong("TIME_STAMP"));
				userInfo.setVerify(jsonObject.getString("VERIFY"));
				userInfo.setPhone(jsonObject.optString("PHONE",null));
				userInfo.setEmail(jsonObject.optString("EMAIL", null));
				
			}
			return userInfo;

		} catch (JSONException e) {
			SdkLog.log(e.toString());
			e.printStackTrace();
		}

		return null;
	}
}

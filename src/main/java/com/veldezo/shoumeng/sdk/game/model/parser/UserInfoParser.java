package com.veldezo.shoumeng.sdk.game.model.parser;

import com.veldezo.shoumeng.sdk.game.model.UserInfo2;
import com.veldezo.shoumeng.sdk.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoParser implements ResponseParser {

	@Override
	public Object parse(String response) {
		return parseUserInfo(response);
	}

	/**
	 * Fields are read from the nested "user" object. Only a missing "user" or bad JSON gives null.
	 * Missing fields become "" or 0.
	 */
	public UserInfo2 parseUserInfo(String json) {

		try {
			JSONObject jsonObject = new JSONObject(json);

			// This replaces the outer object, so every key below is looked up inside "user".
			jsonObject = jsonObject.getJSONObject("user");
			UserInfo2 userInfo2 = new UserInfo2();
			userInfo2.setLoginAccount(jsonObject.optString("LOGIN_ACCOUNT"));
			userInfo2.setNickName(jsonObject.optString("NICK_NAME"));
			userInfo2.setLevel(jsonObject.optInt("LEVEL"));
			userInfo2.setCoin(jsonObject.optInt("COIN"));
			userInfo2.setIcon(jsonObject.optString("ICON"));
			userInfo2.setScore(jsonObject.optInt("SCORE"));
			return userInfo2;

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

}

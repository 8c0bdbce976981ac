/*
 * Reads the nested "user" object of the response into a UserProfile.
 */
package com.veldezo.shoumeng.sdk.game.model.parser;

import com.veldezo.shoumeng.sdk.game.model.UserProfile;
import com.veldezo.shoumeng.sdk.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoParser implements ResponseParser {

	@Override
	public Object parse(String response) {
		return parseUserInfo(response);
	}

	/**
	 * Only the user object is required; each missing string becomes "" and each missing number
	 * becomes 0 through optString and optInt. A JSON error prints its stack trace and returns
	 * null.
	 */
	public UserProfile parseUserInfo(String json) {

		try {
			JSONObject jsonObject = new JSONObject(json);

			// Reassigning jsonObject to the nested object means every read below comes from
			// "user", not from the top level.
			jsonObject = jsonObject.getJSONObject("user");
			UserProfile userProfile = new UserProfile();
			userProfile.setLoginAccount(jsonObject.optString("LOGIN_ACCOUNT"));
			userProfile.setNickName(jsonObject.optString("NICK_NAME"));
			userProfile.setLevel(jsonObject.optInt("LEVEL"));
			userProfile.setCoin(jsonObject.optInt("COIN"));
			userProfile.setIcon(jsonObject.optString("ICON"));
			userProfile.setScore(jsonObject.optInt("SCORE"));
			return userProfile;

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

}

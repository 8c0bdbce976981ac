/*
 * Reads game version details from the "data" object of a reply into a GameVersionInfo, or returns
 * null if the required parts are missing.
 */
package com.veldezo.shoumeng.sdk.game.model.parser;

import com.veldezo.shoumeng.sdk.game.model.GameVersionInfo;
import com.veldezo.shoumeng.sdk.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class GameVersionInfoParser implements ResponseParser {

	@Override
	public Object parse(String response) {

		return parseUpdateInfo(response);
	}
	
	/**
	 * 更新信息
	 */
	public GameVersionInfo parseUpdateInfo(String response) {
		GameVersionInfo strongUpdateResult = new GameVersionInfo();
		try {
			final JSONObject json = new JSONObject(response);
			// The reply must contain a "data" object; without it getJSONObject throws and the
			// result becomes null.
			final JSONObject data = json.getJSONObject("data");
			// Optional fields use opt* getters, so a missing GAME_ID becomes 0 and missing strings
			// become "".
			strongUpdateResult.setGameId(data.optInt("GAME_ID"));
			strongUpdateResult.setGameName(data.optString("GAME_NAME"));
			// VERSION_CODE and UPDATE_URL are mandatory: either one missing or mistyped makes the
			// whole result null.
			strongUpdateResult.setVersionCode(data.getInt("VERSION_CODE"));
			strongUpdateResult.setVersionName(data.optString("VERSION_NAME"));
			strongUpdateResult.setAddTime(data.optString("ADD_TIME"));
			strongUpdateResult.setUpdateUrl(data.getString("UPDATE_URL"));
		} catch (JSONException e) {
			// Nulling the object here means a caller never sees a half-filled GameVersionInfo.
			strongUpdateResult = null;
		}
		return strongUpdateResult;
	}

}

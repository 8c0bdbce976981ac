/*
 * Builds a CodeMessageResult from the required code and message keys. A missing key or malformed
 * JSON is swallowed silently and gives null.
 */
package com.veldezo.shoumeng.sdk.game.model.parser;

import com.veldezo.shoumeng.sdk.game.model.CodeMessageResult;
import com.veldezo.shoumeng.sdk.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusParser implements ResponseParser {
	@Override
	public Object parse(String response) {
		return parseStatus(response);
	}

	public CodeMessageResult parseStatus(String json) {

		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(json);
			return new CodeMessageResult(jsonObject.getInt("code"), jsonObject.getString("message"));
		} catch (JSONException e) {
		}
		return null;
	}

}

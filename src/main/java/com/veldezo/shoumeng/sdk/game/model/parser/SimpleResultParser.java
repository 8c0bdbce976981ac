/*
 * Reads the required result and message keys into an ApiResult, the same mapping as
 * ResultInfoParser. Here, though, a failure returns null without printing anything.
 */
package com.veldezo.shoumeng.sdk.game.model.parser;

import com.veldezo.shoumeng.sdk.game.model.ApiResult;
import com.veldezo.shoumeng.sdk.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class SimpleResultParser implements ResponseParser {

	@Override
	public Object parse(String response) {
		return parseSimpleResult(response);
	}

	public ApiResult parseSimpleResult(String json) {
		JSONObject jsonObject = null;

		try {
			ApiResult awardResponse = new ApiResult();
			jsonObject = new JSONObject(json);
			awardResponse.setResult(jsonObject.getInt("result"));
			awardResponse.setMessage(jsonObject.getString("message"));
			return awardResponse;
		} catch (JSONException e) {
			return null;
		}

	}
}

/*
 * Reads the required result and message keys into an ApiResult. If either is missing or the JSON
 * is malformed, the stack trace is printed and null is returned.
 */
package com.veldezo.shoumeng.sdk.game.model.parser;

import com.veldezo.shoumeng.sdk.game.model.ApiResult;
import com.veldezo.shoumeng.sdk.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultInfoParser implements ResponseParser {

	@Override
	public Object parse(String response) {
		return parseResultInfo(response);
	}
	
	public ApiResult parseResultInfo(String json){
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(json);
			ApiResult result = new ApiResult();
			result.setResult(jsonObject.getInt("result"));
			result.setMessage(jsonObject.getString("message"));
			return result;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}

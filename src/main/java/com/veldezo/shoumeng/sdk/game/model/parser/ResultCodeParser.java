/*
 * Extracts the integer "result" field from a reply.
 */
package com.veldezo.shoumeng.sdk.game.model.parser;

import com.veldezo.shoumeng.sdk.game.SdkLog;
import com.veldezo.shoumeng.sdk.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultCodeParser implements ResponseParser {

	@Override
	public Object parse(String response) {

		return parseResultCode(response);
	}

	/**
	 * 一般仅包含result字段的返回结果解析
	 * @param response 返回
	 * @return int类型的result字段值，如果不能解析，则返回null
	 */
	public Integer parseResultCode(String response){
		try {
			JSONObject json = new JSONObject(response);
			// An absent or non-numeric "result" gives -1, while text that is not JSON gives null
			// below, so callers can tell these two cases apart.
			return json.optInt("result",-1);
		} catch (JSONException e) {
			SdkLog.log(e.toString());
			e.printStackTrace();
		}
		return null;
	}	
}

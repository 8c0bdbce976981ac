/*
 * Logs the raw reply text, then pulls out its integer "result" field.
 */
package com.veldezo.shoumeng.sdk.game.model.parser;

import com.veldezo.shoumeng.sdk.game.SdkLog;
import com.veldezo.shoumeng.sdk.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class LoggedResultCodeParser implements ResponseParser {

	@Override
	public Object parse(String response) {

		return parseLoggedResultCode(response);
	}

	/**
	 * 记录返回内容后解析result字段
	 * @param response 返回
	 * @return int类型的result字段值，如果不能解析，则返回null
	 */
	public Integer parseLoggedResultCode(String response){
		try{
			// The log call comes before parsing, so even text that is not JSON is recorded.
			SdkLog.log("response = " +  response);
			final JSONObject json = new JSONObject(response);
			// If "result" is absent or not numeric, this gives -1; null is returned below only
			// when the text is not a JSON object.
			return json.optInt("result",-1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}

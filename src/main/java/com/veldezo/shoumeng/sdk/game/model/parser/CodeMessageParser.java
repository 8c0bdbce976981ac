/*
 * Parses a reply that must carry both an integer "code" and a string "message" into a
 * CodeMessageResult.
 */
package com.veldezo.shoumeng.sdk.game.model.parser;

import com.veldezo.shoumeng.sdk.game.model.CodeMessageResult;
import com.veldezo.shoumeng.sdk.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class CodeMessageParser implements ResponseParser {

	@Override
	public Object parse(String response) {

		return parseCodeMessage(response);
	}

	/**
	 * 一般的解析{"code":int型返回码,"message":"String型描述"}
	 * @param response 返回
	 * @return 包装返回结果的POJO,如果有异常，则返回null
	 */
	public CodeMessageResult parseCodeMessage(String response){
		try {
			JSONObject json = new JSONObject(response);
			// Both keys are required: if either is missing or has the wrong type, getInt/getString
			// throws JSONException, which is swallowed, so the method returns null.
			final CodeMessageResult codeMessageResult =
					new CodeMessageResult(json.getInt("code"), json.getString("message"));
			return codeMessageResult;
		} catch (JSONException e) {
			
		}
		return null;
	}
}

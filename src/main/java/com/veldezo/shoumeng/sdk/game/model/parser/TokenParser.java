/*
 * Parses a token reply into a TokenResult, or returns null if parsing fails.
 */
package com.veldezo.shoumeng.sdk.game.model.parser;

import com.veldezo.shoumeng.sdk.game.model.TokenResult;
import com.veldezo.shoumeng.sdk.net.ResponseParser;

import org.json.JSONObject;

public class TokenParser implements ResponseParser {

	@Override
	public Object parse(String response) {

		return parseToken(response);
	}
	
	/**
	 * token请求返回报文解析
	 */
	public TokenResult parseToken(String response) {
		TokenResult result = new TokenResult();
		try {
			JSONObject json = new JSONObject(response);
			// opt* getters leave an absent result as 0 and absent ids as "".
			result.setResult(json.optInt("result"));
			result.setTokenId(json.optString("token_id"));
			// The merchant id is read from the key "mechant_id".
			result.setMerchantId(json.optString("mechant_id"));
		} catch (Exception e) {
			// Catching Exception means any failure gives null instead of a partly filled result.
			result = null;
		}
		return result;
	}
}

/*
 * Parses an e-mail check reply into an EmailCheckResult, using defaults for absent keys and
 * returning null on malformed JSON.
 */
package com.veldezo.shoumeng.sdk.game.model.parser;

import com.veldezo.shoumeng.sdk.game.SdkLog;
import com.veldezo.shoumeng.sdk.game.model.EmailCheckResult;
import com.veldezo.shoumeng.sdk.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class EmailCheckParser implements ResponseParser {

	@Override
	public Object parse(String response) {

		return parseEmailCheck(response);
	}
	
	public EmailCheckResult parseEmailCheck(String response){
		EmailCheckResult emailCheckResult = null;
		try {
			JSONObject json = new JSONObject(response);
			
			emailCheckResult = new EmailCheckResult();
			
			// An absent "code" becomes 1, not 0, so callers testing for 0 treat a missing code as
			// a non-zero result.
			emailCheckResult.setCode(json.has("code")?json.getInt("code"):1);
			
			// Unlike most parsers here, an absent message is left null, not "".
			emailCheckResult.setMessage(json.has("message")?json.getString("message"):null);
			
			// The key is case-sensitive "IsEmail"; if it is absent, the flag is 0.
			emailCheckResult.setIsEmail(json.has("IsEmail")?json.getInt("IsEmail"):0);
		} catch (JSONException e) {
			SdkLog.log(e.toString());
			e.printStackTrace();
			// Resetting to null drops the partially filled object, so callers get either a
			// complete result or null.
			emailCheckResult = null;
		}
		return emailCheckResult;
	}
}

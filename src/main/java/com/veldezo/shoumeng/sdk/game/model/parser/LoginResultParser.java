/*
 * Parses a login reply into a LoginResult. The status, message and SMS address are always read;
 * the account and session fields are read only when the result is 1.
 */
package com.veldezo.shoumeng.sdk.game.model.parser;

import com.veldezo.shoumeng.sdk.game.SdkLog;
import com.veldezo.shoumeng.sdk.game.model.LoginResult;
import com.veldezo.shoumeng.sdk.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResultParser implements ResponseParser {

	@Override
	public Object parse(String response) {

		return parseLoginResult(response);
	}
	
	/**
	 * 登录返回的数据解析
	 */
	public LoginResult parseLoginResult(String response){
		 final LoginResult loginResult = new LoginResult();
		try {
			JSONObject json = new JSONObject(response);
			// A missing "result" becomes 0, so the account fields below are skipped.
			loginResult.setResult(json.has("result")?json.getInt("result"):0);
			loginResult.setMessage(json.has("message")?json.getString("message"):"");
			loginResult.setSmsAddr(json.has("sms_addr")?json.getString("sms_addr"):"");
			// On any result other than 1, the account fields keep whatever LoginResult starts
			// with.
			if(loginResult.getResult() == 1){
				loginResult.setUserId(json.has("ID")?json.getInt("ID"):0);
				loginResult.setLoginAccount(json.has("LOGIN_ACCOUNT")?json.getString("LOGIN_ACCOUNT"):"");
				loginResult.setSessionId(json.has("SESSION_ID")?json.getString("SESSION_ID"):"");
				loginResult.setTimeStamp(json.has("TIME_STAMP")?json.getLong("TIME_STAMP"):0);
				loginResult.setVerify(json.has("VERIFY")?json.getString("VERIFY"):"");
				// PHONE and save_password become null when absent, while the other string fields
				// default to "".
				loginResult.setPhone(json.has("PHONE")?json.getString("PHONE"):null);
				loginResult.setSavePassword(json.has("save_password")?json.getString("save_password"):null);
				// If the server omits "query_time", this gives 15.
				loginResult.setQueryTime(json.has("query_time")?json.getInt("query_time"):15);
				
			}
			// The log line joins its two parts with no separator.
			SdkLog.log("getResult == " + loginResult.getResult() + "LOGIN_ACCOUNT == " + loginResult.getLoginAccount());
			return loginResult;
		} catch (JSONException e) {
			// A present key with the wrong type, for example a non-numeric ID, also ends up here,
			// so the method returns null.
			e.printStackTrace();
		}
		return null;
	}

}

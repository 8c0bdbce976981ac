/*
 * Builds a PlayRecordResult from a login-history reply: it always copies the result code and
 * message, and it adds one PlayRecord for each entry in "records" only when the code is 1.
 */
package com.veldezo.shoumeng.sdk.game.model.parser;

import org.json.JSONArray;
import org.json.JSONObject;

import com.veldezo.shoumeng.sdk.game.model.PlayRecordResult;
import com.veldezo.shoumeng.sdk.game.model.PlayRecordResult.PlayRecord;
import com.veldezo.shoumeng.sdk.net.ResponseParser;

public class LoginRecordListParser implements ResponseParser {

	@Override
	public Object parse(String response) {
		return parseLoginRecords(response);
	}
	
	/**
	 * 解析游戏登录记录
	 */
	public PlayRecordResult parseLoginRecords(String response) {
		PlayRecordResult result = null;
		try {
			final JSONObject jsonObject = new JSONObject(response);
			// An absent "result" reads as 0 and an absent "message" as "", so a bare "{}" yields a
			// result with no records.
			final int resultCode = jsonObject.optInt("result");
			final String message = jsonObject.optString("message");
			result = new PlayRecordResult();
			result.setResult(resultCode);
			result.setMessage(message);
			// Records are read only on result 1; for any other code the record list is left
			// untouched.
			if(1==resultCode){
				JSONArray array = jsonObject.optJSONArray("records");
				// A success reply with no "records" array gives a result with no added records
				// instead of failing.
				if(array!=null){
					for(int i=0;i<array.length();i++){
						final PlayRecord record = new PlayRecord();
						// If an element is not a JSON object, getJSONObject throws; the catch then
						// discards the whole result, including records already added.
						record.setGameId(array.getJSONObject(i).optString("GAME_ID"));
						record.setGameName(array.getJSONObject(i).optString("GAME_NAME"));
						record.setLastLoginTime(array.getJSONObject(i).optString("LAST_LOGIN_TIME"));
						result.getPlayRecords().add(record);
					}
				}
			}
		} catch (Exception e) {
			// Catching Exception means any failure while filling the result also makes the method
			// return null.
			result = null;
			e.printStackTrace();
		}
		return result;
	}

}

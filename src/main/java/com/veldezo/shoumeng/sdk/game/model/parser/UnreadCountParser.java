/*
 * Reads the unread-message count from a reply and returns -1 when there is none to report.
 */
package com.veldezo.shoumeng.sdk.game.model.parser;

import com.veldezo.shoumeng.sdk.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class UnreadCountParser implements ResponseParser {

	@Override
	public Object parse(String response) {

		return parseUnreadCount(response);
	}
	
	/**
	 * 解析未读消息数量
	 */
	public Integer parseUnreadCount(String response){
		try {
			JSONObject json = new JSONObject(response);
			
			int code = json.getInt("code");
			// The count is read only when the code is 0; "data" and NOT_RECEIVING_COUNT must then
			// both be present.
			if(code==0){
				JSONObject data = json.getJSONObject("data");
				int count = data.getInt("NOT_RECEIVING_COUNT");
				return count;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A non-zero code and a parse failure both end here with -1, so callers cannot tell them
		// apart, and the method never returns null.
		return -1;
	}

}

/*
 * Reads one announcement from the "data" object of a reply into a NoticeInfo, or returns null if
 * any field is missing.
 */
package com.veldezo.shoumeng.sdk.game.model.parser;

import com.veldezo.shoumeng.sdk.game.SdkLog;
import com.veldezo.shoumeng.sdk.game.model.NoticeInfo;
import com.veldezo.shoumeng.sdk.net.ResponseParser;

import org.json.JSONObject;

public class NoticeParser implements ResponseParser {

	@Override
	public Object parse(String response) {

		return parseNotice(response);
	}
	
	/**
	 * 公告解析
	 */
	public NoticeInfo parseNotice(String response){
		NoticeInfo noticeResult = new NoticeInfo();
		try {
			JSONObject json = new JSONObject(response);
			// Every field here uses a get* call, so "data" and all six keys are required.
			JSONObject data = json.getJSONObject("data");
			
			// A missing key or wrong type in any of these six calls throws; the catch logs the
			// error and returns null instead of a half-filled notice.
			noticeResult.setId(data.getInt("ID"));
			
			noticeResult.setTitle(data.getString("TITLE"));
			
			noticeResult.setContent(data.getString("CONTENT"));
			
			noticeResult.setOverTime(data.getString("OVER_TIME"));
			
			noticeResult.setPublishTime(data.getString("PUBLISH_TIME"));
			
			// POST_TYPE must be numeric.
			noticeResult.setPostType(data.getInt("POST_TYPE"));
		} catch (Exception e) {
			SdkLog.log(e.toString());
			noticeResult = null;
		}
		return noticeResult;
	}
}

/*
 * Reads the message box status into a MessageStatus, with every field optional: code defaults to
 * 1, message to "" and if_have_new_msg to 0. Only a response that is not a JSON object makes it
 * log the error and return null.
 */
package com.veldezo.shoumeng.sdk.game.model.parser;

import com.veldezo.shoumeng.sdk.game.SdkLog;
import com.veldezo.shoumeng.sdk.game.model.MessageStatus;
import com.veldezo.shoumeng.sdk.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 解析  消息盒子信息
 */
public class MessageStatusParser implements ResponseParser{

	@Override
	public Object parse(String response) {
		return parseMessageStatus(response);
	}
	
	public MessageStatus parseMessageStatus(String json) {

		try {
			JSONObject jsonObject = new JSONObject(json);
			MessageStatus status = new MessageStatus();
			status.setCode(jsonObject.optInt("code", 1));
			status.setMessage(jsonObject.optString("message"));
			status.setHasNewMessage(jsonObject.optInt("if_have_new_msg", 0));
			return status;
			
		} catch (JSONException e) {
			SdkLog.log(e.toString());
			e.printStackTrace();
		}

		return null;
	}
	
}

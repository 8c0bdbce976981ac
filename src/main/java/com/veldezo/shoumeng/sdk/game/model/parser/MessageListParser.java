/*
 * Turns a message-centre reply into a MessageCenterResult. It copies the result code and message,
 * and when the code is 1 it collects each "records" entry as a MessageItem.
 */
package com.veldezo.shoumeng.sdk.game.model.parser;

import java.util.ArrayList;

import com.veldezo.shoumeng.sdk.game.model.MessageCenterResult;
import com.veldezo.shoumeng.sdk.game.model.MessageCenterResult.MessageItem;
import com.veldezo.shoumeng.sdk.net.ResponseParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageListParser implements ResponseParser {

	@Override
	public Object parse(String response) {
		return parseMessages(response);
	}
	
	
	/**
	 * 解析消息列表
	 */
	public MessageCenterResult parseMessages(String response) {
		MessageCenterResult result = null;
		try {
			final JSONObject jsonObject = new JSONObject(response);
			result = new MessageCenterResult();
			
			// opt* getters make an absent result 0 and an absent message "", which skips the list
			// below.
			result.setResult(jsonObject.optInt("result"));
			result.setMessage(jsonObject.optString("message"));
			// A fresh list is built on each call and attached only on success, so results from
			// earlier calls are never mixed in.
			ArrayList<MessageItem> messages = new ArrayList<MessageItem>();
			// For codes other than 1, setMessages is not called, so the messages field keeps
			// MessageCenterResult's default.
			if(1==result.getResult()){
				JSONArray array = jsonObject.optJSONArray("records");
				// A success reply without a "records" array still sets an empty list, not null.
				if(array!=null){
					for(int i=0;i<array.length();i++){
						final MessageItem item = new MessageItem();
						// optJSONObject returns null for a non-object element, so the chained
						// optString throws a NullPointerException, which the Exception catch turns
						// into a null result.
						item.setGameId(array.optJSONObject(i).optString("GAME_ID"));
						item.setGameName(array.optJSONObject(i).optString("GAME_NAME"));
						item.setContent(array.optJSONObject(i).optString("CONTENT"));
						item.setAddTime(array.optJSONObject(i).optString("ADD_TIME"));
						item.setIsNew(array.optJSONObject(i).optString("ISNEW"));
						item.setState(array.optJSONObject(i).optString("STATE"));
						item.setTitle(array.optJSONObject(i).optString("TITLE"));
						messages.add(item);
					}
				}
				result.setMessages(messages);
			}
		} catch (Exception e) {
			// Any failure, including those in the loop, discards the partly built result.
			result = null;
			e.printStackTrace();
		}
		
		return result;
	}

}

/*
 * Holds one channel record of appId, channel and packet id and converts it to and from a JSON
 * object with those three keys, the form ChannelStore keeps in its file.
 */
package com.veldezo.shoumeng.sdk.util;

import org.json.JSONException;
import org.json.JSONObject;

public class ReferChannel {
	private String appId;
	private String channel;
	private String packetId;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getPacketId() {
		return packetId;
	}

	public void setPacketId(String packetId) {
		this.packetId = packetId;
	}

	public static JSONObject toJson(ReferChannel referChannel) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("appId", referChannel.getAppId());
			jsonObject.put("channel", referChannel.getChannel());
			jsonObject.put("packetId", referChannel.getPacketId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	public static ReferChannel fromJson(JSONObject jsonObject) {
		ReferChannel referChannel = new ReferChannel();
		try {
			// Each getString throws on a missing key and the catch still returns the object, so a
			// missing key leaves that field and every field set after it null.
			referChannel.setAppId(jsonObject.getString("appId"));
			referChannel.setChannel(jsonObject.getString("channel"));
			referChannel.setPacketId(jsonObject.getString("packetId"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return referChannel;
	}

	/**
	 * Equal only when all three fields match by equals; a null argument gives false.
	 */
	public boolean isSameChannel(ReferChannel referChannel) {
		if (referChannel != null && referChannel.getAppId().equals(appId)
				&& referChannel.getChannel().equals(channel)
				&& referChannel.getPacketId().equals(packetId)) {
			return true;
		}
		return false;
	}
}

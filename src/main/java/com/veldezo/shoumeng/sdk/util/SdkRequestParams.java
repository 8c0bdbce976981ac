/*
 * Holds a device-info JSON object plus game and channel values set one by one, and
 * buildSignedParams merges them into a single JSON string; SdkRequestParamsFactory supplies the
 * device info.
 */
package com.veldezo.shoumeng.sdk.util;

import com.veldezo.shoumeng.sdk.game.SdkLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK初始化请求参数：游戏、渠道信息及设备信息。
 */
public class SdkRequestParams {

	private final JSONObject deviceInfo;
	/**
	 * The game and packet ids stay 0 if their setters are never called.
	 */
	private int gameId;
	private int packetId;
	private String channelId;
	private String channelParam1, channelParam2, channelParam3, channelParam4;

	public SdkRequestParams(JSONObject deviceInfo) {
		this.deviceInfo = deviceInfo;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public void setPacketId(int packetId) {
		this.packetId = packetId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setChannelParam1(String channelParam1) {
		this.channelParam1 = channelParam1;
	}

	public void setChannelParam2(String channelParam2) {
		this.channelParam2 = channelParam2;
	}

	public void setChannelParam3(String channelParam3) {
		this.channelParam3 = channelParam3;
	}

	public void setChannelParam4(String channelParam4) {
		this.channelParam4 = channelParam4;
	}

	/**
	 * 生成初始化请求的JSON参数。
	 *
	 * @param referrer 来源
	 */
	public String buildSignedParams(String referrer) {
		try {
			// Re-parsing the text gives a fresh copy, so the puts below never change deviceInfo
			// and each call starts from the same fields.
			JSONObject json = new JSONObject(deviceInfo.toString());
			json.put("game_id", gameId);
			json.put("packet_id", packetId);
			// org.json drops a key whose value is null, so unset channel fields and a null
			// referrer are left out of the output.
			json.put("channelId", channelId);
			json.put("channelParam1", channelParam1);
			json.put("channelParam2", channelParam2);
			json.put("channelParam3", channelParam3);
			json.put("channelParam4", channelParam4);
			json.put("refer", referrer);
			return json.toString();
		} catch (JSONException e) {
			SdkLog.logException(e);
			// On failure only the device fields are returned.
			return deviceInfo.toString();
		}
	}
}

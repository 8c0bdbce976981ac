/*
 * Immutable pair handed to sdkInit. packetId may be null, as in the example, and the listener
 * receives either onInitSuccess or onInitFailure.
 */
package com.veldezo.entity;

import com.veldezo.shoumeng.sdk.game.GameSDKInitListener;

/**
 * 初始化参数：渠道号（可为空，SDK另有来源）和初始化结果监听器。
 */
public class SDKInitInfo {
	private final String packetId;
	private final GameSDKInitListener listener;

	public SDKInitInfo(String packetId, GameSDKInitListener listener) {
		this.packetId = packetId;
		this.listener = listener;
	}

	public String getPacketId() {
		return packetId;
	}

	public GameSDKInitListener getListener() {
		return listener;
	}
}

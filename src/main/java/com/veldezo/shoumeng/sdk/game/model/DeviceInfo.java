/*
 * Server-assigned device id. The field is public and mutable alongside its getter.
 */
package com.veldezo.shoumeng.sdk.game.model;

/**
 * 设备信息：服务器分配的设备id。
 */
public class DeviceInfo {

	public String deviceId;//设备id

	public DeviceInfo(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getDeviceId() {
		return deviceId;
	}

}

package com.veldezo.shoumeng.sdk.game.callback;

import com.veldezo.shoumeng.sdk.game.model.DeviceInfo;

/**
 * Initialize outcome; success delivers a DeviceInfo, failure an error code and message.
 */
public interface InitializeCallback {
	public void onSuccess(DeviceInfo deviceInfo);
	/**
	 * There is no DeviceInfo on failure; only the code and message are given.
	 */
	public void onFailure(int errorCode, String errorMsg);
}

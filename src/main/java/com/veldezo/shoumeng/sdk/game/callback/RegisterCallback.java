package com.veldezo.shoumeng.sdk.game.callback;

import com.veldezo.shoumeng.sdk.game.model.UserInfo;

/**
 * Register outcome; success delivers the registered UserInfo.
 */
public interface RegisterCallback {
	public void onSuccess(UserInfo user);
	/**
	 * There is no UserInfo on failure; only the code and message are given.
	 */
	public void onFailure(int errorCode, String errorMsg);
}

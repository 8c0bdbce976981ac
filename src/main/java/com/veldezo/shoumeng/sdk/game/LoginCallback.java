package com.veldezo.shoumeng.sdk.game;

import com.veldezo.shoumeng.sdk.game.model.UserInfo;

/**
 * Login outcome; success delivers the logged-in UserInfo.
 */
public interface LoginCallback {
	public void onSuccess(UserInfo user);
	/**
	 * No UserInfo is given on failure.
	 */
	public void onFailure(int errorCode, String errorMsg);
}

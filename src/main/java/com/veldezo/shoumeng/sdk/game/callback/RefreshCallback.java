package com.veldezo.shoumeng.sdk.game.callback;

import com.veldezo.shoumeng.sdk.game.model.UserInfo;

/**
 * Refresh outcome; success delivers the refreshed UserInfo.
 */
public interface RefreshCallback {
	public void onSuccess(UserInfo user);
	public void onFailure(int errorCode, String errorMsg);
}

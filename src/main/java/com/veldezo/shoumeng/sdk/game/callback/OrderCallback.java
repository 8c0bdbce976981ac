package com.veldezo.shoumeng.sdk.game.callback;

import com.veldezo.shoumeng.sdk.game.model.UserInfo;

/**
 * Order outcome; success delivers the current UserInfo.
 */
public interface OrderCallback {
	public void onSuccess(UserInfo user);
	public void onFailure(int errorCode, String errorMsg);
}

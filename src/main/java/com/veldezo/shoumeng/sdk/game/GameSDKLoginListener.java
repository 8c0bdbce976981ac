/*
 * Passed through SDKLoginInfo. On success, the UserInfo carries the account and session id the
 * example prints.
 */
package com.veldezo.shoumeng.sdk.game;

import com.veldezo.shoumeng.sdk.game.model.UserInfo;

/**
 * 登录结果监听器。
 */
public interface GameSDKLoginListener {
	public void onLoginSuccess(UserInfo userInfo);

	public void onLoginCancel();

	public void onLoginFail();
}

/*
 * One callback, fired after the account logs out, carrying no details.
 */
package com.veldezo.shoumeng.sdk.game.api.listener;

/**
 * 注销监听器，账号注销后回调。
 */
public interface GameSDKLogoutListener {
	public void onLogout();
}

/*
 * Immutable holder that ShouMengSDKManager.sdkLogin unpacks into GameSDK.login. The example passes
 * its own activity, and the login screen is then seen starting from it.
 */
package com.veldezo.entity;

import android.app.Activity;

import com.veldezo.shoumeng.sdk.game.GameSDKLoginListener;

/**
 * 登录参数：打开登录界面的Activity和登录结果监听器。
 */
public class SDKLoginInfo {
	private final Activity activity;
	private final GameSDKLoginListener listener;

	public SDKLoginInfo(Activity activity, GameSDKLoginListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	public Activity getActivity() {
		return activity;
	}

	public GameSDKLoginListener getListener() {
		return listener;
	}
}

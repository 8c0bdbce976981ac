/*
 * Set through SDKInitInfo. The example calls sdkLogin only from onInitSuccess.
 */
package com.veldezo.shoumeng.sdk.game;

/**
 * SDK初始化结果监听器。
 */
public interface GameSDKInitListener {
	public void onInitSuccess();

	public void onInitFailure(int code, String message);
}

/*
 * On success, delivers the new account's UserInfo; cancel carries no data.
 */
package com.veldezo.shoumeng.sdk.game;

import com.veldezo.shoumeng.sdk.game.model.UserInfo;

/**
 * 切换账号结果监听器。
 */
public interface GameSDKSwitchAccountListener {
	public void onSwitchAccountSuccess(UserInfo userInfo);

	public void onSwitchAccountCancel();
}

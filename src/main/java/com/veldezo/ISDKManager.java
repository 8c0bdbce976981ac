/*
 * Calls a game makes into the SDK, implemented by ShouMengSDKManager. In the example, sdkInit
 * comes before sdkLogin, and onSdkResume/onSdkPause are meant to follow the game activity's
 * lifecycle.
 */
package com.veldezo;

import android.app.Activity;

import com.veldezo.entity.GameRoleInfo;
import com.veldezo.entity.SDKInitInfo;
import com.veldezo.entity.SDKLoginInfo;
import com.veldezo.entity.SDKPaymentInfo;

/**
 * 游戏调用的SDK接口。
 */
public interface ISDKManager {
	void sdkInit(SDKInitInfo initInfo);

	void onSdkResume(Activity act);

	void onSdkPause(Activity act);

	void sdkLogin(SDKLoginInfo loginInfo);

	void sdkLogout();

	void sdkPay(SDKPaymentInfo info);

	void sdkRoleInfo(GameRoleInfo roleInfo);

	void sdkFloat(boolean isShow);

	void sdkDestroy();
}

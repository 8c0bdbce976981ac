/*
 * Forwards each ISDKManager call to one static delegate, chosen on the first getInstance call from
 * the platform name in the app metadata. getInstance must run before any other method, since every
 * forwarded call reads the delegate directly. sdkDestroy clears both statics, so the next
 * getInstance builds them again.
 */
package com.veldezo.shoumeng.sdk.game;

import android.app.Activity;
import android.content.Context;

import com.veldezo.ISDKManager;
import com.veldezo.entity.GameRoleInfo;
import com.veldezo.entity.SDKInitInfo;
import com.veldezo.entity.SDKLoginInfo;
import com.veldezo.entity.SDKPaymentInfo;

import mobi.shoumeng.sdk.util.MetaDataUtil;

public class SDKManagerRouter implements ISDKManager {
	private static SDKManagerRouter instance;
	private static ISDKManager delegate;
	
	private SDKManagerRouter(Context context) {
		
	}
	
	public static SDKManagerRouter getInstance(Context context) {
		if (instance == null) {
			instance = new SDKManagerRouter(context);
		}
		// Runs on every call while no delegate is set, so for a wanjingyou platform the metadata
		// is read again each time and the delegate stays null.
		if (delegate == null) {
			// If the platform name is "shoumeng", the name does not end in "wanjingyou", so the
			// ShouMeng manager becomes the delegate.
			String platformName = MetaDataUtil.getString(context, PLATFORM_NAME_META_KEY, DEFAULT_PLATFORM_NAME);
			// Platforms whose name ends in "wanjingyou" get no ShouMeng delegate
			if(!platformName.endsWith(WANJINGYOU_PLATFORM)) {
				delegate = ShouMengSDKManager.getInstance(context);
			}
		}
		return instance;
	}
	
	private static final String PLATFORM_NAME_META_KEY = "SHOUMENG_PLATFORM_NAME";
	private static final String DEFAULT_PLATFORM_NAME = "shoumeng";
	private static final String WANJINGYOU_PLATFORM = "wanjingyou";

	@Override
	public void sdkInit(SDKInitInfo initInfo) {
		delegate.sdkInit(initInfo);
	}

	@Override
	public void onSdkResume(Activity act) {
		delegate.onSdkResume(act);
	}

	@Override
	public void onSdkPause(Activity act) {
		delegate.onSdkPause(act);
	}

	@Override
	public void sdkLogin(SDKLoginInfo loginInfo) {
		delegate.sdkLogin(loginInfo);
	}

	@Override
	public void sdkLogout() {
		delegate.sdkLogout();
	}

	@Override
	public void sdkPay(SDKPaymentInfo info) {
		delegate.sdkPay(info);
	}

	@Override
	public void sdkRoleInfo(GameRoleInfo roleInfo) {
		delegate.sdkRoleInfo(roleInfo);
	}

	@Override
	public void sdkFloat(boolean isShow) {
		delegate.sdkFloat(isShow);
	}

	@Override
	public void sdkDestroy() {
		delegate.sdkDestroy();
		// Clearing both lets a later getInstance create a new router and choose the delegate
		// again.
		instance = null;
		delegate = null;
	}

}

/*
 * Process-wide singleton behind ISDKManager. Most calls go to GameSDK with the application
 * context, while float calls go to FloatBox with the game's latest Activity. getInstance with an
 * Activity and onSdkResume both refresh that Activity. sdkDestroy clears the singleton, so the
 * next getInstance builds a new one.
 */
package com.veldezo.shoumeng.sdk.game;

import android.app.Activity;
import android.content.Context;

import com.veldezo.ISDKManager;
import com.veldezo.entity.GameRoleInfo;
import com.veldezo.entity.SDKInitInfo;
import com.veldezo.entity.SDKLoginInfo;
import com.veldezo.entity.SDKPaymentInfo;
import com.veldezo.shoumeng.sdk.game.floatview.FloatBox;

/**
 * {@link ISDKManager}的实现：把游戏的调用交给{@link GameSDK}和浮标{@link FloatBox}。
 */
public class ShouMengSDKManager implements ISDKManager {

	/**
	 * Created lazily and not synchronized; it becomes null again after sdkDestroy.
	 */
	private static ShouMengSDKManager instance;

	private final Context context;

	// 游戏最近的Activity，浮标显示在它的窗口上
	private Activity activity;

	private ShouMengSDKManager(Context context) {
		// The application context is kept so this field does not hold an Activity; the Activity is
		// tracked separately and replaced on each resume.
		this.context = context.getApplicationContext();
	}

	public static ShouMengSDKManager getInstance(Context context) {
		if (instance == null) {
			instance = new ShouMengSDKManager(context);
		}
		// Only an Activity argument updates the remembered Activity; any other context leaves it
		// as it was.
		if (context instanceof Activity) {
			instance.activity = (Activity) context;
		}
		return instance;
	}

	@Override
	public void sdkInit(SDKInitInfo initInfo) {
		GameSDK.getInstance(context).initSDK(context, initInfo.getPacketId(),
				initInfo.getListener());
	}

	@Override
	public void onSdkResume(Activity act) {
		activity = act;
		FloatBox.onResume(act);
	}

	@Override
	public void onSdkPause(Activity act) {
		FloatBox.onPause(act);
	}

	@Override
	public void sdkLogin(SDKLoginInfo loginInfo) {
		GameSDK.getInstance(context).login(loginInfo.getActivity(),
				loginInfo.getListener());
	}

	@Override
	public void sdkLogout() {
		GameSDK.getInstance(context).logout(context);
	}

	@Override
	public void sdkPay(SDKPaymentInfo info) {
		GameSDK.getInstance(context).pay(info.getActivity(), info.getServerId(),
				info.getCpOrderId(), info.getAmount(), info.getRatio(),
				info.getCoinName(), info.isAmountSelectable(), info.getListener());
	}

	@Override
	public void sdkRoleInfo(GameRoleInfo roleInfo) {
		// 本SDK不上报角色信息
	}

	@Override
	public void sdkFloat(boolean isShow) {
		// Uses the last Activity seen. If getInstance only ever received non-Activity contexts and
		// onSdkResume never ran, this passes null.
		FloatBox.init(activity).setVisible(isShow);
	}

	@Override
	public void sdkDestroy() {
		FloatBox.destroy();
		GameSDK.getInstance(context).destroy();
		// Cleared last, after FloatBox and GameSDK are destroyed, so a later getInstance starts
		// from scratch.
		instance = null;
	}

	public void exit(Activity activity, ExitCallback exitCallback) {
		GameSDK.getInstance(context).exit(activity, exitCallback);
	}
}

/*
 * Builds device info into a JSON object: package name, Android id, model, OS release and a fixed
 * SDK version. It wraps that object in SdkRequestParams, and a failed put is logged while the
 * fields gathered so far are kept.
 */
package com.veldezo.shoumeng.sdk.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.veldezo.shoumeng.sdk.game.SdkLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收集设备与应用信息，生成{@link SdkRequestParams}。
 */
public class SdkRequestParamsFactory {

	public static SdkRequestParams create(Context context) {
		JSONObject deviceInfo = new JSONObject();
		try {
			deviceInfo.put("package_name", context.getPackageName());
			deviceInfo.put("android_id", Settings.Secure.getString(
					context.getContentResolver(), Settings.Secure.ANDROID_ID));
			deviceInfo.put("model", Build.MODEL);
			deviceInfo.put("os_version", Build.VERSION.RELEASE);
			deviceInfo.put("sdk_version", "1.9");
		} catch (JSONException e) {
			SdkLog.logException(e);
		}
		return new SdkRequestParams(deviceInfo);
	}
}

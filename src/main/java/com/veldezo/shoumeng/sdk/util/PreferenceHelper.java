/*
 * Thin wrapper over one private SharedPreferences file named by PREFERENCES_NAME. getInstance
 * builds a new wrapper on every call, but each one opens the same file, so values written through
 * one are read through any other.
 */
package com.veldezo.shoumeng.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK本地配置（SharedPreferences）读写。
 */
public class PreferenceHelper {

	private static final String PREFERENCES_NAME = "shoumeng_sdk";

	private SharedPreferences preferences;

	private PreferenceHelper(Context context) {
		preferences = context.getSharedPreferences(PREFERENCES_NAME,
				Context.MODE_PRIVATE);
	}

	public static PreferenceHelper getInstance(Context context) {
		return new PreferenceHelper(context);
	}

	public String getString(String key) {
		// A key that was never stored reads as an empty string.
		return preferences.getString(key, "");
	}

	public String getString(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	public void putString(String key, String value) {
		// commit writes synchronously, so the value is stored when this returns.
		preferences.edit().putString(key, value).commit();
	}

	public int getInt(String key, int defValue) {
		return preferences.getInt(key, defValue);
	}

	public void putInt(String key, int value) {
		preferences.edit().putInt(key, value).commit();
	}
}

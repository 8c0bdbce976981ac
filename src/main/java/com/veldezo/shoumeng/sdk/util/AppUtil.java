/*
 * Checks whether a package is installed by asking the PackageManager for its info.
 */
package com.veldezo.shoumeng.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用相关工具。
 */
public class AppUtil {

	/**
	 * 指定包名的应用是否已安装。
	 */
	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			// getPackageInfo throws NameNotFoundException for an unknown package, which maps to
			// false.
			return false;
		}
	}
}

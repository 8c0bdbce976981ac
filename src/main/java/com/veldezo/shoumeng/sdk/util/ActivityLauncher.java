/*
 * Static helpers: start schedules the SDK's delayed requests through DelayedRequestScheduler, and
 * the other two open a URL with StorageUtil.openUrl.
 */
package com.veldezo.shoumeng.sdk.util;

import android.content.Context;

import com.veldezo.shoumeng.sdk.game.DelayedRequestScheduler;

/**
 * SDK里的页面跳转。
 */
public class ActivityLauncher {

	/**
	 * SDK启动时调用：安排延时的统计上报和邮箱功能检查。
	 */
	public static void start(Context context, int gameId) {
		new DelayedRequestScheduler().scheduleStatisticsRequests(context);
	}

	/**
	 * 安装伴侣应用：打开它在应用市场的页面。
	 */
	public static void startInstall(Context context) {
		// A market: URI opens the app store listing for the given package id.
		StorageUtil.openUrl(context, "market://details?id=mobi.shoumeng.wanjingyou");
	}

	/**
	 * 更新游戏：用浏览器打开更新包的下载地址（同 UpdateDialogView 的“立即更新”）。
	 */
	public static void startUpdate(Context context, String url) {
		StorageUtil.openUrl(context, url);
	}
}

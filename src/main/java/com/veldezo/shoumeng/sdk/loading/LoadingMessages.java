/*
 * Maps each LoadingStep to the hint text shown in a waiting dialog.
 */
package com.veldezo.shoumeng.sdk.loading;

import com.veldezo.shoumeng.sdk.resource.LoadingStep;

/**
 * 等待框的提示文字
 */
public class LoadingMessages {

	public static String getLoadingMessage(LoadingStep step) {
		switch (step) {
		case initialize:
			return "努力初始化中...";
		case login:
			return "努力登录中...";
		case register:
			return "努力注册中...";
		// pay falls through to default, so it shares the generic text with any other step. A null
		// step throws NullPointerException at the switch.
		case pay:
		default:
			return "努力加载中...";
		}
	}
}

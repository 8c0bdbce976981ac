package com.veldezo.shoumeng.sdk.service;

/**
 * 通知Action定义
 */
public class NotificationActions {

	/**
	 * 开始
	 */
	public static final String ACTION_START = "com.meng.notification.start";
	/**
	 * 执行查询
	 */
	public static final String ACTION_EXECUTE = "com.meng.notification.excute";
	/**
	 * 修改设置
	 */
	public static final String ACTION_ALTER = "com.meng.notification.alter";
	/**
	 * 停止
	 */
	public static final String ACTION_STOP = "com.meng.notification.stop";
	/**
	 * 显示
	 */
	public static final String ACTION_SHOW = "com.meng.notification.show";
	/**
	 * 消息拉取地址
	 */
	public static final String NOTIFY_URL = "https://www.game-sdk.example/api/v1/notify_message";
}

package com.veldezo.shoumeng.sdk.game;

/**
 * 游戏相关常量。
 */
public class GameConstants {

	/**
	 * 按游戏ID取的随机注册账号前缀（下标为游戏ID）。
	 */
	public static final String[] GAME_CHANNEL_CODES = { "sm", "sm" };
}

/*
 * Builds SDK web addresses. Fixed pages are constants, while per-game and per-user addresses come
 * from GameSDK's singleton state read at call time.
 */
package com.veldezo.shoumeng.sdk.game;

import com.veldezo.shoumeng.sdk.game.model.UserInfo;

/**
 * SDK网页地址。
 */
public class SdkConstants {
	public static final String INFO_PAGE_URL = "http://m.gamecenter.example/message/index";
	public static final String SERVICE_PAGE_URL = "http://m.gamecenter.example/service/index";
	public static final String GAME_RECORD_PAGE_URL = "http://m.gamecenter.example/user/game_record";
	public static final String RECHARGE_PAGE_URL = "http://m.gamecenter.example/user/recharge_record";
	public static final String ABOUT_US_URL = "http://m.gamecenter.example/about";

	/**
	 * 礼包中心页面（登录后跳转）。
	 */
	public static String getLibaoUrl() {
		// The game id is read on each call, so the address follows GameSDK's current state rather
		// than a value fixed at class load.
		return "http://m.gamecenter.example/libao/index?game_id="
				+ GameSDK.getInstance().getGameId();
	}

	/**
	 * 游戏论坛页面（登录后跳转）。
	 */
	public static String getGameForumUrl() {
		return "http://m.gamecenter.example/bbs/index?game_id="
				+ GameSDK.getInstance().getGameId();
	}

	/**
	 * 在地址后附加当前用户的登录账号和会话。
	 */
	public static String appendSessionParams(String url) {
		// Before login, with no UserInfo, the address is returned unchanged. Otherwise the
		// separator depends on an existing query: "a" becomes "a?login_account=…" and "a?x=1"
		// becomes "a?x=1&login_account=…".
		UserInfo userInfo = GameSDK.getInstance().getUserInfo();
		if (userInfo == null) {
			return url;
		}
		return url + (url.contains("?") ? "&" : "?") + "login_account="
				+ userInfo.getLoginAccount() + "&session_id="
				+ userInfo.getSessionId();
	}
}

/*
 * Keys for SDK pages. Each PAGE_ name is an alias of a TYPE_ value: PAGE_USER_CENTER holds
 * "account" and PAGE_HELP_CENTER holds "service". Only PAGE_GAME_FORUM has a value of its own,
 * with no matching TYPE_ constant.
 */
package com.veldezo.shoumeng.sdk.game;

/**
 * SDK页面类型，作为Intent的"intent_type"传递。
 */
public class PageNames {
	public static final String TYPE_MESSAGE = "message";
	public static final String TYPE_EXCHANGE_CODE = "exchange_code";
	public static final String TYPE_COUPON = "coupon";
	public static final String TYPE_SAFE_BOX = "safe_box";
	public static final String TYPE_GIFT_BAG = "gift_bag";
	public static final String TYPE_GIFT_CODE = "gift_code";
	public static final String TYPE_ACCOUNT = "account";
	public static final String TYPE_BIND_PHONE = "bind_phone";
	public static final String TYPE_PLAY_GAME = "play_game";
	public static final String TYPE_GAME_ORDER = "game_order";
	public static final String TYPE_SERVICE = "service";

	/**
	 * PAGE_MESSAGE and TYPE_MESSAGE hold the same string, so comparing against either gives the
	 * same result.
	 */
	public static final String PAGE_MESSAGE = TYPE_MESSAGE;
	public static final String PAGE_USER_CENTER = TYPE_ACCOUNT;
	public static final String PAGE_HELP_CENTER = TYPE_SERVICE;
	public static final String PAGE_GAME_FORUM = "game_forum";
}

/*
 * Lists the callbacks a web page can invoke through the JavaScript bridge, each documented in its
 * own comment.
 */
package com.veldezo.shoumeng.sdk.game.user.view;

public interface JSUserInteface {
	/**
	 * 充值
	 */
	public void onPayCoin();

	/**
	 * 复制
	 */
	public boolean onCopy(String text);

	/**
	 * 获取礼包
	 */
	public void onGetGift(String giftId);

	/**
	 * 拨打电话
	 */
	public void onStartPhone(String urlStr);

	/**
	 * 打开QQ
	 */
	public void onStartQQ(String urlStr);
}

/*
 * Immutable bundle of payment arguments. ShouMengSDKManager.sdkPay passes them one by one, in
 * constructor order, to GameSDK.pay.
 */
package com.veldezo.entity;

import android.app.Activity;

import com.veldezo.shoumeng.sdk.game.GameSDKPaymentListener;

/**
 * 支付参数。
 */
public class SDKPaymentInfo {
	private final Activity activity;
	private final String serverId;
	private final String cpOrderId;
	/**
	 * Whole yuan. Coins granted equal amount × ratio, so 6 yuan at a ratio of 10 gives 60 of
	 * coinName.
	 */
	private final int amount;
	private final int ratio;
	private final String coinName;
	private final boolean amountSelectable;
	/**
	 * Receives either onPaySuccess or onPayCancelled.
	 */
	private final GameSDKPaymentListener listener;

	/**
	 * @param amount 充值金额（元）
	 * @param ratio 兑换比例（1元兑换的游戏币数）
	 * @param amountSelectable 用户能否修改充值金额
	 */
	public SDKPaymentInfo(Activity activity, String serverId, String cpOrderId,
			int amount, int ratio, String coinName, boolean amountSelectable,
			GameSDKPaymentListener listener) {
		this.activity = activity;
		this.serverId = serverId;
		this.cpOrderId = cpOrderId;
		this.amount = amount;
		this.ratio = ratio;
		this.coinName = coinName;
		this.amountSelectable = amountSelectable;
		this.listener = listener;
	}

	public Activity getActivity() {
		return activity;
	}

	public String getServerId() {
		return serverId;
	}

	public String getCpOrderId() {
		return cpOrderId;
	}

	public int getAmount() {
		return amount;
	}

	public int getRatio() {
		return ratio;
	}

	public String getCoinName() {
		return coinName;
	}

	public boolean isAmountSelectable() {
		return amountSelectable;
	}

	public GameSDKPaymentListener getListener() {
		return listener;
	}
}

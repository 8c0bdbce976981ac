/*
 * Set through SDKPaymentInfo. It has no separate failure callback; only success and cancel exist.
 */
package com.veldezo.shoumeng.sdk.game;

/**
 * 支付结果监听器。
 */
public interface GameSDKPaymentListener {
	public void onPaySuccess();

	public void onPayCancelled();
}

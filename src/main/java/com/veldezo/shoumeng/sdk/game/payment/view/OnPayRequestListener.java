/*
 * Receives a pay request: pay way id, amount and award code.
 */
package com.veldezo.shoumeng.sdk.game.payment.view;

public interface OnPayRequestListener {

	public void onPayRequest(String payway, int amount, String awardCode);
}

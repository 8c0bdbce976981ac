/*
 * Reports how one payment ended: success, cancellation, or failure with a code and message.
 */
package com.veldezo.shoumeng.sdk.game.payment;

public interface PayCallback {
	
	void onPaySuccess();
	
	void onPayCancelled();
	
	void onPayFailed(int code, String msg);
}

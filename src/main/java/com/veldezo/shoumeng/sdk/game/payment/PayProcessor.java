/*
 * Contract for one pay way: attach the activity and order data, submit the order, and receive
 * activity results passed on by the host screen.
 */
package com.veldezo.shoumeng.sdk.game.payment;

import android.app.Activity;
import android.content.Intent;

public interface PayProcessor {

	void attach(Activity activity, PayInfo info);
	
	void submitOrder();
	
	void onActivityResult(int requestCode, int resultCode, Intent data);
}

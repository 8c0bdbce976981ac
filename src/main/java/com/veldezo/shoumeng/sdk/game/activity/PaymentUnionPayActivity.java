/*
 * Reads the payment result XML from the "xml" extra and reports success for respCode 0000,
 * cancellation for -9999, and a toast plus cancellation for any other code, then closes.
 */
package com.veldezo.shoumeng.sdk.game.activity;

import android.app.Activity;
import android.os.Bundle;

import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.util.TextUtil;

public class PaymentUnionPayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle data = getIntent().getExtras();
		String str = data.getString("xml");// 支付结果xml
		if (!TextUtil.isEmpty(str)) {
			if(str.indexOf("<respCode>0000</respCode>")>0){
				// 支付成功
				GameSDK.getInstance(this).notifyPaySuccess();
			}else if(str.indexOf("<respCode>-9999</respCode>")>0){
				// 支付取消
				GameSDK.getInstance(this).notifyPayCancelledListener();
			}else{
				// 支付失败
				GameSDK.getInstance(this).makeToast("");
				GameSDK.getInstance(this).notifyPayCancelledListener();
			}
		}
		// The activity finishes even when the extra is empty, in which case no result is reported.
		finish();
	}
}

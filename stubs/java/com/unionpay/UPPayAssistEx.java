// Stand-in for com.unionpay.UPPayAssistEx of the UnionPay (UPPay) SDK: starts the given pay activity
// for a result, as the JAR mode does.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

/**
 * 银联支付入口。
 */
public class UPPayAssistEx {
	private static final int REQUEST_CODE = 10;

	/** 启动支付界面，结果在onActivityResult的extra "pay_result"中返回。 */
	public static int startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider,
			String tn, String mode) {
		activity.startActivityForResult(new Intent(activity, payActivity), REQUEST_CODE);
		return 0;
	}
}

// Stand-in for com.unionpay.uppay.PayActivity of the UnionPay (UPPay) SDK: finishes at once with
// "pay_result" = "cancel", or "success" after a test's own setPaid(true).
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 银联支付界面的替身，不显示界面。
 */
public class PayActivity extends Activity {
	private static boolean paid = false;

	/** 仅供测试：之后的支付是否按成功返回。 */
	public static void setPaid(boolean paid) {
		PayActivity.paid = paid;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent data = new Intent();
		data.putExtra("pay_result", paid ? "success" : "cancel");
		setResult(RESULT_OK, data);
		finish();
	}
}

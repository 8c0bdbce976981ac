// Stand-in for the JD WePay SDK's own pay screen: finishes at once and hands back a TradeResultInfo.
package com.wangyin.wepay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 京东支付界面的替身，不显示界面。
 */
public class WePayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TradeResultInfo resultInfo = new TradeResultInfo();
		resultInfo.resultStatus = WePay.paid ? 1 : 0;
		Intent data = new Intent();
		data.putExtra("payResult", resultInfo);
		setResult(RESULT_CANCELED, data);
		finish();
	}
}

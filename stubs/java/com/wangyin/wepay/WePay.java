// Stand-in for com.wangyin.wepay.WePay of the JD WePay SDK: starts WePayActivity for a result, which
// answers "cancelled", or "paid" after a test's own setPaid(true).
package com.wangyin.wepay;

import android.app.Activity;
import android.content.Intent;

/**
 * 京东支付入口。
 */
public class WePay {
	static boolean paid = false;

	/** 仅供测试：之后的支付是否按成功返回。 */
	public static void setPaid(boolean paid) {
		WePay.paid = paid;
	}

	/** 启动支付，返回空串；结果以RESULT_CANCELED和extra "payResult"（TradeResultInfo）返回。 */
	public static String pay(Activity activity, TradeInfo tradeInfo, int requestCode) {
		activity.startActivityForResult(new Intent(activity, WePayActivity.class), requestCode);
		return "";
	}
}

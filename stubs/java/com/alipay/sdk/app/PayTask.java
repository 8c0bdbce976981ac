// Stand-in for com.alipay.sdk.app.PayTask of the Alipay SDK: answers "user cancelled" (6001),
// or "paid" (9000) after a test's own setPaid(true).
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * 支付宝支付任务的替身，不连接支付宝。
 */
public class PayTask {
	private static boolean paid = false;

	public PayTask(Activity activity) {
	}

	/** 仅供测试：之后的支付是否按成功返回。 */
	public static void setPaid(boolean paid) {
		PayTask.paid = paid;
	}

	/**
	 * A fixed value. Alipay's PayTask returns its SDK version.
	 */
	public String getVersion() {
		return "stand-in";
	}

	/** 返回 resultStatus={..};memo={..};result={..} 格式的结果。 */
	public String pay(String orderInfo) {
		return "resultStatus={" + (paid ? "9000" : "6001") + "};memo={};result={}";
	}
}

// Stand-in for cn.alrovan.pppayment.PPInterface of the Alrovan PP payment SDK: answers "user cancelled"
// (-4), or "paid" (1) after a test's own setPaid(true), on the main thread.
package cn.alrovan.pppayment;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cn.alrovan.pppayment.global.ResponseDataToMerchant;

import java.util.HashMap;

/**
 * PP支付入口。
 */
public class PPInterface {
	private static boolean paid = false;

	/** 仅供测试：之后的支付是否按成功返回。 */
	public static void setPaid(boolean paid) {
		PPInterface.paid = paid;
	}

	public static void startPPPayment(Activity activity, String orderId, String phone, String merchantId,
			String userId, String payAmt, String productId, String payMethod, String notifyUrl, String orderDesc,
			HashMap<String, String> userInfo, String reserve, final ResponseDataToMerchant listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (paid) {
					listener.responseData(1, "支付成功");
				} else {
					listener.responseData(-4, "用户取消支付");
				}
			}
		});
	}
}

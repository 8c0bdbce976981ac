/*
 * Pays through the Alipay client. submitOrder posts the order JSON to the server, and
 * AlipayCallback appends the signature to the returned order string. A new thread then passes that
 * string to PayTask.pay and posts the raw result back through mHandler. The handler maps the
 * result status to the shared PayCallback. attach and setCallback must run before submitOrder,
 * because it and both callbacks read activity, payInfo and callback.
 */
package com.veldezo.shoumeng.sdk.game.payment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.veldezo.shoumeng.sdk.game.SdkLog;
import com.veldezo.shoumeng.sdk.game.model.AlipayOrderInfo;
import com.veldezo.shoumeng.sdk.game.model.parser.SignedOrderParser;
import com.veldezo.shoumeng.sdk.net.HttpRequest;
import com.veldezo.shoumeng.sdk.net.ResultCallback;
import com.veldezo.shoumeng.sdk.thirdparty.alipay.AlipayResult;
import com.veldezo.shoumeng.sdk.widget.popup.LoadingOverlay;

import java.net.URLEncoder;

public class AlipayProcessor extends BasePayProcessor {
	private static final int MSG_PAY_RESULT = 1;
	/**
	 * Created with the no-argument Handler constructor, so it binds to the looper of the thread
	 * that builds the processor. PayCallback methods therefore run on that thread, not on the pay
	 * thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_PAY_RESULT:
				AlipayResult resultObj = new AlipayResult((String) msg.obj);
				String resultStatus = resultObj.resultStatus;
				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					callback.onPaySuccess();
				} else if (TextUtils.equals(resultStatus, "8000")) {// "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，
					// 最终交易是否成功以服务端异步通知为准（小概率状态)
					callback.onPaySuccess();
				} else {
					// 其他值按取消处理，稍后通知
					postDelayed(new Runnable() {
						@Override
						public void run() {
							callback.onPayCancelled();
						}
					}, 300L);
				}
				break;
			default:
				// Only reached by a message whose what is not MSG_PAY_RESULT.
				callback.onPayFailed(99, "充值失败");
				break;
			}
		}
	};

	@Override
	public void submitOrder() {
		String api = "http://www.game-sdk.example/payment/alipay_cash";
		HttpRequest<AlipayOrderInfo> request = new HttpRequest<AlipayOrderInfo>(activity, new LoadingOverlay(activity),
				new SignedOrderParser(), new AlipayCallback());
		request.execute(api, payInfo.buildPayJsonString());
	}

	private class AlipayCallback implements ResultCallback<AlipayOrderInfo> {

		@Override
		public void onSuccess(AlipayOrderInfo obj) {
			// The signature is URL-encoded and quoted, and the signature type is quoted. For
			// example, an order string "a=1" becomes a=1&sign="<encoded>"&sign_type="<type>".
			final String info = obj.getOrderInfo() + "&" + "sign=" + "\"" + URLEncoder.encode(obj.getSign()) + "\"" + "&"
					+ "sign_type=" + "\"" + obj.getSignType() + "\"";
			SdkLog.log(info);
			try {
				// PayTask.pay blocks until the Alipay flow returns, so it runs off this thread and
				// hands its result string to mHandler.
				Runnable payRunnable = new Runnable() {
					@Override
					public void run() {
						PayTask alipay = new PayTask(activity);
						SdkLog.log("支付宝版本：" + alipay.getVersion());
						String result = alipay.pay(info);

						Message msg = new Message();
						msg.what = MSG_PAY_RESULT;
						msg.obj = result;
						mHandler.sendMessage(msg);
					}
				};
				Thread payThread = new Thread(payRunnable);
				payThread.start();
			} catch (Exception ex) {
				SdkLog.logExceptionIfDebug(ex);
				callback.onPayFailed(99, "支付失败！");
			}

		}

		@Override
		public void onFailure(int code, String msg) {
			callback.onPayFailed(code, msg);
		}

	}

}

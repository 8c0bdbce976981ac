/*
 * Creates an order for manual bank payment. submitOrder posts the order JSON, and a parsed result
 * of 1 counts as success, with a toast asking the user to contact customer service to recharge.
 * Any other result shows a failure toast and reports the result value as the failure code.
 */
package com.veldezo.shoumeng.sdk.game.payment;

import com.veldezo.shoumeng.sdk.game.model.OrderResult;
import com.veldezo.shoumeng.sdk.game.model.parser.OrderResultParser;
import com.veldezo.shoumeng.sdk.net.HttpRequest;
import com.veldezo.shoumeng.sdk.net.ResultCallback;
import com.veldezo.shoumeng.sdk.widget.popup.LoadingOverlay;

public class BankPayProcessor extends BasePayProcessor {

	@SuppressWarnings("unused")
	private boolean orderCreated = false;

	@Override
	public void submitOrder() {
		String api = "http://www.game-sdk.example/payment/bank";
		HttpRequest<OrderResult> request = new HttpRequest<OrderResult>(activity, new LoadingOverlay(activity),
				new OrderResultParser(), new BankCallback());
		request.execute(api, payInfo.buildPayJsonString());
	}

	private class BankCallback implements ResultCallback<OrderResult> {

		@Override
		public void onSuccess(OrderResult obj) {
			// Both the success path and onFailure show a toast before calling the shared callback.
			if (obj != null && obj.getResult() == 1) {
				orderCreated = true;
				makeToast("创建订单成功,请联系客服进行充值");
				callback.onPaySuccess();
			} else {
				// This goes through onFailure, so the failure toast and callback are shared with
				// request-level errors.
				onFailure(obj.getResult(), "创建订单失败");
			}
		}

		@Override
		public void onFailure(int code, String msg) {
			makeToast("创建订单失败");
			callback.onPayFailed(code, msg);
		}

	}

}

/*
 * Submits a phone recharge card payment. The order JSON, including card number and password, goes
 * to the card endpoint. The parsed code then decides the result: 1 is success, and any other code
 * is a failure carrying the server's message.
 */
package com.veldezo.shoumeng.sdk.game.payment;

import com.veldezo.shoumeng.sdk.game.model.CodeMessageResult;
import com.veldezo.shoumeng.sdk.game.model.parser.StatusParser;
import com.veldezo.shoumeng.sdk.net.HttpRequest;
import com.veldezo.shoumeng.sdk.net.ResultCallback;
import com.veldezo.shoumeng.sdk.widget.popup.LoadingOverlay;

public class CardPayProcessor extends BasePayProcessor {

	@Override
	public void submitOrder() {
		String api = "http://www.game-sdk.example/payment/yeepay/card";
		HttpRequest<CodeMessageResult> request = new HttpRequest<CodeMessageResult>(activity,
				new LoadingOverlay(activity), new StatusParser(), new YeepayCallback());
		request.execute(api, payInfo.buildCardPayJson());
	}

	private class YeepayCallback implements ResultCallback<CodeMessageResult> {

		@Override
		public void onSuccess(CodeMessageResult result) {
			// A request that succeeds at the HTTP level can still carry a failing code, which is
			// reported through onPayFailed.
			if (result.getCode() == 1) {
				callback.onPaySuccess();
			} else {
				callback.onPayFailed(result.getCode(), result.getMessage());
			}
		}

		@Override
		public void onFailure(int code, String msg) {
			callback.onPayFailed(code, msg);
		}

	}

}

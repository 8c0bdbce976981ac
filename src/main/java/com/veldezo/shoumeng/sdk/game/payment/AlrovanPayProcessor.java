/*
 * Pays through the PPInterface SDK. submitOrder posts the order JSON, with the pay-way code added
 * as payway_pp, to the server. On success, the callback starts the SDK payment with the returned
 * order id. The listener maps the SDK's state onto the shared PayCallback: 1 is success, -5 and -4
 * are cancels, and any other state is a failure carrying that state and message.
 */
package com.veldezo.shoumeng.sdk.game.payment;

import android.util.Log;

import cn.alrovan.pppayment.PPInterface;
import cn.alrovan.pppayment.global.ResponseDataToMerchant;

import com.veldezo.shoumeng.sdk.game.model.OrderResponse;
import com.veldezo.shoumeng.sdk.game.model.parser.OrderParser;
import com.veldezo.shoumeng.sdk.net.HttpRequest;
import com.veldezo.shoumeng.sdk.net.ResultCallback;
import com.veldezo.shoumeng.sdk.widget.popup.LoadingOverlay;

import java.util.HashMap;

public class AlrovanPayProcessor extends BasePayProcessor {

	private static final String MERCHANT_ID = "YOUR_MERCHANT_ID";

	@Override
	public void submitOrder() {
		String ppPayway = "100001";
		String api = "http://www.game-sdk.example/payment/alrovan21";
		// The same code "100001" sent as payway_pp becomes the callback's productId. The total fee
		// is captured at submit time.
		HttpRequest<OrderResponse> request = new HttpRequest<OrderResponse>(activity, new LoadingOverlay(activity),
				new OrderParser(), new AlrovanCallback(ppPayway, payInfo.getTotalFee()));
		request.execute(api, payInfo.buildAlrovanJson(ppPayway));
	}

	private class AlrovanCallback implements ResultCallback<OrderResponse> {
		private String productId = "100001";
		private int amount = 0;

		public AlrovanCallback(String productId, int totalFee) {
			this.productId = productId;
			this.amount = totalFee;
		}

		@Override
		public void onSuccess(OrderResponse obj) {
			Log.v("------------------", "order == " + obj.getOrderId());
			String order = obj.getOrderId();
			String phone = "";
			String merchantId = MERCHANT_ID;
			// The fee is multiplied by 100 before it is sent, so a totalFee of 6 gives "600".
			String payAmt = "" + amount * 100;
			String payMethod = "";
			String notifyUrl = "http://www.game-sdk.example/payment/alrovan21/notify";
			// The coin count followed by the coin name; amount 6 with ratio 10 gives "60" plus the
			// coin name.
			String orderDesc = amount * payInfo.getRatio() + payInfo.getCoinName();
			HashMap<String, String> userInfo = new HashMap<String, String>();
			String reserve = "";

			ResponseDataToMerchant listener = new ResponseDataToMerchant() {

				@Override
				public void responseData(int state, String msg) {
					
					switch (state) {
					case 1:
						callback.onPaySuccess();
						break;
					case -5:
						
						
						callback.onPayCancelled();
						break;
					case -4:
						
						callback.onPayCancelled();
						break;

					default:
						callback.onPayFailed(state, msg);
						break;
					}

				}
			};
			// Phone, pay method and reserve go in as empty strings, and user info as an empty map.
			PPInterface.startPPPayment(activity, order, phone, merchantId, payInfo.getUserId(), payAmt, productId,
					payMethod, notifyUrl, orderDesc, userInfo, reserve, listener);
		}

		@Override
		public void onFailure(int code, String msg) {
			callback.onPayFailed(code, msg);
		}

	}

}

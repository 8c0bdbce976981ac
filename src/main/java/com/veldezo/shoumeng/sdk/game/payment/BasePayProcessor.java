/*
 * Base for the pay processors. It holds the activity, the order data and the result callback that
 * subclasses read. submitOrder and onActivityResult are empty for subclasses to override. Callers
 * set the callback and call attach before submitOrder. sendAwardCode posts an order id together
 * with the award code from payInfo, and only logs the outcome.
 */
package com.veldezo.shoumeng.sdk.game.payment;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.veldezo.shoumeng.sdk.game.SdkLog;
import com.veldezo.shoumeng.sdk.game.activity.dialog.LoadingOverlay;
import com.veldezo.shoumeng.sdk.game.model.ApiResult;
import com.veldezo.shoumeng.sdk.game.model.parser.SimpleResultParser;
import com.veldezo.shoumeng.sdk.net.HttpRequest;
import com.veldezo.shoumeng.sdk.net.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class BasePayProcessor implements PayProcessor {
	/**
	 * Set through setCallback. Subclasses call it without a null check, so it must be set before
	 * any result can arrive.
	 */
	protected PayCallback callback;
	protected Activity activity;
	protected PayInfo payInfo;

	/** 充值结果回调接口 */
	public void setCallback(PayCallback callback) {
		this.callback = callback;
	}

	public void attach(Activity activity, PayInfo info) {
		this.activity = activity;
		this.payInfo = info;
	}

	public void submitOrder() {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * Uses the attached activity as context, so attach must come first.
	 */
	protected void makeToast(String string) {
		Toast.makeText(activity, string, Toast.LENGTH_SHORT).show();
	}

	protected void sendAwardCode(String orderId) {
		HttpRequest<ApiResult> request = new HttpRequest<ApiResult>(activity, new LoadingOverlay(activity),
				new SimpleResultParser(), new ResultCallback<ApiResult>() {

					@Override
					public void onSuccess(ApiResult result) {
						SdkLog.log("sentAwardCode成功:" + result.getMessage());
					}

					@Override
					public void onFailure(int code, String msg) {
						SdkLog.log("sentAwardCode失败:" + msg);
					}

				});
		// If put throws, the stack trace is printed and whatever fields were already added are
		// still sent.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("order_id", orderId);
			jsonObject.put("award_code", payInfo.getAwardCode());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		request.execute("http://www.game-sdk.example/api/sdk_payment/award", jsonObject.toString());
	}

}

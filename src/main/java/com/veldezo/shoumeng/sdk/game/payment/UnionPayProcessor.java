/*
 * Runs a UnionPay payment. submitOrder posts the pay JSON, and UnionPayCallback starts the
 * UnionPay plugin activity with the returned trade number. onActivityResult maps the plugin's
 * pay_result string onto the inherited callback.
 */
package com.veldezo.shoumeng.sdk.game.payment;

import android.content.Intent;

import com.veldezo.shoumeng.sdk.game.model.PaymentSignResult;
import com.veldezo.shoumeng.sdk.game.model.parser.PaymentSignParser;
import com.veldezo.shoumeng.sdk.net.HttpRequest;
import com.veldezo.shoumeng.sdk.net.ResultCallback;
import com.veldezo.shoumeng.sdk.widget.popup.LoadingOverlay;
import com.unionpay.UPPayAssistEx;

/**
 * 银联支付处理
 */
public class UnionPayProcessor extends BasePayProcessor {

    @Override
    public void submitOrder() {
        final String api = "https://www.pay-server.example/payment/upmp/";
        HttpRequest<PaymentSignResult> request = new HttpRequest<PaymentSignResult>(
                activity,
                new LoadingOverlay(activity),
                new PaymentSignParser(),
                new UnionPayCallback());
        request.execute(new String[] { api, payInfo.buildPayJson().toString() });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code is accepted and only a non-null intent is read. "success", "fail" and
        // "cancel" map to the three callbacks, ignoring case; any other value gives no callback.
        if (null != data) {
            String payResult = data.getExtras().getString("pay_result");
            if (payResult.equalsIgnoreCase("success")) {
                callback.onPaySuccess();
            } else if (payResult.equalsIgnoreCase("fail")) {
                callback.onPayFailed(99, "银联支付失败");
            } else if (payResult.equalsIgnoreCase("cancel")) {
                callback.onPayCancelled();
            }
        }
    }

    private class UnionPayCallback implements ResultCallback<PaymentSignResult> {
        @Override
        public void onSuccess(PaymentSignResult object) {
            // Fails only when neither code nor result equals 1. For example, code 0 with result 1
            // still goes on to start the plugin.
            if ((1 != object.getCode()) && (1 != object.getResult())) {
                callback.onPayFailed(99, "银联支付失败！！");
            } else {
                try {
                    String serverMode = "00";
                    // The trade number from the server is the only order value passed. An
                    // exception while starting the plugin is reported as code 99.
                    UPPayAssistEx.startPayByJAR(
                            activity,
                            com.unionpay.uppay.PayActivity.class,
                            null,
                            null,
                            object.getTradeNo(),
                            serverMode);
                }
                catch (Exception e) {
                    callback.onPayFailed(99, "银联支付失败");
                }
            }
        }

        @Override
        public void onFailure(int errorCode, String errorMessage) {
            // Request errors are forwarded with their code and message unchanged.
            callback.onPayFailed(errorCode, errorMessage);
        }
    }
}

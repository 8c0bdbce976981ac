/*
 * Runs a Tenpay payment. submitOrder checks for the Tenpay service plugin and offers to install it
 * when missing; otherwise it posts the pay JSON to get a token. TenpayCallback passes the token id
 * and merchant id to TenpayServiceHelper.pay together with resultHandler and message code 100.
 * resultHandler then turns the reply string into a success, cancel or failure on the inherited
 * callback.
 */
package com.veldezo.shoumeng.sdk.game.payment;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.veldezo.shoumeng.sdk.game.SdkLog;
import com.veldezo.shoumeng.sdk.game.model.TokenResult;
import com.veldezo.shoumeng.sdk.game.model.parser.TokenParser;
import com.veldezo.shoumeng.sdk.net.HttpRequest;
import com.veldezo.shoumeng.sdk.net.ResultCallback;
import com.veldezo.shoumeng.sdk.widget.popup.LoadingOverlay;
import com.tenpay.android.service.TenpayServiceHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 财付通支付处理
 */
public class TenpayProcessor extends BasePayProcessor {

    @Override
    public void submitOrder() {
        TenpayServiceHelper tenpayHelper = new TenpayServiceHelper(activity);
        tenpayHelper.setLogEnabled(false);
        // When the plugin check fails, no order is requested. Cancelling the install dialog only
        // shows a toast and reports nothing to callback.
        if (!tenpayHelper.isTenpayServiceInstalled(9)) {
            tenpayHelper.installTenpayService(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    makeToast("使用财付通支付需要安装财付通插件.");
                }
            }, "/sdcard/test");
        } else { // 已安装插件
            final String api = "https://www.pay-server.example/payment/tenpay/";
            HttpRequest<TokenResult> request = new HttpRequest<TokenResult>(
                    activity,
                    new LoadingOverlay(activity),
                    new TokenParser(),
                    new TenpayCallback());
            // The body is the common pay JSON; TenpayCallback receives the parsed token.
            request.execute(new String[] { api, payInfo.buildPayJson().toString() });
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this processor, so
     * replies are delivered on that thread.
     */
    protected Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String statusCode = null;
            String info = null;
            String result = null;

            switch (msg.what) {
            // 100 matches the code passed to pay in TenpayCallback; any other message code is
            // reported as failure 99.
            case 100:
                String strRet = (String) msg.obj;
                // Bad JSON or a missing key is only printed. Any field not yet read stays null, so
                // a null statusCode falls through to the failure branch.
                try {
                    JSONObject jo = new JSONObject(strRet);
                    if (jo != null) {
                        statusCode = jo.getString("statusCode");
                        info = jo.getString("info");
                        result = jo.getString("result");
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                SdkLog.log("statusCode = " + statusCode + ", info = "
                        + info + ", result = " + result);
                // "0" means success and "66200003" means the user cancelled. Any other status,
                // including null, fails with code 99 and the returned info text.
                if ("0".equals(statusCode)) {
                    callback.onPaySuccess();
                } else if ("66200003".equals(statusCode)) { // 用户取消支付
                    callback.onPayCancelled();
                    SdkLog.log("财付通取消");
                } else {
                    callback.onPayFailed(99, info);
                }
                break;
            default:
                callback.onPayFailed(99, "支付未知错误");
                break;
            }
        }
    };

    private class TenpayCallback implements ResultCallback<TokenResult> {
        @Override
        public void onSuccess(TokenResult object) {
            // Only result 1 starts the payment; any other result is passed on as the error code.
            if (1 == object.getResult()) {
                // 设置请求参数
                TenpayServiceHelper tenpayHelper = new TenpayServiceHelper(activity);
                HashMap<String, String> payInfo = new HashMap<String, String>();
                SdkLog.log("object.getTokenId() = " + object.getTokenId());
                SdkLog.log("object.getMerchantId() = " + object.getMerchantId());
                payInfo.put("token_id", object.getTokenId());
                payInfo.put("bargainor_id", object.getMerchantId());
                // The local map shadows the inherited payInfo field and holds just the two keys
                // this call sends.
                tenpayHelper.pay(payInfo, resultHandler, 100);
            }
            else {
                onFailure(object.getResult(), "充值失败,请重试");
            }
        }

        @Override
        public void onFailure(int errorCode, String errorMessage) {
            callback.onPayFailed(errorCode, errorMessage);
        }
    }
}

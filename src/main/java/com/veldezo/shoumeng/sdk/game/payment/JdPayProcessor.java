/*
 * Runs a WePay payment in two steps. submitOrder posts the common pay JSON, plus a local timestamp
 * and the last saved token, to the order endpoint. launchWePay then copies the parsed
 * WepayOrderInfo into a TradeInfo and starts WePay with request code 1. The outcome returns
 * through onActivityResult, which checks that same code, saves any returned token in the static
 * field for the next payment, and maps resultStatus onto the inherited callback. Order errors and
 * launch exceptions are reported through callback.onPayFailed.
 */
package com.veldezo.shoumeng.sdk.game.payment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.veldezo.shoumeng.sdk.game.SdkLog;
import com.veldezo.shoumeng.sdk.game.model.WepayOrderInfo;
import com.veldezo.shoumeng.sdk.game.model.parser.PayOrderParser;
import com.veldezo.shoumeng.sdk.net.HttpRequest;
import com.veldezo.shoumeng.sdk.net.ResultCallback;
import com.veldezo.shoumeng.sdk.widget.popup.LoadingOverlay;
import com.wangyin.wepay.TradeInfo;
import com.wangyin.wepay.TradeResultInfo;
import com.wangyin.wepay.WePay;

import java.text.SimpleDateFormat;
import java.util.Date;

import mobi.shoumeng.sdk.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 京东支付处理
 */
public class JdPayProcessor extends BasePayProcessor {

    /**
     * Static, so every instance shares it. It starts empty and is sent with each order request, so
     * a later payment in the same process carries the token from the previous WePay result.
     */
    private static String token = "";

    @Override
    public void submitOrder() {
        String api = "https://www.pay-server.example/payment/jdpay/get_order_id";
        // The request shows a LoadingOverlay while it runs, parses the reply with PayOrderParser
        // and hands the result to the callback below.
        HttpRequest<WepayOrderInfo> request = new HttpRequest<WepayOrderInfo>(
                activity,
                new LoadingOverlay(activity),
                new PayOrderParser(),
                new ResultCallback<WepayOrderInfo>() {
                    @Override
                    public void onSuccess(WepayOrderInfo orderInfo) {
                        handleOrderInfo(orderInfo);
                    }

                    // Only result 1 goes on to the WePay launch. Any other result becomes the
                    // error code, for example result 3 gives onPayFailed(3, ...). A null parse
                    // result gives code -1. Both failure routes use onFailure below, so the caller
                    // sees onPayFailed.
                    public void handleOrderInfo(WepayOrderInfo orderInfo) {
                        if (orderInfo != null) {
                            if (orderInfo.getResult() == 1) {
                                SdkLog.log("订单：" + orderInfo.getOrderId());
                                SdkLog.log("签名：" + orderInfo.getSignData());
                                SdkLog.log("商品：" + orderInfo.getTradeName()
                                        + "--" + orderInfo.getMerchantRemark()
                                        + "--"
                                        + orderInfo.getTradeDescription());
                                SdkLog.log(orderInfo.toString());
                                launchWePay(orderInfo);
                            } else {
                                onFailure(orderInfo.getResult(), "获取订单错误");
                            }
                        } else {
                            onFailure(-1, "获取订单错误");
                        }
                    }

                    // Request errors are forwarded to the payment callback with their code and
                    // message unchanged.
                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        callback.onPayFailed(errorCode, errorMessage);
                    }
                });

        // Starts from the common pay JSON and adds the two fields this endpoint reads.
        JSONObject jsonObject = payInfo.buildPayJson();
        try {
            // The time is formatted as year-month-day and 24-hour hours:minutes:seconds in the
            // device's default time zone. A JSONException from either put is only printed, and the
            // request is still sent with whatever fields were added.
            jsonObject.put("tradeTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            jsonObject.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // execute takes the URL first and the JSON body second.
        request.execute(new String[] { api, jsonObject.toString() });
    }

    /**
     * Copies the server's order fields one by one into TradeInfo, including the server-made
     * merchant signature, so nothing is signed on the device. Catching Throwable also covers
     * Errors raised by the WePay library, and each one is reported as code -1.
     */
    private void launchWePay(WepayOrderInfo orderInfo) {
        try {
            TradeInfo tradeInfo = new TradeInfo();
            tradeInfo.token = orderInfo.getToken();
            tradeInfo.merchantUserId = orderInfo.getMerchantUserId();
            tradeInfo.merchantMobile = orderInfo.getMerchantMobile();
            tradeInfo.merchantNum = orderInfo.getMerchantNum();
            tradeInfo.merchantRemark = orderInfo.getMerchantRemark();
            tradeInfo.tradeNum = orderInfo.getTradeNum();
            tradeInfo.tradeName = orderInfo.getTradeName();
            tradeInfo.tradeDescription = orderInfo.getTradeDescription();
            tradeInfo.tradeTime = orderInfo.getTradeTime();
            tradeInfo.tradeAmount = orderInfo.getTradeAmount();
            tradeInfo.currency = orderInfo.getCurrency();
            tradeInfo.notifyUrl = orderInfo.getNotifyUrl();
            tradeInfo.merchantSign = orderInfo.getMerchantSign();
            tradeInfo.merchantSign = orderInfo.getMerchantSign();
            // Request code 1 here must match the check in onActivityResult. A non-empty returned
            // message is shown as a toast and logged, while the payment outcome itself arrives
            // later through onActivityResult.
            String message = WePay.pay(activity, tradeInfo, 1);
            if (!TextUtils.isEmpty(message)) {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                SdkLog.log(message);
            }
        } catch (Throwable t) {
            callback.onPayFailed(-1, "系统关闭");
            t.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class sees every result before this class filters it.
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for request code 1 that arrives with RESULT_CANCELED and a non-null intent
        // is handled. Any other combination, and an intent without extras, gives no callback at
        // all.
        if (requestCode == 1
                && resultCode == Activity.RESULT_CANCELED && data != null) {
            if (data.getExtras() != null) {
                TradeResultInfo tradeResultInfo = (TradeResultInfo) data
                        .getExtras().getSerializable("payResult");
                if (tradeResultInfo != null) {
                    SdkLog.log("TradeResultInfo.resultStatus : "
                            + tradeResultInfo.resultStatus
                            + ", TradeResultInfo.token : "
                            + tradeResultInfo.token);
                    // An empty token leaves the saved one in place for the next order.
                    if (!StringUtil.isEmpty(tradeResultInfo.token)) {
                        // 记录token，以便连续支付使用
                        token = tradeResultInfo.token;
                    }

                    // Status 0 means cancel and 1 means success. Any other value is passed on as
                    // the error code, for example status 2 gives onPayFailed(2, ...).
                    switch (tradeResultInfo.resultStatus) {
                    case 0:
                        // 取消支付
                        callback.onPayCancelled();
                        break;
                    case 1:
                        // 支付成功
                        callback.onPaySuccess();
                        break;
                    default:
                        // 支付失败
                        callback.onPayFailed(tradeResultInfo.resultStatus, "交易失败");
                        break;
                    }
                } else {
                    // Extras were present but held no payResult entry, which is reported with the
                    // fixed code -99.
                    SdkLog.log("result is null");
                    callback.onPayFailed(-99, "交易失败");
                }
            }
        }
    }
}

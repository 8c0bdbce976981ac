/*
 * Runs a WeChat payment. submitOrder posts the pay JSON, copies the parsed prepay data field by
 * field into a PayReq and sends it through the WeChat API. Only request failures reach callback in
 * this class; no payment outcome is handled here.
 */
package com.veldezo.shoumeng.sdk.game.payment;

import com.veldezo.shoumeng.sdk.game.model.WechatPayInfo;
import com.veldezo.shoumeng.sdk.game.model.parser.WechatPrepayParser;
import com.veldezo.shoumeng.sdk.net.HttpRequest;
import com.veldezo.shoumeng.sdk.net.ResultCallback;
import com.veldezo.shoumeng.sdk.widget.popup.LoadingOverlay;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付
 */
public class WeChatPayProcessor extends BasePayProcessor {
    
    /**
     * Created on the first successful order with that response's app id and reused for later
     * orders on this instance, even if a later response carries a different app id.
     */
    private IWXAPI wxApi;

    @Override
    public void submitOrder() {
        String url = "https://www.pay-server.example/payment/wechat/wechat_orderid";
        HttpRequest<WechatPayInfo> request = new HttpRequest<WechatPayInfo>(
                activity,
                new LoadingOverlay(activity),
                new WechatPrepayParser(),
                new ResultCallback<WechatPayInfo>() {
                    @Override
                    public void onSuccess(WechatPayInfo wxPayResult) {
                        if (wxApi == null) {
                            wxApi = WXAPIFactory.createWXAPI(activity, wxPayResult.getAppId());
                        }
                        // Every field, including the signature, comes straight from the server
                        // response, so nothing is signed on the device.
                        PayReq request = new PayReq();
                        request.appId = wxPayResult.getAppId();
                        request.partnerId = wxPayResult.getPartnerId();
                        request.prepayId = wxPayResult.getPrepayId();
                        request.packageValue = wxPayResult.getPackageValue();
                        request.nonceStr = wxPayResult.getNonceStr();
                        request.timeStamp = wxPayResult.getTimestamp();
                        request.sign = wxPayResult.getSign();
                        wxApi.sendReq(request);
                    }
                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        // Request errors are forwarded to the payment callback unchanged.
                        callback.onPayFailed(errorCode, errorMessage);
                    }
                });
        request.execute(new String[] { url, payInfo.buildPayJson().toString() });
    }
}

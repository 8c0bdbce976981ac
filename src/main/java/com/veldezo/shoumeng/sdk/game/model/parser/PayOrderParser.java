/*
 * Maps a payment order response into a WepayOrderInfo, filling the order, token, merchant and
 * trade fields. Three text fields arrive URL-encoded and are decoded as UTF-8, and two fields are
 * copied from keys that are also read for other fields. Every key except merchantMobile is
 * required. A missing key or an encoding failure is passed to SdkLog.logExceptionIfDebug, and the
 * method returns null.
 */
package com.veldezo.shoumeng.sdk.game.model.parser;

import com.veldezo.shoumeng.sdk.game.SdkLog;
import com.veldezo.shoumeng.sdk.game.model.WepayOrderInfo;
import com.veldezo.shoumeng.sdk.net.ResponseParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class PayOrderParser implements ResponseParser {

	@Override
	public Object parse(String response) {
		return parsePayOrder(response);
	}
	
	public WepayOrderInfo parsePayOrder(String json ){
		try {
			JSONObject jsonObject = new JSONObject(json);
			WepayOrderInfo wepayOrderInfo = new WepayOrderInfo();
			
			wepayOrderInfo.setOrderId(jsonObject.getString("order_id"));
			wepayOrderInfo.setResult(jsonObject.getInt("result"));
			wepayOrderInfo.setSignData(jsonObject.getString("sign_data"));
			//token接口返回
			wepayOrderInfo.setToken(jsonObject.getString("token"));
			//商户账户
			wepayOrderInfo.setMerchantUserId(jsonObject.getString("merchantUserId"));
			// merchantMobile is the only optional key and becomes "" when absent.
			wepayOrderInfo.setMerchantMobile(jsonObject.optString("merchantMobile",""));
			//订单数据
			wepayOrderInfo.setMerchantNum(jsonObject.getString("merchantNum"));
			// URLDecoder turns "+" into a space and %XX sequences into bytes read as UTF-8, so
			// "a%20b+c" becomes "a b c".
			wepayOrderInfo.setMerchantRemark(URLDecoder.decode(jsonObject.getString("merchantRemark"), "UTF-8"));//注：URLDecoder.decode
			// tradeNum reuses order_id rather than a key of its own, so it always equals orderId.
			wepayOrderInfo.setTradeNum(jsonObject.getString("order_id"));//用orderId赋值
			wepayOrderInfo.setTradeName(URLDecoder.decode(jsonObject.getString("tradeName"), "UTF-8"));
			wepayOrderInfo.setTradeDescription(URLDecoder.decode(jsonObject.getString("tradeDescription"), "UTF-8"));
			wepayOrderInfo.setTradeTime(jsonObject.getString("tradeTime"));
			wepayOrderInfo.setTradeAmount(jsonObject.getInt("tradeAmount"));
			wepayOrderInfo.setCurrency(jsonObject.getString("currency"));
			wepayOrderInfo.setNotifyUrl(jsonObject.getString("notifyUrl"));
			// merchantSign holds the same sign_data value already stored in signData.
			wepayOrderInfo.setMerchantSign(jsonObject.getString("sign_data"));
			
			return wepayOrderInfo;
		} catch (JSONException e) {
			SdkLog.logExceptionIfDebug(e);
		} catch (UnsupportedEncodingException e) {
			SdkLog.logExceptionIfDebug(e);
		}
		return null;
	}

}

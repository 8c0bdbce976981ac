/*
 * Extracts the WeChat prepay parameters from the response's "data" object into a WechatPayInfo
 * when result is 1.
 */
package com.veldezo.shoumeng.sdk.game.model.parser;

import com.veldezo.shoumeng.sdk.game.model.WechatPayInfo;
import com.veldezo.shoumeng.sdk.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class WechatPrepayParser implements ResponseParser {
	
	@Override
	public Object parse(String response) {
		return parseWechatPrepay(response);
	}
	
	public WechatPayInfo parseWechatPrepay(String res){
		JSONObject jsonObject = null;
		try{
			WechatPayInfo wechatPrepay = new WechatPayInfo();
			jsonObject = new JSONObject(res);
			int result = jsonObject.getInt("result");
			// Any other result returns null, the same as a JSON error, so callers cannot tell a
			// refused request from a malformed response. With result 1, the data object and all
			// seven keys (appid, noncestr, package, partnerid, prepayid, timestamp and sign) are
			// required.
			if(result == 1){
				JSONObject jsonData = jsonObject.getJSONObject("data");
				wechatPrepay.setAppId(jsonData.getString("appid"));
				wechatPrepay.setNonceStr(jsonData.getString("noncestr"));
				wechatPrepay.setPackageValue(jsonData.getString("package"));
				wechatPrepay.setPartnerId(jsonData.getString("partnerid"));
				wechatPrepay.setPrepayId(jsonData.getString("prepayid"));
				wechatPrepay.setTimestamp(jsonData.getString("timestamp"));
				wechatPrepay.setSign(jsonData.getString("sign"));
				return wechatPrepay;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}

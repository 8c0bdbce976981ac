/*
 * Builds a GameConfig from the app configuration response. Service contacts, URLs, SMS patterns
 * and the minimum amount are read leniently, while the payways list is strict. Each payway element
 * becomes a PayWayInfo with a derived icon file name. Any JSON error makes the whole parse log the
 * error and return null.
 */
package com.veldezo.shoumeng.sdk.game.model.parser;

import com.veldezo.shoumeng.sdk.game.SdkLog;
import com.veldezo.shoumeng.sdk.game.model.GameConfig;
import com.veldezo.shoumeng.sdk.game.payment.view.PayWayInfo;
import com.veldezo.shoumeng.sdk.net.ResponseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppConfigParser implements ResponseParser {

	@Override
	public Object parse(String response) {
		return parseAppConfig(response);
	}

	/**
	 * A missing string key becomes "" through optString, except sms_register, which becomes null.
	 * Only a missing payways array, or a payway without NAME, CODE, TAG or RANK, throws.
	 */
	public GameConfig parseAppConfig(String json) {

		try {
			JSONObject jsonObject = new JSONObject(json);
			GameConfig gameConfig = new GameConfig();
			gameConfig.setRegisterUrl(jsonObject.optString("register_url"));
			gameConfig.setLoginUrl(jsonObject.optString("login_url"));
			gameConfig.setGameName(jsonObject.optString("game_name"));
			// Falls back to 6 when min_amount is absent or cannot be read as a number.
			gameConfig.setMinAmount(jsonObject.optInt("min_amount", 6));
			gameConfig.setVerifyCodePattern1(jsonObject.optString("sms_pattern1"));
			gameConfig.setVerifyCodePattern2(jsonObject.optString("sms_pattern2"));
			
			// Passing null as the default lets callers tell an absent sms_register apart from an
			// empty one.
			gameConfig.setSmsRegister(jsonObject.optString("sms_register",null));
			
			gameConfig.setServiceQq(jsonObject.optString("service_qq"));
			gameConfig.setServicePhone(jsonObject.optString("service_phone"));
			gameConfig.setServiceEmail(jsonObject.optString("service_email"));
			gameConfig.setServiceTime(jsonObject.optString("service_time"));
			gameConfig.setServiceWechat(jsonObject.optString("service_wechat"));
			
			List<PayWayInfo> paywayInfos = new ArrayList<PayWayInfo>();
			JSONArray jsonArray = jsonObject.getJSONArray("payways");
			
			for(int i=0; i<jsonArray.length();i++){
				JSONObject object = jsonArray.getJSONObject(i);
				PayWayInfo payWayInfo = new PayWayInfo();
				payWayInfo.setName(object.getString("NAME")); //支付名称
				payWayInfo.setPayway(object.getString("CODE"));//支付方式
				payWayInfo.setMark(object.getInt("TAG")); //角标
				payWayInfo.setRank(object.getInt("RANK")); //排名
				// The icon name is built from CODE, so a CODE of "abc" yields "icon_pay_abc.png".
				payWayInfo.setIcon("icon_pay_"+payWayInfo.getPayway()+".png"); //获取图标 
				paywayInfos.add(payWayInfo);
			}
			// An empty payways array gives an empty list, not null.
			gameConfig.setPaywayInfoList(paywayInfos);
			
			return gameConfig;
		} catch (JSONException e) {
			SdkLog.log(e.toString());
			e.printStackTrace();
		}

		return null;
	}

}

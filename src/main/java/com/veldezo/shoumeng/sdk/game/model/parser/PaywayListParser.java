/*
 * Converts the "data" array of a reply into a list of PayWayInfo, one per entry, in array order,
 * with an icon file name built from each entry's code.
 */
package com.veldezo.shoumeng.sdk.game.model.parser;

import java.util.ArrayList;
import java.util.List;

import com.veldezo.shoumeng.sdk.game.payment.view.PayWayInfo;
import com.veldezo.shoumeng.sdk.net.ResponseParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaywayListParser implements ResponseParser {

	@Override
	public Object parse(String response) {

		return parsePaywayList(response);
	}
	
	/**
	 * 支付方式列表获取状态返回数据解析
	 * @param response 返回
	 * @return 支付方式列表，如果不能解析，则返回null
	 */
	public List<PayWayInfo> parsePaywayList(String response){
		try {
			final JSONObject paywayResult = new JSONObject(response);
			// A missing "data" array throws, and the method returns null rather than an empty
			// list.
			final JSONArray payWayArray = paywayResult.getJSONArray("data");
			final List<PayWayInfo> payWayInfos = new ArrayList<PayWayInfo>();
			for(int i =0;i<payWayArray.length();i++){
				final JSONObject json = payWayArray.getJSONObject(i);
				final PayWayInfo info = new PayWayInfo();
				// NAME, CODE, TAG and RANK are all required: one bad entry throws and discards the
				// whole list.
				info.setName(json.getString("NAME"));
				info.setPayway(json.getString("CODE"));
				info.setMark(json.getInt("TAG"));	
				info.setRank(json.getInt("RANK"));
				// The icon name comes from CODE: a code of "card" gives "icon_pay_card.png".
				info.setIcon("icon_pay_"+info.getPayway()+".png");
				payWayInfos.add(info);
			}
			// The list is not sorted here, even though each item carries its RANK.
			return payWayInfos;
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		return null;
	}

}

/*
 * Reads the banner image URL and link from the response's "data" object into a Banner. The data
 * object and both fields are required; if any is missing or the JSON is malformed, the error is
 * logged and null is returned.
 */
package com.veldezo.shoumeng.sdk.game.model.parser;

import com.veldezo.shoumeng.sdk.game.SdkLog;
import com.veldezo.shoumeng.sdk.game.model.Banner;
import com.veldezo.shoumeng.sdk.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerParser implements ResponseParser {
	
	@Override
	public Object parse(String response) {
		return parseBanner(response);
	}
	
	public Banner parseBanner(String json) {

		try {
			JSONObject jsonObject = new JSONObject(json);
			Banner banner = new Banner();
			
			JSONObject dataObject = jsonObject.getJSONObject("data");
			banner.setImageUrl(dataObject.getString("IMAGE_URL"));
			banner.setLink(dataObject.getString("LINK"));
			return banner;
			
		} catch (JSONException e) {
			SdkLog.log(e.toString());
			e.printStackTrace();
		}

		return null;
	}

}

/*
 * Extracts device_id from the response and wraps it in a DeviceInfo. A malformed response or a
 * missing device_id yields null, with nothing logged.
 */
package com.veldezo.shoumeng.sdk.game.model.parser;

import com.veldezo.shoumeng.sdk.game.model.DeviceInfo;
import com.veldezo.shoumeng.sdk.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoParser implements ResponseParser {

	@Override
	public Object parse(String response) {
		return parseDeviceInfo(response);
	}
	
	public DeviceInfo parseDeviceInfo(String json){
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(json);
			DeviceInfo deviceInfo = new DeviceInfo(jsonObject.getString("device_id"));
			return deviceInfo;
		} catch (JSONException e) {
			return null;
		}
	}

}

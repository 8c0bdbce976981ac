/*
 * Reads update details from the response's "data" object into an UpdateInfo, keeping every value,
 * version codes included, as a string.
 */
package com.veldezo.shoumeng.sdk.game.model.parser;

import com.veldezo.shoumeng.sdk.game.model.UpdateInfo;
import com.veldezo.shoumeng.sdk.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateInfoParser implements ResponseParser{

	@Override
	public Object parse(String response) {
		return parseUpdateInfo(response);
	}
	
	/**
	 * The data object and all six keys are required. If any one is missing, the exception is
	 * swallowed and null is returned, so callers cannot tell a malformed response from one with no
	 * data.
	 */
	public UpdateInfo parseUpdateInfo(String response){
		try {
			JSONObject jsonObject = new JSONObject(response);
			JSONObject dataObject = jsonObject.getJSONObject("data");
			UpdateInfo update = new UpdateInfo();
			update.setId(dataObject.getString("ID"));
			update.setVersionCode(dataObject.getString("VERSION_CODE"));
			update.setVersionName(dataObject.getString("VERSION_NAME"));
			update.setVersionTime(dataObject.getString("VERSION_TIME"));
			update.setDownloadUrl(dataObject.getString("DOWNLOAD_URL"));
			update.setWorkVersionCode(dataObject.getString("WORK_VERSION_CODE"));
			return update;
		} catch (JSONException e) {
		}
		return null;
	}

}

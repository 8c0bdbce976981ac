/*
 * Builds request parameter strings and stores an on/off email flag in preferences.
 */
package com.veldezo.shoumeng.sdk.util;

import android.content.Context;
import android.util.Base64;

import com.veldezo.shoumeng.sdk.game.SdkLog;

import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class RequestUtil {

	public static String METHOD_GET = "get";
	public static String METHOD_POST = "post";

	public static String buildLoginParams(String loginAccount, String sessionId,String forwardUrl) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("login_account", loginAccount);
			jsonObject.put("session_id", sessionId);
			jsonObject.put("forward", forwardUrl);
			jsonObject.put("sdk_version", "2.5.3");
		} catch (Exception e) {
			SdkLog.logException(e);
		}
		// The JSON is Base64-encoded without line breaks, so the whole value stays on one line
		// after the "p=" prefix.
		return "p="
				+ Base64.encodeToString(jsonObject.toString().trim().getBytes(),
						Base64.NO_WRAP);
	}

	public static boolean isEmailOpen(Context context) {
		int isEmailOpen = PreferenceHelper.getInstance(context).getInt(
				"is_email_open", 0);
		// Any stored value other than 1, including the default 0, counts as closed.
		return isEmailOpen == 1;
	}

	public static void setEmailOpen(Context context, int isOpen) {
		PreferenceHelper.getInstance(context)
				.putInt("is_email_open", isOpen);
	}

	/**
	 * Joins entries as key=value with '&', starting with '?' only when type is "get" in any letter
	 * case; values are not URL-encoded and order follows the map. Example: "get" with {a=1, b=2}
	 * gives ?a=1&b=2, "post" gives a=1&b=2.
	 */
	public static String buildParamString(String type, Map<String, String> args) {
		String result = "";
		Set<String> key = args.keySet();
		String beginLetter = "";
		if (type.equalsIgnoreCase("get")) {
			beginLetter = "?";
		}
		for (String str : key) {
			if (result.equals("")) {
				result += beginLetter + str + "=" + args.get(str);
			} else {
				result += "&" + str + "=" + args.get(str);
			}
		}
		return result;
	}

}

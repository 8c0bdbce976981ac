// Stand-in for com.tenpay.android.service.TenpayServiceHelper of the Tenpay SDK: the service counts as
// installed; pay answers "user cancelled" (66200003), or "paid" (0) after a test's own setPaid(true).
package com.tenpay.android.service;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 财付通支付服务助手的替身。
 */
public class TenpayServiceHelper {
	private static boolean paid = false;

	public TenpayServiceHelper(Context context) {
	}

	/** 仅供测试：之后的支付是否按成功返回。 */
	public static void setPaid(boolean paid) {
		TenpayServiceHelper.paid = paid;
	}

	public void setLogEnabled(boolean enabled) {
	}

	public boolean isTenpayServiceInstalled(int minVersion) {
		return true;
	}

	/** 服务总是已安装，无需安装。 */
	public void installTenpayService(DialogInterface.OnCancelListener listener, String dir) {
	}

	/** 支付结果以消息what返回，obj为 {statusCode, info, result} 的JSON字符串。 */
	public void pay(HashMap<String, String> payInfo, Handler handler, int what) {
		JSONObject json = new JSONObject();
		try {
			json.put("statusCode", paid ? "0" : "66200003");
			json.put("info", paid ? "支付成功" : "用户取消支付");
			json.put("result", "");
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
		handler.sendMessage(handler.obtainMessage(what, json.toString()));
	}
}

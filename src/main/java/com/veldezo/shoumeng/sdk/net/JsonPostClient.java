/*
 * Sends a UTF-8 JSON body by POST over a connection from HttpUtil.open, so it shares that method's
 * server override and timeouts. The reply comes back through HttpUtil.read.
 */
package com.veldezo.shoumeng.sdk.net;

import android.content.Context;

import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * <p>
 * JsonPostClient.java
 * <p>
 * 描述：
 * 同步POST请求，请求体为JSON文本。
 * <p>
 */
public class JsonPostClient {

	public static String post(Context context, String url, String body) throws Exception {
		HttpURLConnection conn = HttpUtil.open(url);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
		OutputStream out = conn.getOutputStream();
		out.write(body.getBytes("UTF-8"));
		// The body must be fully written before read asks for the response code.
		out.close();
		return HttpUtil.read(conn);
	}
}

/*
 * Blocking HTTP helpers built on HttpURLConnection. open applies the optional server override and
 * 15-second connect and read timeouts. read requires status 200 and decodes the body as UTF-8.
 * getContent and JsonPostClient both use these two steps, and every connection is disconnected
 * after use.
 */
package com.veldezo.shoumeng.sdk.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * <p>
 * HttpUtil.java
 * <p>
 * 描述：
 * 同步http请求。设置了系统属性{@link #SERVER_PROPERTY}（如 http://127.0.0.1:8080）时，
 * 请求地址的协议和主机替换为它的值。
 * <p>
 */
public class HttpUtil {

	public static final String SERVER_PROPERTY = "shoumeng.server";

	static HttpURLConnection open(String url) throws IOException {
		String server = System.getProperty(SERVER_PROPERTY);
		if (server != null && server.length() > 0) {
			// getFile keeps the path and query, so they are appended to the property value,
			// replacing the original scheme, host and port; any fragment is dropped.
			url = server + new URL(url).getFile();
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		return conn;
	}

	static String read(HttpURLConnection conn) throws IOException {
		try {
			// Any status other than 200, including other 2xx codes, throws, so callers see it as
			// an exception rather than as a body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("http status " + conn.getResponseCode());
			}
			return new String(HttpRequest.readStream(conn.getInputStream()), "UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * GET请求，返回响应文本。
	 */
	public static String getContent(String url) throws Exception {
		return read(open(url));
	}

	/**
	 * GET请求图片。
	 */
	public static Bitmap getBitmap(String url) throws Exception {
		// Does not check the status code. decodeStream returns null when the body is not an image.
		HttpURLConnection conn = open(url);
		try {
			InputStream in = conn.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} finally {
			conn.disconnect();
		}
	}
}

/*
 * Runs one HTTP call off the main thread and hands the parsed result back on it. execute gets the
 * URL and an optional body. With one argument doRequest sends a GET through HttpUtil, and with two
 * it sends a JSON POST through JsonPostClient. The reply text goes to the ResponseParser. A
 * non-null result reaches callback.onSuccess, while a null result reaches onFailure with the error
 * fields set in the background. The optional Overlay is shown before the call and closed after it
 * or on cancel.
 */
package com.veldezo.shoumeng.sdk.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.AsyncTask;

import com.veldezo.shoumeng.sdk.game.SdkLog;
import com.veldezo.shoumeng.sdk.util.TextUtil;
import com.veldezo.shoumeng.sdk.widget.popup.Overlay;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.params.ConnRoutePNames;

/**
 * <p>
 * HttpRequest.java
 * <p>
 * 描述：
 * http请求
 * <p>
 */
public class HttpRequest<T> extends AsyncTask<String, Integer, T> {
	private ResponseParser<T> parser;
	private Overlay progress;

	private ResultCallback<T> callback;

	/**
	 * errorMessage and errorCode are written on the worker thread and read in onPostExecute. They
	 * stay null and 0 when the reply was empty or the parser returned null.
	 */
	private String errorMessage;
	private int errorCode;

	private Context context;

	public HttpRequest(Context context, Overlay progressView,
			ResponseParser<T> responseParser, ResultCallback<T> callBack) {
		this.context = context;
		progress = progressView;
		parser = responseParser;
		callback = callBack;
	}

	@Override
	protected void onPreExecute() {
		if (progress != null) {
			progress.show();
		}
	}

	@Override
	protected T doInBackground(String... params) {
		return doRequest(params);
	}

	@Override
	protected void onPostExecute(T response) {
		if (progress != null) {
			progress.close();
		}
		if (response != null) {
			callback.onSuccess(response);
		} else {
			// A null result from any cause, including a valid reply that the parser turned into
			// null, comes here.
			callback.onFailure(errorCode, errorMessage);
		}
	}

	/**
	 * 请求网络.
	 * 
	 * @param params 请求参数.
	 * @return 解析后的结果.
	 */
	protected T doRequest(String... params) {
		T dataResponse = null;
		// Error 301 means execute got no URL at all.
		if (params.length == 0) { // 参数错误
			errorCode = 301;
			errorMessage = "参数错误！";
		} else
			try {
				String url = params[0];
				String postData = null;
				// Only exactly two params make a POST. With three or more, postData stays null and
				// the call becomes a GET.
				if (params.length == 2) {
					postData = params[1];
				}

				SdkLog.log("url = "+url);



				String response = postData == null ? HttpUtil.getContent(url)
						: JsonPostClient.post(context, url, postData);

				SdkLog.log("response = "+response);
				// A reply that TextUtil treats as empty skips parsing, so onFailure is called with
				// code 0 and a null message.
				if (!TextUtil.isEmpty(response)) {
					dataResponse = parser.parse(response);
				}
			} catch (Exception e) { // 网络错误
				SdkLog.logException(e);
				errorCode = 302;
				errorMessage = "网络错误，网络不给力";
			}
		return dataResponse;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		SdkLog.log("onCancelled");
		if (progress != null) {
			progress.close();
		}
	}

	/**
	 * On an available mobile connection, installs the system default proxy host and port as the
	 * client's default route proxy. Wi-Fi or no network leaves the client unchanged.
	 */
	private static void configureProxy(Context context, HttpClient httpClient) {
		ConnectivityManager ac = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo info = ac.getActiveNetworkInfo();
		if (info != null && info.isAvailable()
				&& info.getType() == ConnectivityManager.TYPE_MOBILE) {
			String host = Proxy.getDefaultHost();
			int port = Proxy.getDefaultPort();
			if (host != null && port >= 0) {
				HttpHost proxy = new HttpHost(host, port);
				httpClient.getParams().setParameter(
						ConnRoutePNames.DEFAULT_PROXY, proxy);
			}
		}
	}

	/**
	 * Copies the stream into a byte array 1024 bytes at a time and closes it once end of stream is
	 * reached.
	 */
	public static byte[] readStream(InputStream inputStream) throws IOException {
		byte[] buffer = new byte[1024];
		int len = -1;
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		while ((len = inputStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		inputStream.close();
		return outStream.toByteArray();
	}
}

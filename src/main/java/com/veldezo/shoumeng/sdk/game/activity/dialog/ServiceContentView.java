package com.veldezo.shoumeng.sdk.game.activity.dialog;

import android.content.Context;

import com.veldezo.shoumeng.sdk.util.TextUtil;

/**
 * 服务页面的网页视图（带进度条的 WebProgressView），可带 post 数据打开网址。
 */
public class ServiceContentView extends WebProgressView {

	public ServiceContentView(Context context) {
		super(context);
	}

	/**
	 * postData 非空时 POST 到 url，否则按普通方式打开 url。
	 */
	public void loadUrlWithPostData(String url, String postData) {
		if (!TextUtil.isEmpty(postData)) {
			// postData is sent as bytes in the default charset, which is UTF-8 on Android.
			postUrl(url, postData.getBytes());
		} else {
			loadUrl(url);
		}
	}
}

// Stand-in for com.tencent.mm.sdk.openapi.IWXAPI of the WeChat SDK (libammsdk).
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * 与微信通信的接口。
 */
public interface IWXAPI {

	boolean sendReq(BaseReq req);

	/** 把微信启动本应用时带来的请求或结果交给handler。 */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}

// Stand-in for com.tencent.mm.sdk.openapi.WXAPIFactory of the WeChat SDK (libammsdk): its IWXAPI
// talks to no WeChat app, it only keeps the last request sent, for tests.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * 创建IWXAPI。
 */
public class WXAPIFactory {
	private static BaseReq lastReq;

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean sendReq(BaseReq req) {
				lastReq = req;
				return true;
			}
		};
	}

	/** 仅供测试：最后一次sendReq发出的请求。 */
	public static BaseReq getLastReq() {
		return lastReq;
	}
}

// Stand-in for com.tencent.mm.sdk.openapi.WXAPIFactory of the WeChat SDK (libammsdk): its IWXAPI talks to no
// WeChat app. sendReq keeps the request and, as WeChat does after a payment, starts the app's
// <package>.wxapi.WXPayEntryActivity with the answer: "cancelled" (-2), or "paid" (0) after a test's own
// setPaid(true); handleIntent hands that answer to the activity's handler.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * 创建IWXAPI。
 */
public class WXAPIFactory {
	private static final String ERR_CODE = "_wxapi_baseresp_errcode";
	private static BaseReq lastReq;
	private static boolean paid = false;

	/** 仅供测试：之后的支付是否按成功返回。 */
	public static void setPaid(boolean paid) {
		WXAPIFactory.paid = paid;
	}

	public static IWXAPI createWXAPI(final Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean sendReq(BaseReq req) {
				lastReq = req;
				String pkg = context.getPackageName();
				Intent intent = new Intent().setClassName(pkg, pkg + ".wxapi.WXPayEntryActivity");
				intent.putExtra(ERR_CODE, paid ? 0 : -2);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.getApplicationContext().startActivity(intent);
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				BaseResp resp = new BaseResp() {
				};
				resp.errCode = intent.getIntExtra(ERR_CODE, -1);
				handler.onResp(resp);
				return true;
			}
		};
	}

	/** 仅供测试：最后一次sendReq发出的请求。 */
	public static BaseReq getLastReq() {
		return lastReq;
	}
}

/*
 * Receives WeChat's payment result. onCreate hands the launching Intent to the WeChat API with
 * this activity as the handler. onResp reports errCode 0 to GameSDK as a pay success and any other
 * code as a cancel, then finishes the screen.
 */
package com.lorlarix.ftzs.shoumeng.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.veldezo.shoumeng.sdk.game.GameSDK;

/**
 * 微信支付结果：微信支付后启动本界面，结果交给GameSDK通知游戏。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.errCode == 0) {
			GameSDK.getInstance(this).notifyPaySuccess();
		} else {
			GameSDK.getInstance(this).notifyPayCancelledListener();
		}
		finish();
	}
}

/*
 * Builds the WeChat Pay page: order details, the preset amount pad, the pay button, and then a
 * code input added after the button.
 */
package com.veldezo.shoumeng.sdk.game.payment.view;

import android.content.Context;

import com.veldezo.shoumeng.sdk.game.payment.PayInfo;

/**
 * 微信支付主界面
 */
public class WeChatPayWayView extends BasePayView {

	/**
	 * Two rows of four preset amounts, passed to the amount pad along with the revisable flag.
	 */
	int[][] amountTable = {
			{10, 20, 30, 50},
			{100, 200, 300, 500}
	};
	
	String info = "<strong><font color=\"#000000\">温馨提示：</font></strong><br/>" +
			"1、微信支付式<br/>" +
			"2、如有问题可拨打电话：4000123456 咨询客服。";
	
	public WeChatPayWayView(Context context, String payway, PayInfo payInfo) {
		super(context, payway, payInfo.getTotalFee());
		addScrollContent();
		addPayInfo(payInfo);
		addAmountPad(amountTable, payInfo.isRevisable());
		addPayButton();
		addCodeInput();
	}
	
}

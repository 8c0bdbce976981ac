/*
 * Builds the UnionPay payment page in the same order as the other bank views: order details,
 * amount pad, pay button, then an HTML reminder.
 */
package com.veldezo.shoumeng.sdk.game.payment.view;

import android.content.Context;

import com.veldezo.shoumeng.sdk.game.payment.PayInfo;

/**
 * 银联支付主界面
 */
public class UnionPayWayView extends BasePayView {

	/**
	 * Larger presets than the other views, from 10 up to 2000. The top value equals the daily card
	 * limit stated in the reminder text.
	 */
	int[][] amountTable = {
			{10, 30, 50, 100},
			{300, 500, 1000, 2000}
	};
	
	String info = "<strong><font color=\"#000000\">温馨提示：</font></strong><br/>" +
			"1、银联支付方式的默认交易限额为每张银行卡每日累计2000元。如果当天需要支付超过2000元以外的金额，可以换一张银行卡继续支付；<br/>" +
			"2、银联支付支持工行、建行、中行、农行、招商等主流银行的银行卡。";
	
	public UnionPayWayView(Context context, String payway, PayInfo payInfo) {
		super(context, payway, payInfo.getTotalFee());
		addScrollContent();
		addPayInfo(payInfo);
		addAmountPad(amountTable, payInfo.isRevisable());
		addPayButton();
		addReminder(info);
	}
}

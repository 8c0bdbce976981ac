/*
 * Builds the JD Pay page for one pay-way key. The base view gets the order total, then the
 * constructor adds order details, an amount pad, a pay button and an HTML reminder, in that order.
 */
package com.veldezo.shoumeng.sdk.game.payment.view;

import android.content.Context;

import com.veldezo.shoumeng.sdk.game.payment.PayInfo;

/**
 * 京东支付支付界面
 */
public class JdPayWayView extends BasePayView {

	/**
	 * Two rows of four preset amounts, passed to the amount pad along with whether the order
	 * amount may be revised.
	 */
	int[][] amountTable = {
			{10, 20, 30, 50},
			{100, 200, 300, 500}
	};
	
	/**
	 * HTML markup with a bold label and line breaks, handed to addReminder as the last step after
	 * the pay button.
	 */
	String info = "<strong><font color=\"#000000\">温馨提示：</font></strong><br/>" +
			"1、京东支付方式的默认交易限额为每张银行卡每日累计2000元。如果当天需要支付超过2000元以外的金额，可以换一张银行卡继续支付；<br/>" +
			"2、京东支付支持工行、建行、中行、农行、招商等主流银行的银行卡。";
	
	public JdPayWayView(Context context, String payway, PayInfo payInfo) {
		super(context, payway, payInfo.getTotalFee());
		addScrollContent();
		addPayInfo(payInfo);
		addAmountPad(amountTable, payInfo.isRevisable());
		addPayButton();
		addReminder(info);
	}
}

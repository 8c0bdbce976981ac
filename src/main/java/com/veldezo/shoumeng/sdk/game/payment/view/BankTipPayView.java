/*
 * Assembles a bank-card payment screen from base-class helpers in display order: scrollable
 * content, order info, an amount pad, a pay button and an HTML reminder.
 */
package com.veldezo.shoumeng.sdk.game.payment.view;

import android.content.Context;

import com.veldezo.shoumeng.sdk.game.payment.PayInfo;

public class BankTipPayView extends BasePayView {

	/**
	 * Two rows of four preset amounts for the pad.
	 */
	int[][] amountPresets = new int[][] { { 10, 30, 50, 100 },
			{ 300, 500, 1000, 2000 } };

	String info = "<strong><font color=\"#000000\">温馨提示：</font></strong><br/>"
			+ "<font color=\"#333333\">"
			+ "1、银行卡支付方式默认交易限额为每张银行卡每日2000元。如果今天需要支付超出2000元以外的金额，"
			+ "可以换一张银行卡支付。"
			+ "<br/>2、支持工行、建行、中行、农行、招商等主流银行。"
			+ "</font>";

	public BankTipPayView(Context context, String payway, PayInfo payInfo) {
		super(context, payway, payInfo.getTotalFee());
		addScrollContent();
		addPayInfo(payInfo);
		addAmountPad(amountPresets, payInfo.isRevisable());
		addPayButton();
		addReminder(info);
	}
}

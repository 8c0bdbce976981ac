/*
 * Builds the Alipay payment screen by calling the base view's builders in order, starting with the
 * scroll area that the later content goes into.
 */
package com.veldezo.shoumeng.sdk.game.payment.view;

import android.content.Context;

import com.veldezo.shoumeng.sdk.game.payment.PayInfo;

public class AlipayView extends BasePayView {

    int[][] amountTable = {};
    String info = "<strong><font color=\"#000000\">温馨提示：</font></strong><br/>1、支付宝银行卡支付方式的默认限额为每月500元，但可以通过先把现金转账进入支付宝账号然后再作支付来避免金额限制；<br/>2、如果您没有支付宝账号，可以登录www.alipay.com申请；<br/>3、如有问题可拨打电话：4000000000 咨询客服。";

    public AlipayView(Context context, String payway, PayInfo payinfo) {
        super(context, payway, payinfo.getTotalFee());

        addScrollContent();
        addPayInfo(payinfo);
        // With this empty table the pad has no preset buttons, only the free-entry row, and it
        // appears only when the order amount is revisable.
        addAmountPad(amountTable, payinfo.isRevisable());
        addPayButton();
        addReminder(info);
    }

}

/*
 * Builds one carrier's form inside CardPayView: an optional amount pad followed by account and
 * password inputs. The pad appears only for revisable amounts and has no free-entry field, so its
 * amount is the selected button or 0. Callers read the card details with getAccount and
 * getPassword and hook up the pad through getAmountPad.
 */
package com.veldezo.shoumeng.sdk.game.payment.view;

import android.content.Context;
import android.text.Html;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldezo.shoumeng.sdk.util.DisplayUtil;

/**
 * 每种支付方式特定界面 (现在只有充值卡支付方式使用)
 */

public class PaywayFormView extends LinearLayout {

    private AmountPad amountPad;
    private String payway;
    private int totalFee;
    private EditText accountInput;
    private EditText passwordInput;
    private boolean revisable;
    private int[][] amountGroup;

    public PaywayFormView(Context context, int totalFee, String payway, boolean revisable, int[][] amountGroup) {
        super(context);
        this.payway = payway;
        this.totalFee = totalFee;
        this.revisable = revisable;
        this.amountGroup = amountGroup;
        initView();
    }

    private void initView() {

        setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);

        int margin = DisplayUtil.getDip(getContext(), 4);
        setPadding(0, margin, 0, margin);

        // The pad lands above the inputs because views are appended in call order.
        addAmountPad(amountGroup, revisable);
        addInputFields();
    }

    /**
     * 支付金额选择
     *
     * @param revisable: 是否为可修改金额
     */
    protected void addAmountPad(int[][] amountTable, boolean revisable) {
        //有默认金额不需要显示选择器
        if (revisable) {
            LayoutParams tableLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // The requestMoney of 1 is never shown: needInput is false, and only the input field
            // displays that value.
            amountPad = new AmountPad(getContext(), amountTable, 1, false);
            amountPad.setLayoutParams(tableLp);
            addView(amountPad);
        }
    }

    protected void addInputFields() {
        int margin = DisplayUtil.getDip(getContext(), 5);
        // Both inputs share this one LayoutParams object, so changing its margins affects both.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, margin, margin);

        accountInput = new PayEditText(getContext());
        accountInput.setLayoutParams(lp);
        accountInput.setHint("");
        addView(accountInput);
        passwordInput = new PayEditText(getContext());
        passwordInput.setLayoutParams(lp);
        passwordInput.setHint("");
        addView(passwordInput);
    }

    protected void addReminder(String info) {
        TextView infoView = new TextView(getContext());
        infoView.setText(Html.fromHtml(info));
        infoView.setTextColor(0xff333333);
        infoView.setTextSize(14);

        LayoutParams infoLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        infoView.setLayoutParams(infoLp);
        addView(infoView);
    }

    /**
     * initView always creates both fields during construction, so these getters never meet a null
     * field.
     */
    public String getAccount() {
        return accountInput.getText().toString();
    }

    public String getPassword() {
        return passwordInput.getText().toString();
    }
    
    /**
     * Null when the form was built for a fixed amount.
     */
    public AmountPad getAmountPad(){
    	return amountPad;
    }
}

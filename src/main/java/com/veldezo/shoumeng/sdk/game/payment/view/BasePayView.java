/*
 * Lays out a vertical payment screen and holds the amount and code that a payment request will
 * carry. Subclasses call the add methods from their constructors. addScrollContent must come first
 * because it creates contentLayout, which receives the info, amount pad, reminder and code input,
 * while the pay button goes directly below the scroll area. Amount changes from any AmountPad
 * arrive through onAmountChanged, which updates the shown info and currentAmount. A pay click
 * disables the button and passes payway, currentAmount and the entered code to the listener.
 */
package com.veldezo.shoumeng.sdk.game.payment.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.veldezo.shoumeng.sdk.game.payment.PayInfo;
import com.veldezo.shoumeng.sdk.util.DisplayUtil;
import com.veldezo.shoumeng.sdk.widget.button.GreenButton;

/**
 * 支付界面基础布局方式
 *
 */
public class BasePayView extends LinearLayout implements View.OnClickListener, AmountPad.OnAmountChangeListener {

    private PayInfoView payInfoView;
    private Button payButton;
    private OnPayRequestListener payClickListener;
    protected String payway;
    /**
     * Order fee passed in; the amount pad starts with it, and CardPayView uses it to pick
     * carriers.
     */
    protected int totalFee;
    protected Context context;
    protected LinearLayout contentLayout;

    private AmountPad amountPad;

    /**
     * Starts at the order fee and is replaced by each amount the pads report; this value, not
     * totalFee, goes into the pay request.
     */
    private int currentAmount;
    private EditText codeInput;


    public BasePayView(Context context, String payway, int fee) {
        super(context);
        this.context = context;
        this.payway = payway;
        this.totalFee = fee;
        currentAmount = fee;
        // buildLayout runs inside any subclass's super constructor, before that subclass's own
        // field initializers, so an override must not rely on them.
        this.buildLayout();
    }

    /**
     * 创建支付界面基础布局: 暂时支持充值卡支付, 支付宝支付
     */
    protected void buildLayout() {
        setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        setLayoutParams(layoutParams);
        int margin = DisplayUtil.getDip(getContext(), 5);
        setPadding(margin * 2, margin * 2, margin * 2, margin * 2);
    }

    /**
     * 可滚动内容
     */
    protected void addScrollContent() {
        // Height 0 with weight 1 lets the scroll area take whatever height the pay button below
        // leaves.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
        ScrollView scrollView = new PayScrollView(context);
        scrollView.setLayoutParams(layoutParams);
        scrollView.setBackgroundColor(Color.TRANSPARENT);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setHorizontalFadingEdgeEnabled(false);
        scrollView.setOverScrollMode(OVER_SCROLL_NEVER);
        addView(scrollView);
        //content, add scroll view
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setLayoutParams(layoutParams);
        scrollView.addView(contentLayout);
    }

    /**
     * 添加支付信息
     *
     * @param payinfo PayInfo
     */
    protected void addPayInfo(PayInfo payinfo) {
        payInfoView = new PayInfoView(context, payinfo);
        contentLayout.addView(payInfoView);
    }

    /**
     * 支付金额选择
     *
     * @param amountTable 支付金额可选项
     * @param revisable   是否为可修改金额
     */
    protected void addAmountPad(int[][] amountTable, boolean revisable) {
        //有默认金额不需要显示选择器
        if (revisable) {
            // A fixed amount gets no pad, so currentAmount stays at the order fee.
            LayoutParams tableLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            amountPad = new AmountPad(context, amountTable, totalFee);
            amountPad.setLayoutParams(tableLayoutParams);
            contentLayout.addView(amountPad);
            // Needs addPayInfo to have run first, because onAmountChanged updates payInfoView.
            amountPad.setOnAmountChangeListener(this);
        }
    }

    /**
     * 添加说明信息
     */
    protected void addReminder(String info) {
        int margin = DisplayUtil.getDip(getContext(), 5);
        TextView infoView = new TextView(getContext());
        infoView.setText(Html.fromHtml(info));
        infoView.setTextColor(0xff333333);
        infoView.setTextSize(14);

        LayoutParams infoLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        infoLp.setMargins(0, margin, 0, 0);
        infoView.setLayoutParams(infoLp);
        contentLayout.addView(infoView);

        // Every reminder is followed by the code input, so subclasses get the input by calling
        // addReminder.
        addCodeInput();
    }

    /**
     * 添加带标题的输入框
     */
    protected void addCodeInput() {
        int margin = DisplayUtil.getDip(getContext(), 5);
        LinearLayout codeLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams codeLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        codeLayoutParams.setMargins(0, margin * 2, 0, 0);
        codeLayout.setOrientation(LinearLayout.VERTICAL);
        codeLayout.setBackgroundColor(Color.TRANSPARENT);
        codeLayout.setLayoutParams(codeLayoutParams);
        contentLayout.addView(codeLayout);

        TextView labelName = new TextView(getContext());
        labelName.getPaint().setFakeBoldText(true);
        labelName.setText("");
        labelName.setTextColor(0xff333333);
        labelName.setTextSize(14);
        LinearLayout.LayoutParams lplabel = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lplabel.setMargins(0, 0, 0, margin);
        labelName.setLayoutParams(lplabel);
        codeLayout.addView(labelName);

        codeInput = new PayEditText(getContext());
        LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        codeInput.setLayoutParams(inputParams);
        codeInput.setTextSize(14);
        codeInput.setHint("");
        codeLayout.addView(codeInput);
    }

    protected void addPayButton() {
        int margin = DisplayUtil.getDip(getContext(), 5);
        LayoutParams payBtnLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        payBtnLayoutParams.setMargins(0, margin * 2, 0, 0);

        payButton = new GreenButton(context);
        payButton.setText("");
        payButton.setTextColor(Color.WHITE);
        payButton.setTextSize(18);
        payButton.setPadding(0, margin, 0, margin);
        payButton.setLayoutParams(payBtnLayoutParams);
        payButton.setOnClickListener(BasePayView.this);
        // Added to this view rather than to contentLayout, so it stays outside the scroll area.
        addView(payButton);
    }

    protected void makeToast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {

        if (v == payButton && payClickListener != null) {
            // The button stays unclickable until setPayButtonClickable(true), which keeps a second
            // click from sending another request.
            payButton.setClickable(false);
            payClickListener.onPayRequest(payway, currentAmount, getCode());
        }
    }

    public void setOnPayClickListener(OnPayRequestListener listener) {
        this.payClickListener = listener;
    }

    public void setPayButtonClickable(boolean clickable) {
        payButton.setClickable(clickable);
    }

    public OnPayRequestListener getOnPayClickListener() {
        return this.payClickListener;
    }

    @Override
    public void onAmountChanged(int amount) {
        // Throws if addPayInfo has not run, since payInfoView is still null.
        payInfoView.updateAmount(amount);
        this.currentAmount = amount;
    }

    /**
     * Returns an empty string when no code input was added.
     */
    public String getCode() {
        String code;
        if (codeInput == null){
            code = "";
        } else {
            code = codeInput.getText().toString();
            code = code==null?"":code;
        }
        return code;
    }
}

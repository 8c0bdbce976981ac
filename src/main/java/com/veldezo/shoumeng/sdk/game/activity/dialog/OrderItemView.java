/*
 * Builds one row of an order list in code: a RelativeLayout holding text views for the goods name,
 * status, payment summary, payment time and trade number, plus an intro text view. Every
 * constructor runs initViews, which creates the children with fixed starting texts and colours and
 * places them with ID-based relative rules. The setters then replace single texts. hideDetails and
 * showDetails toggle the trade number and intro views and record the state in a flag that
 * isDetailsHidden reports.
 */
package com.veldezo.shoumeng.sdk.game.activity.dialog;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.shoumeng.sdk.util.DisplayUtil;

public class OrderItemView extends RelativeLayout {
    private TextView goodsNameText;
    private TextView statusText;
    private TextView payInfoText;
    private TextView payTimeText;
    private TextView tradeNumText;
    private TextView tradeIntroText;

    /**
     * Kept in step with the detail views only by hideDetails and showDetails; changing their
     * visibility any other way leaves this flag stale.
     */
    private boolean detailsHidden = false;

    /**
     * Child IDs read by the RelativeLayout BELOW rules; they only need to be distinct among this
     * row's children, and no rule refers to tradeIntroId.
     */
    private int goodsNameId = 0x01;
    private int statusId = 0x02;
    private int payInfoId = 0x03;
    private int payTimeId = 0x04;
    private int tradeNumId = 0x05;
    private int tradeIntroId = 0x06;

    public OrderItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public OrderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public OrderItemView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Places the name at top left, the status at top right, the pay info under the name, the pay
     * time under the status at the right edge, and the trade number under the pay info. Each call
     * adds a new set of children, and each constructor calls it once.
     */
    public void initViews(Context context) {
        int defaultMargin = DisplayUtil.getDip(context, 5);
        // AbsListView.LayoutParams is the params type a ListView uses for its children, so the row
        // can sit in a list at full width and at the height of its content.
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        setPadding(defaultMargin, defaultMargin, defaultMargin, defaultMargin);

        goodsNameText = new TextView(context);
        LayoutParams goodsNameTxtLayoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        goodsNameTxtLayoutParams.addRule(ALIGN_PARENT_LEFT);
        // Every child gets only a left and a top margin, with right and bottom at 0; the row
        // padding gives the outer gap.
        goodsNameTxtLayoutParams.setMargins(defaultMargin, defaultMargin, 0, 0);
        goodsNameText.setLayoutParams(goodsNameTxtLayoutParams);
        // The ID must be set before the pay info's BELOW rule reads goodsNameText.getId(); without
        // it that call returns View.NO_ID and the rule points at no view.
        goodsNameText.setId(goodsNameId);
        goodsNameText.setText("商品名字");
        goodsNameText.setTextColor(0xffee751a);
        addView(goodsNameText);

        statusText = new TextView(context);
        LayoutParams statusTxtLayoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        statusTxtLayoutParams.addRule(ALIGN_PARENT_RIGHT);
        statusTxtLayoutParams.setMargins(defaultMargin, defaultMargin, 0, 0);
        statusText.setLayoutParams(statusTxtLayoutParams);
        statusText.setId(statusId);
        statusText.setText("状态");
        statusText.setTextColor(0xff5a9eef);
        addView(statusText);

        payInfoText = new TextView(context);
        LayoutParams payInfoTxtLayoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        payInfoTxtLayoutParams.addRule(BELOW, goodsNameText.getId());
        payInfoTxtLayoutParams.setMargins(defaultMargin, defaultMargin, 0, 0);
        payInfoText.setLayoutParams(payInfoTxtLayoutParams);
        payInfoText.setId(payInfoId);
        // Html.fromHtml turns the font tags into colour spans, so one TextView shows the amount in
        // blue and the text around it in black.
        payInfoText
                .setText(Html
                        .fromHtml("<font color=\"#000000\"> XXXX支付</font><font color=\"#5a9eef\"> xx</font>"
                                + "<font color=\"#000000\"> 元</font>"));
        addView(payInfoText);

        payTimeText = new TextView(context);
        LayoutParams payTimeTxtLayoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Both rules apply together: the time sits under the status and is pinned to the right
        // edge.
        payTimeTxtLayoutParams.addRule(BELOW, statusText.getId());
        payTimeTxtLayoutParams.addRule(ALIGN_PARENT_RIGHT);
        payTimeTxtLayoutParams.setMargins(defaultMargin, defaultMargin, 0, 0);
        payTimeText.setLayoutParams(payTimeTxtLayoutParams);
        payTimeText.setId(payTimeId);
        payTimeText.setTextColor(0xff666666);
        payTimeText.setText("2013-01-23-16:45:55");
        addView(payTimeText);

        tradeNumText = new TextView(context);
        LayoutParams tradeNumTxtLayoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tradeNumTxtLayoutParams.addRule(BELOW, payInfoText.getId());
        tradeNumTxtLayoutParams.setMargins(defaultMargin, defaultMargin, 0, 0);
        tradeNumText.setLayoutParams(tradeNumTxtLayoutParams);
        tradeNumText.setId(tradeNumId);
        tradeNumText.setText("订单账号:" + 11141145);
        tradeNumText.setTextColor(0xff000000);
        addView(tradeNumText);

        tradeIntroText = new TextView(context);
        LayoutParams tradeIntroTxtLayoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tradeIntroTxtLayoutParams.addRule(BELOW, tradeNumText.getId());
        tradeIntroTxtLayoutParams.setMargins(defaultMargin, defaultMargin, 0, 0);
        tradeIntroText.setLayoutParams(tradeIntroTxtLayoutParams);
        tradeIntroText.setId(tradeIntroId);
        tradeIntroText.setText("说明:XXXX");
        tradeIntroText.setTextColor(0xff000000);
        // the intro text is prepared but not attached to this layout
    }

    /**
     * A null argument is ignored and the current text is kept. The status, pay info and trade
     * number setters parse HTML markup, while this one, the time setter and the intro setter set
     * the text as given.
     */
    public void setGoodsName(String goodsName) {
        if (goodsName != null) {
            goodsNameText.setText(goodsName);
        }
    }

    public void setStatus(String status) {
        if (status != null) {
            statusText.setText(Html.fromHtml(status));
        }
    }

    public void setPayInfo(String payInfo) {
        if (payInfo != null) {
            payInfoText.setText(Html.fromHtml(payInfo));
        }
    }

    public void setPayTime(String time) {
        if (time != null) {
            payTimeText.setText(time);
        }
    }

    public void setTradeNum(String tradeNum) {
        if (tradeNum != null) {
            tradeNumText.setText(Html.fromHtml(tradeNum));
        }
    }

    public void setTradeIntro(String introduction) {
        if (introduction != null) {
            tradeIntroText.setText(introduction);
        }
    }

    /**
     * The flag starts as false, matching the trade number shown when the row is built.
     */
    public void hideDetails() {
        // GONE rather than INVISIBLE, so the trade number line takes no space and the row shrinks
        // to the lines above it.
        tradeNumText.setVisibility(GONE);
        tradeIntroText.setVisibility(GONE);
        detailsHidden = true;
    }

    public void showDetails() {
        tradeNumText.setVisibility(VISIBLE);
        tradeIntroText.setVisibility(VISIBLE);
        detailsHidden = false;
    }

    public boolean isDetailsHidden() {
        return detailsHidden;
    }

}

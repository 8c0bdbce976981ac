/*
 * Turns each PaymentRecord into an OrderItemView row whose status, payment line and order number
 * are coloured HTML font strings. A fresh row view is built on every getView call, and every field
 * is set from the record at that position.
 */
package com.veldezo.shoumeng.sdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.veldezo.shoumeng.sdk.game.activity.dialog.OrderItemView;
import com.veldezo.shoumeng.sdk.game.model.PaymentRecords;

import java.util.ArrayList;

public class PayRecordsAdapter extends BaseAdapter {
	Context context;
	ArrayList<PaymentRecords.PaymentRecord> payRecords;
	public PayRecordsAdapter(Context cxt, ArrayList<PaymentRecords.PaymentRecord> records){
		this.context = cxt;
		payRecords = records;
	}

	@Override
	public int getCount() {
		// A null record list reports zero rows.
		return payRecords!=null?payRecords.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return payRecords.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderItemView view = new OrderItemView(context);
        String status = "<font color=\"#ff0000\"> \u5931\u8d25</font>";
        // Only a pay result equal to "1" selects the green status markup, and any other value
        // keeps the red one; the result must not be null, since equals is called on it.
        if(payRecords.get(position).getPayResult().equals("1")){
        	status = "<font color=\"#078a2a\"> \u6210\u529f</font>";
        }
        view.setStatus(status);
        view.setGoodsName(payRecords.get(position).getGameName());
        // The payment line joins the pay way, an orange amount and a unit label, each in its own
        // font span.
        String payInfoText = "<font color=\"#000000\"> "
        		+ payRecords.get(position).getPayway() + "\u652f\u4ed8</font><font color=\"#ee751a\"> "
        		+payRecords.get(position).getAmount()+ "</font><font color=\"#000000\"> \u5143</font>\n</font>";
        view.setPayInfo(payInfoText);
        view.setPayTime(payRecords.get(position).getOrderTime());
        // The order id is wrapped in a gray span after a fixed label.
        view.setTradeNum("<font color=\"#999999\"> (订单账号："+payRecords.get(position).getOrderId()
				+ ")</font>");
        return view;
    }
}

/*
 * Shows an order summary card that collapses to the amount line and, when tapped, expands to add
 * the product and account lines. updateAmount rebuilds both HTML fragments from the fee and
 * PayInfo and redraws according to the expanded flag, while toggleExpanded flips the flag and
 * swaps the arrow icon. A new card starts collapsed.
 */
package com.veldezo.shoumeng.sdk.game.payment.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.shoumeng.sdk.loading.ResourceLoader;
import com.veldezo.shoumeng.sdk.game.payment.PayInfo;
import com.veldezo.shoumeng.sdk.util.DisplayUtil;

public class PayInfoView extends RelativeLayout implements View.OnClickListener {
	private PayInfo payInfo;
	private TextView infoView;
	private ImageView arrowView;

	/**
	 * Labels render black and values orange through Html.fromHtml.
	 */
	private String labelFormat = "<font color=\"#000000\">%s</font>";
	private String valueFormat = "<font color=\"#EE751A\">%s</font>";

	private String amountHtml;
	private String productInfoHtml;

	/**
	 * Starts true; the toggle at the end of initView flips it, so a new card shows collapsed with
	 * the down arrow.
	 */
	private boolean expanded = true;
	/**
	 * Both arrows are loaded when the instance is created, before the constructor body runs.
	 */
	private Drawable arrowUpDrawable = ResourceLoader
			.getBitmapDrawable("icon_arrows_up.png");
	private Drawable arrowDownDrawable = ResourceLoader
			.getBitmapDrawable("icon_arrows_down.png");

	private Context context;

	public PayInfoView(Context context, PayInfo payInfo) {
		super(context);
		this.payInfo = payInfo;
		this.context = context;
		initView();
	}

	private void initView() {
		int margin = DisplayUtil.getDip(getContext(), 5.0F);
		int padding = DisplayUtil.getDip(getContext(), 8.0F);
		setOnClickListener(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
		params.setMargins(0, 0, 0, margin);
		setLayoutParams(params);
		setBackgroundDrawable(ResourceLoader
				.getNinePatchDrawable("pay_info_bg.9.png"));

		setPadding(padding, padding, padding, padding);

		LayoutParams infoParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		infoParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		infoView = new TextView(context);
		infoView.setTextSize(14);
		infoView.setLayoutParams(infoParams);
		addView(infoView);

		arrowView = new ImageView(context);
		LayoutParams closeParams = new RelativeLayout.LayoutParams(
				DisplayUtil.getDip(getContext(), 20.0F),
				DisplayUtil.getDip(getContext(), 10.0F));
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		arrowView.setLayoutParams(closeParams);
		addView(arrowView);

		// Must run before toggleExpanded, which reads amountHtml and productInfoHtml and would
		// otherwise pass null to Html.fromHtml.
		updateAmount(payInfo.getTotalFee());

		toggleExpanded();
	}

	@Override
	public void onClick(View v) {
		if (v == this) {
			toggleExpanded();
		}
	}

	private void toggleExpanded() {
		if (expanded) {
			infoView.setText(Html.fromHtml(amountHtml));
			arrowView.setBackgroundDrawable(arrowDownDrawable);
			expanded = false;
		} else {
			infoView.setText(Html.fromHtml(amountHtml + "<br>" + productInfoHtml));
			arrowView.setBackgroundDrawable(arrowUpDrawable);
			expanded = true;
		}
	}

	/**
	 * Can be called after construction to change the shown fee; the expanded state stays as it is.
	 */
	public void updateAmount(int fee) {
		amountHtml = String.format(labelFormat, "订单金额：")
				+ String.format(valueFormat, fee + "元");
		// Multiplication binds tighter than string concatenation, so ratio times fee is computed
		// first: a ratio of 10 and a fee of 30 put 300 before the coin name, after the game name
		// and a full-width space.
		productInfoHtml = String.format(labelFormat, "订单商品：")
				+ String.format(valueFormat, payInfo.getGameName() + "\u3000"
						+ payInfo.getRatio() * fee + payInfo.getCoinName())
				+ "<br>" + String.format(labelFormat, "用户帐号：")
				+ String.format(valueFormat, payInfo.getUserId());

		if (expanded) {
			infoView.setText(Html.fromHtml(amountHtml + "<br>" + productInfoHtml));
		} else {
			infoView.setText(Html.fromHtml(amountHtml));
		}
	}
}

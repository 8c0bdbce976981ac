/*
 * Shows the available payment ways as a vertical, scrollable list of PayWayItemView rows and keeps
 * one of them selected. Each row is stored under its pay way id. A click notifies the
 * OnPayWayChangeListener with that id, then clears every row and selects the clicked one. The
 * first row starts selected without a callback.
 */
package com.veldezo.shoumeng.sdk.game.payment.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayWayListView extends ScrollView implements View.OnClickListener {
	private Context context;
	private List<PayWayInfo> payways;
	private Map<String, View> payViews;

	private OnPayWayChangeListener payWayListener;

	public PayWayListView(Context context, List<PayWayInfo> payways) {
		super(context);
		this.context = context;
		this.payways = payways;
		payViews = new HashMap<String, View>();
		initView();
	}

	private void initView() {
		// Width wraps the rows and height fills the parent.
		setLayoutParams(new ViewGroup.LayoutParams(-2, -1));
		setVerticalScrollBarEnabled(false);
		setHorizontalFadingEdgeEnabled(false);

		setOverScrollMode(OVER_SCROLL_NEVER);
		setBackgroundColor(0xFF999999);

		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
		linearLayout.setBackgroundColor(Color.TRANSPARENT);
		linearLayout.setOrientation(LinearLayout.VERTICAL);

		addView(linearLayout);

		PayWayItemView view;
		boolean isFirst = true;

		for (PayWayInfo paywayInfo : payways) {
			view = new PayWayItemView(context, paywayInfo);

			linearLayout.addView(view);

			// A repeated pay way id replaces the earlier view in the map, so clicks on that
			// earlier row fail the containsValue check and are ignored.
			payViews.put(paywayInfo.getPayway(), view);
			view.setOnClickListener(this);

			if (isFirst) {
				view.setSelected(true);
				isFirst = false;
			}
		}
	}

	@Override
	public void onClick(View view) {
		if (payViews.containsValue(view) && view instanceof PayWayItemView) {
			PayWayItemView v = (PayWayItemView) view;
			// Called without a null check, so setOnPayWayChangeListener must run before the first
			// click.
			payWayListener.onPayWayChanged(v.getPayWayId());

			for (Map.Entry<String, View> entry : payViews.entrySet()) {
				entry.getValue().setSelected(false);
			}

			v.setSelected(true);
		}
	}

	public void setOnPayWayChangeListener(
			OnPayWayChangeListener onPayWayChangeListener) {
		this.payWayListener = onPayWayChangeListener;
	}

	public static interface OnPayWayChangeListener {

		public void onPayWayChanged(String payway);

	}

}

/*
 * Lays out a horizontal bar of equally wide tab buttons, one per map entry, labelled with the
 * value and identified by the key, with thin dividers between them. A click presses the clicked
 * tab, releases the rest and reports its key to the OnNavClickListener if one is set. Tabs appear
 * in the map's iteration order, and the first one starts pressed.
 */
package com.veldezo.shoumeng.sdk.game.payment.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.veldezo.shoumeng.sdk.util.DisplayUtil;
import com.veldezo.shoumeng.sdk.widget.button.NavTabButton;

import java.util.HashMap;
import java.util.Map;

public class PayWayTabBar extends LinearLayout implements View.OnClickListener {
	private Map<String, NavTabButton> navButtons;
	private Map<String, String> paywayMap;

	private OnNavClickListener navListener;

	public PayWayTabBar(Context context, Map<String, String> paywayMap) {
		super(context);

		navButtons = new HashMap<String, NavTabButton>();
		this.paywayMap = paywayMap;
		initView();
	}

	private void initView() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		setLayoutParams(params);

		setOrientation(HORIZONTAL);

		NavTabButton itemView;
		int i = 0;

		for (Map.Entry<String, String> entry : paywayMap.entrySet()) {
			itemView = new NavTabButton(getContext());
			itemView.setTextSize(14);
			itemView.setText(entry.getValue());
			// Zero width with weight 1 gives each tab an equal share of the bar.
			LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
					0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
			itemView.setLayoutParams(itemParams);
			itemView.setOnClickListener(this);
			navButtons.put(entry.getKey(), itemView);
			addView(itemView);

			// Divider between neighbouring tabs
			if (i < paywayMap.size() - 1) {
				// Only entries before the last get a line, so n tabs get n - 1 lines; with three
				// tabs, i = 0 and i = 1 add one each.
				View lineView = new View(getContext());
				LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
						DisplayUtil.getDip(getContext(), 1.0F),
						LinearLayout.LayoutParams.FILL_PARENT);

				int lpadding = DisplayUtil.getDip(getContext(), 4.0F);
				// 4dp margins on every side keep the 1dp line shorter than the tabs.
				lineParams.setMargins(lpadding, lpadding, lpadding, lpadding);
				lineView.setBackgroundColor(0xFF323232);
				lineView.setLayoutParams(lineParams);
				addView(lineView);
			}

			if (i == 0) {
				itemView.setTabPressed(true);
			}

			i++;
		}
	}

	@Override
	public void onClick(View v) {
		NavTabButton button;

		for (Map.Entry<String, NavTabButton> entry : navButtons.entrySet()) {
			button = entry.getValue();
			if (v == button) {
				// The key is reported even when the clicked tab was already pressed.
				if (navListener != null) {
					navListener.onNavClick(entry.getKey());
				}
				button.setTabPressed(true);
			} else {
				button.setTabPressed(false);
			}
		}
	}

	public void setOnNavClickListener(OnNavClickListener onNavClickListener) {
		navListener = onNavClickListener;
	}

	public static interface OnNavClickListener {

		public void onNavClick(String key);
	}
}

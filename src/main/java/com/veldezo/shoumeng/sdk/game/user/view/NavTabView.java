/*
 * Builds a horizontal row of equally wide tab buttons, one per title, with a thin dark divider
 * between neighbours, and marks the first tab as pressed. A click on any tab presses that tab,
 * releases the others and passes its index to the optional listener.
 */
package com.veldezo.shoumeng.sdk.game.user.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.veldezo.shoumeng.sdk.widget.button.NavTabButton;
import com.veldezo.shoumeng.sdk.util.DisplayUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 横向导航标签栏，标签之间以竖线分隔
 */
public class NavTabView extends LinearLayout implements View.OnClickListener {
	private String[] titles;
	/**
	 * Size in sp units; it is 16 unless the three-argument constructor supplies another value.
	 */
	private int textSize = 16;

	/**
	 * Maps each tab's index to its button so onClick can turn a clicked view back into a position.
	 */
	private Map<Integer, NavTabButton> navButtons = new HashMap<Integer, NavTabButton>();

	private OnNavClickListener navListener;

	public NavTabView(Context context, String[] nav) {
		super(context);
		this.titles = nav;
		buildNav();
	}

	public NavTabView(Context context, String[] nav, int textSize) {
		super(context);
		this.titles = nav;
		this.textSize = textSize;
		buildNav();
	}

	private void buildNav() {
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		params.setMargins(0, DisplayUtil.getDip(getContext(), 2), 0,
				DisplayUtil.getDip(getContext(), 2));
		setLayoutParams(params);
		setOrientation(LinearLayout.HORIZONTAL);

		int index = 0;
		for (String name : titles) {
			NavTabButton itemView = new NavTabButton(getContext());
			itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
			itemView.setText(name);
			LayoutParams itemParams = new LayoutParams(0,
					LayoutParams.WRAP_CONTENT, 1.0f);
			itemView.setLayoutParams(itemParams);
			itemView.setOnClickListener(this);
			navButtons.put(index, itemView);
			addView(itemView);

			// Dividers go only between tabs, so two titles give the children tab, divider, tab.
			if (index < titles.length - 1) {
				View lineView = new View(getContext());
				LayoutParams lineParams = new LayoutParams(
						DisplayUtil.getDip(getContext(), 1),
						LayoutParams.MATCH_PARENT);
				int linePadding = DisplayUtil.getDip(getContext(), 4);
				lineParams.setMargins(linePadding, linePadding, linePadding,
						linePadding);
				lineView.setBackgroundColor(0xFF323232);
				lineView.setLayoutParams(lineParams);
				addView(lineView);
			}

			if (index == 0) {
				itemView.setTabPressed(true);
			}
			index++;
		}
	}

	@Override
	public void onClick(View view) {
		// Every button is visited so that only the clicked one ends up pressed. The listener is
		// called from inside this loop, and it is called again each time the already selected tab
		// is clicked.
		for (Map.Entry<Integer, NavTabButton> entry : navButtons.entrySet()) {
			NavTabButton navButton = entry.getValue();
			if (view == navButton) {
				if (navListener != null) {
					navListener.onNavSelected(entry.getKey());
				}
				navButton.setTabPressed(true);
			} else {
				navButton.setTabPressed(false);
			}
		}
	}

	public void setNavListener(OnNavClickListener onNavClickListener) {
		this.navListener = onNavClickListener;
	}

	public static interface OnNavClickListener {
		public void onNavSelected(int position);
	}
}

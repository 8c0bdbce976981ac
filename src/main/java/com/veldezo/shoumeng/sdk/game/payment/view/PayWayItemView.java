/*
 * Renders one selectable row of a payment-way list: an icon and a name in a horizontal group, an
 * optional small badge next to it, and a narrow indicator at the right edge. setSelected swaps the
 * row background and shows or hides the indicator. getPayWayId exposes the pay way id the row was
 * built from.
 */
package com.veldezo.shoumeng.sdk.game.payment.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.shoumeng.sdk.loading.ResourceLoader;
import com.veldezo.shoumeng.sdk.util.DisplayUtil;

public class PayWayItemView extends RelativeLayout {
	private Context context;
	private ImageView selectIndicator;

	private PayWayInfo payWayInfo;

	public PayWayItemView(Context context, PayWayInfo paywayInfo) {
		super(context);
		this.context = context;
		this.payWayInfo = paywayInfo;

		initView();
	}

	private void initView() {
		// Rows are a fixed 110dp wide and wrap their content height.
		int width = DisplayUtil.getDip(context, 110.0F);
		setLayoutParams(new ViewGroup.LayoutParams(width, -2));
		setBackgroundColor(Color.TRANSPARENT);

		// The badge is positioned RIGHT_OF this id, so mainLayout must carry it and no sibling may
		// share it; 1 << 16 is 65536.
		int id = 1 << 16;
		LinearLayout mainLayout = new LinearLayout(context);
		mainLayout.setId(id);
		LayoutParams mainParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mainParams.addRule(ALIGN_PARENT_LEFT);

		mainLayout.setOrientation(LinearLayout.HORIZONTAL);

		int padding = DisplayUtil.getDip(context, 8.0F);
		// Left padding is 1.4 times the vertical padding, truncated: if 8dp is 16px, it becomes
		// (int) 22.4 = 22px. The right side gets no padding.
		mainLayout.setPadding((int) (padding * 1.4), padding, 0, padding);

		mainLayout.setLayoutParams(mainParams);
		mainLayout.setGravity(Gravity.CENTER);
		addView(mainLayout);

		Drawable icon = ResourceLoader.getBitmapDrawable(payWayInfo.getIcon());
		ImageView iconView = new ImageView(context);
		iconView.setImageDrawable(icon);
		LayoutParams iconParams = new RelativeLayout.LayoutParams(
				DisplayUtil.getDip(getContext(), 25.0F),
				DisplayUtil.getDip(getContext(), 26.0F));

		iconView.setLayoutParams(iconParams);

		mainLayout.addView(iconView);

		TextView nameView = new TextView(context);

		nameView.setTextColor(Color.WHITE);
		nameView.setTextSize(14);
		nameView.setText(payWayInfo.getName());
		LayoutParams nameParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		nameView.setLayoutParams(nameParams);

		mainLayout.addView(nameView);

		// Marks 2 and 3 show a small badge right of the main layout
		if (payWayInfo.getMark() == 2 || payWayInfo.getMark() == 3) {
			Drawable mark;
			String markStr = "";
			// Mark 2 maps to the first badge image and mark 3 to the second; any other mark value
			// skips this block, so markStr is always set here.
			switch (payWayInfo.getMark()) {
			case 2:
				markStr = "mark_1.png";
				break;
			case 3:
				markStr = "mark_2.png";
				break;
			}
			mark = ResourceLoader.getBitmapDrawable(markStr);
			ImageView markView = new ImageView(context);

			markView.setImageDrawable(mark);
			LayoutParams markParams = new RelativeLayout.LayoutParams(
					DisplayUtil.getDip(getContext(), 12.0F),
					DisplayUtil.getDip(getContext(), 12.0F));

			markParams.addRule(RIGHT_OF, id);
			markView.setLayoutParams(markParams);

			addView(markView);

		}

		// An 8dp strip spanning the row height on the right, hidden until the row is selected.
		selectIndicator = new ImageView(getContext());
		selectIndicator.setBackgroundDrawable(ResourceLoader
				.getBitmapDrawable("pay_select.png"));
		LayoutParams selectParams = new RelativeLayout.LayoutParams(
				DisplayUtil.getDip(getContext(), 8.0F),
				LayoutParams.MATCH_PARENT);
		selectParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		selectParams.addRule(RelativeLayout.CENTER_VERTICAL);
		selectIndicator.setLayoutParams(selectParams);

		addView(selectIndicator);
		selectIndicator.setVisibility(View.GONE);
	}

	@Override
	public void setSelected(boolean isSelected) {
		if (isSelected) {
			setBackgroundColor(0xFF333333);
			selectIndicator.setVisibility(View.VISIBLE);
		} else {
			setBackgroundColor(Color.TRANSPARENT);
			selectIndicator.setVisibility(View.GONE);
		}
	}

	public String getPayWayId() {
		return payWayInfo.getPayway();
	}

}

/*
 * Builds a 50 dp menu row with an icon on the left, a title beside it, a centred phone label and
 * an arrow on the right. The background is white and turns orange when the row is pressed or
 * focused. Every constructor calls initView, but only the five-argument one sets title, icon, top
 * margin and phone beforehand; the other two build the row with those fields unset. setPhone
 * changes the centred label after construction.
 */
package com.veldezo.shoumeng.sdk.game.panel;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.shoumeng.sdk.loading.ResourceLoader;
import com.veldezo.shoumeng.sdk.util.DisplayUtil;

public class MenuItemView extends RelativeLayout {
	/**
	 * View ids used by the RelativeLayout rules; the title is placed RIGHT_OF the view carrying
	 * iconId.
	 */
	private final int titleId = 1;
	private final int iconId = 2;
	private final int arrowId = 3;
	private TextView titleText;
	private TextView phoneText;
	protected String title;
	protected int topMargin;
	protected String icon;
	private String phone;

	public MenuItemView(Context context) {
		super(context);
		initView(context);
	}

	public MenuItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public MenuItemView(Context context, String txt, String icon,
			int topMargin, String phone) {
		super(context);
		this.title = txt;
		this.icon = icon;
		this.topMargin = topMargin;
		this.phone = phone;
		initView(context);
	}


	/**
	 * Updates only the displayed label; the phone field keeps its constructor value.
	 */
	public void setPhone(String phone) {
		if (phoneText != null) {
			phoneText.setText(phone);
		}
	}


	private void initView(Context context) {
		int margin = DisplayUtil.getDip(context, 5);

		// LinearLayout params fill the parent's width at 50 dp height; the top margin is the
		// constructor argument, and 0 for the shorter constructors.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				DisplayUtil.getDip(context, 50));
		lp.setMargins(0, topMargin, 0, 0);

		setLayoutParams(lp);
		setGravity(Gravity.CENTER_VERTICAL);

		setPadding(margin * 2, margin, margin * 2, margin);

		ColorDrawable colorPressed = new ColorDrawable(0xffff7c00);
		ColorDrawable colorNormal = new ColorDrawable(0xffffffff);

		// StateListDrawable uses the first state set that matches, so enabled rows that are
		// pressed or focused show orange before the plain enabled entry gives white; the empty set
		// at the end matches any remaining state.
		StateListDrawable sld = new StateListDrawable();
		sld.addState(new int[] { android.R.attr.state_pressed,
				android.R.attr.state_enabled }, colorPressed);
		sld.addState(new int[] { android.R.attr.state_focused,
				android.R.attr.state_enabled }, colorPressed);
		sld.addState(new int[] { android.R.attr.state_enabled }, colorNormal);
		sld.addState(new int[] { android.R.attr.state_focused }, colorPressed);
		sld.addState(new int[] {}, colorNormal);

		setBackgroundDrawable(sld);

		ImageView imgIcon = new ImageView(context);
		LayoutParams imgIconLp = new LayoutParams(
				DisplayUtil.getDip(context, 25),
				DisplayUtil.getDip(context, 25));
		imgIconLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		imgIconLp.addRule(RelativeLayout.CENTER_VERTICAL);
		imgIcon.setLayoutParams(imgIconLp);
		imgIcon.setId(iconId);
		imgIcon.setBackgroundColor(0xff0000ff);
		// This drawable replaces the blue background colour set on the line above.
		imgIcon.setBackgroundDrawable(ResourceLoader.getBitmapDrawable(icon));
		addView(imgIcon);

		titleText = new TextView(context);
		LayoutParams txtMenuLp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		txtMenuLp.addRule(RelativeLayout.RIGHT_OF, iconId);
		txtMenuLp.addRule(RelativeLayout.CENTER_VERTICAL);
		txtMenuLp.setMargins(margin, 0, 0, 0);
		titleText.setLayoutParams(txtMenuLp);
		titleText.setId(titleId);
		titleText.setText(title);
		titleText.setTextColor(0xff000000);
		addView(titleText);

		phoneText = new TextView(context);
		LayoutParams phoneTextLp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// Centred in the whole row, independent of where the icon and title sit.
		phoneTextLp.addRule(RelativeLayout.CENTER_IN_PARENT);
		phoneText.setLayoutParams(phoneTextLp);
		phoneText.setId(titleId);
		phoneText.setText(phone);
		phoneText.setTextColor(0xff000000);
		addView(phoneText);

		View view = new View(context);
		view.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		addView(view);

		ImageView imgNext = new ImageView(context);
		LayoutParams imgNextLp = new LayoutParams(
				DisplayUtil.getDip(context, 15),
				DisplayUtil.getDip(context, 15));
		// Pinned to the right edge and vertically centred, with a 10 dp right margin.
		imgNextLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		imgNextLp.addRule(RelativeLayout.CENTER_VERTICAL);
		imgNextLp.setMargins(0, 0, margin * 2, 0);
		imgNext.setLayoutParams(imgNextLp);
		imgNext.setId(arrowId);

		imgNext.setBackgroundDrawable(ResourceLoader
				.getBitmapDrawable("sm_arrow_right.png"));
		addView(imgNext);

	}

}

/*
 * Navigation tab button with two looks, normal and active, that differ in text colour and
 * underline image. init applies the normal look together with a two-image pressed pair.
 * setTabPressed switches between the looks explicitly and resets the padding each time.
 */
package com.veldezo.shoumeng.sdk.widget.button;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;

import com.veldezo.shoumeng.sdk.loading.ResourceLoader;
import com.veldezo.shoumeng.sdk.util.DisplayUtil;
import com.veldezo.shoumeng.sdk.util.StateImageUtil;

public class NavTabButton extends Button {
	/**
	 * Opaque ARGB text colours for an inactive tab and an active tab.
	 */
	public static final int NORMAL_TEXT_COLOR = 0xff323232;
	public static final int PRESSED_TEXT_COLOR = 0xffee751a;

	public NavTabButton(Context context) {
		super(context);
		init();
	}

	protected void init() {
		setGravity(Gravity.CENTER);
		setTextColor(NORMAL_TEXT_COLOR);
		
		StateImageUtil.setPressedImage(this,
				ResourceLoader.getNinePatchDrawable("nav_line_1.9.png"),
				ResourceLoader.getNinePatchDrawable("nav_line_2.9.png"));
		
		int spacing = DisplayUtil.getDip(getContext(), 4);
		setPadding(spacing, spacing * 2, spacing, spacing * 2);
	}

	public void setTabPressed(boolean pressed) {
		if (pressed) {
			setTextColor(PRESSED_TEXT_COLOR);
			setBackgroundDrawable(ResourceLoader
					.getNinePatchDrawable("nav_line_2.9.png"));
		} else {
			setTextColor(NORMAL_TEXT_COLOR);
			setBackgroundDrawable(ResourceLoader
					.getNinePatchDrawable("nav_line_1.9.png"));
		}
		// The padding is reapplied after the background change because setting a nine-patch
		// background also applies that image's own padding, replacing the earlier values.
		int spacing = DisplayUtil.getDip(getContext(), 4);
		setPadding(spacing, spacing * 2, spacing, spacing * 2);
	}

}

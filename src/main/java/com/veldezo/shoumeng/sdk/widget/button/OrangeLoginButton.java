/*
 * Login button styled in code like GreenLoginButton, with white, centered, bold 18-dip text. Its
 * orange images are plain bitmaps rather than nine-patches.
 */
package com.veldezo.shoumeng.sdk.widget.button;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;

import com.veldezo.shoumeng.sdk.loading.ResourceLoader;
import com.veldezo.shoumeng.sdk.util.StateImageUtil;

public class OrangeLoginButton extends Button {
	public OrangeLoginButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public OrangeLoginButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public OrangeLoginButton(Context context) {
		super(context);
		init();
	}

	/**
	 * login_orange_normal.png fills the first and third slots of setStateImage and
	 * login_orange_press.png the second.
	 */
	protected void init() {
		setTextColor(Color.WHITE);
		setGravity(Gravity.CENTER);
		setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		getPaint().setFakeBoldText(true);
		StateImageUtil.setStateImage(this, ResourceLoader.getBitmapDrawable("login_orange_normal.png"),
				ResourceLoader.getBitmapDrawable("login_orange_press.png"),
				ResourceLoader.getBitmapDrawable("login_orange_normal.png"));

	}
}

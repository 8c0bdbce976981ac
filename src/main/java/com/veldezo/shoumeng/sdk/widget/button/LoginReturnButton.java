/*
 * Return button whose background comes from two bitmap images loaded through ResourceLoader and
 * passed to StateImageUtil.setStateImage.
 */
package com.veldezo.shoumeng.sdk.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.veldezo.shoumeng.sdk.loading.ResourceLoader;
import com.veldezo.shoumeng.sdk.util.StateImageUtil;

public class LoginReturnButton extends Button {
	public LoginReturnButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public LoginReturnButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LoginReturnButton(Context context) {
		super(context);
		init();
	}

	/**
	 * loginReturn_normal.png fills the first and third slots and loginReturn_pressed.png the
	 * second.
	 */
	protected void init() {
		StateImageUtil.setStateImage(this, ResourceLoader.getBitmapDrawable("loginReturn_normal.png"),
				ResourceLoader.getBitmapDrawable("loginReturn_pressed.png"),
				ResourceLoader.getBitmapDrawable("loginReturn_normal.png"));

	}
}

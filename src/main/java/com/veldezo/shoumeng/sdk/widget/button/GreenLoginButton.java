/*
 * Login button styled entirely in code: white, centered, bold text at 18 dip, plus green
 * nine-patch images passed to StateImageUtil.setStateImage.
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

/**
 * 绿色登陆按钮
 * 
 * 
 */
public class GreenLoginButton extends Button {
	public GreenLoginButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public GreenLoginButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public GreenLoginButton(Context context) {
		super(context);
		init();
	}

	/**
	 * COMPLEX_UNIT_DIP scales the 18 with screen density but not with the user's font scale. Fake
	 * bold thickens the strokes on the Paint instead of switching to a bold typeface.
	 */
	protected void init() {
		setTextColor(Color.WHITE);
		setGravity(Gravity.CENTER);
		setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		getPaint().setFakeBoldText(true);
		StateImageUtil.setStateImage(this, ResourceLoader.getNinePatchDrawable("login_green_normal.9.png"),
				ResourceLoader.getNinePatchDrawable("login_green_pressed.9.png"),
				ResourceLoader.getNinePatchDrawable("login_green_normal.9.png"));

	}
}

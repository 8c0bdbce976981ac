/*
 * Green Button whose background comes from three nine-patch images loaded through ResourceLoader
 * and passed to StateImageUtil.setStateImage.
 */
package com.veldezo.shoumeng.sdk.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.veldezo.shoumeng.sdk.loading.ResourceLoader;
import com.veldezo.shoumeng.sdk.util.StateImageUtil;

/**
 * 绿色按钮
 * 
 * 
 */
public class GreenButton extends Button {

	public GreenButton(Context context) {
		super(context);
		init();
	}

	public GreenButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public GreenButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * button_green_1.9.png is passed first and third, and button_green_2.9.png second, so only the
	 * second slot differs.
	 */
	protected void init() {
		StateImageUtil
				.setStateImage(
						this,
						ResourceLoader
								.getNinePatchDrawable("button_green_1.9.png"),
						ResourceLoader
								.getNinePatchDrawable("button_green_2.9.png"),
						ResourceLoader
								.getNinePatchDrawable("button_green_1.9.png"));

	}
}

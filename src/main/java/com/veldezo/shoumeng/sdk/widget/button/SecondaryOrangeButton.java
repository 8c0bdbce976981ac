/*
 * Secondary orange button built from three nine-patch images loaded through ResourceLoader and
 * passed to StateImageUtil.setStateImage.
 */
package com.veldezo.shoumeng.sdk.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.veldezo.shoumeng.sdk.loading.ResourceLoader;
import com.veldezo.shoumeng.sdk.util.StateImageUtil;

/**
 * 橘色按钮
 * 
 * 
 */
public class SecondaryOrangeButton extends Button {
	public SecondaryOrangeButton(Context context) {
		super(context);
		init();
	}

	public SecondaryOrangeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SecondaryOrangeButton(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Unlike OrangeButton, it passes its own third image, button_disable.9.png, which BlueButton
	 * also uses, instead of repeating the normal image.
	 */
	protected void init() {
		StateImageUtil
				.setStateImage(
						this,
						ResourceLoader
								.getNinePatchDrawable("orange1_button_normal.9.png"),
						ResourceLoader
								.getNinePatchDrawable("orange1_button_pressed.9.png"),
						ResourceLoader.getNinePatchDrawable("button_disable.9.png"));
	}
}

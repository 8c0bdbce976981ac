/*
 * Gives a Button its background by passing three blue nine-patch images, loaded by name through
 * ResourceLoader, to StateImageUtil.setStateImage.
 */
package com.veldezo.shoumeng.sdk.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.veldezo.shoumeng.sdk.loading.ResourceLoader;
import com.veldezo.shoumeng.sdk.util.StateImageUtil;

/**
 * 蓝色按钮
 * 
 */
public class BlueButton extends Button {

	public BlueButton(Context context) {
		super(context);
		init();
	}

	public BlueButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BlueButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Runs at the end of every constructor, after the superclass constructor has finished. The
	 * third image is button_disable.9.png, an asset that SecondaryOrangeButton also uses.
	 */
	protected void init() {
		StateImageUtil
				.setStateImage(
						this,
						ResourceLoader.getNinePatchDrawable("blue_button_normal.9.png"),
						ResourceLoader.getNinePatchDrawable("blue_button_pressed.9.png"),
						ResourceLoader.getNinePatchDrawable("button_disable.9.png"));
	}
}

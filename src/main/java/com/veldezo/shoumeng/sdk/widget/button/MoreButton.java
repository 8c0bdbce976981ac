/*
 * "More" button whose background comes from bitmap images loaded through ResourceLoader and passed
 * to StateImageUtil.setStateImage.
 */
package com.veldezo.shoumeng.sdk.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.veldezo.shoumeng.sdk.loading.ResourceLoader;
import com.veldezo.shoumeng.sdk.util.StateImageUtil;

/**
 * 更多按钮
 * 
 * 
 */
public class MoreButton extends Button {

	public MoreButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public MoreButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MoreButton(Context context) {
		super(context);
		init();
	}

	/**
	 * more_normal.png is passed first and third, and more_pressed.png second, so only the second
	 * slot shows a different image.
	 */
	protected void init() {

		StateImageUtil
				.setStateImage(this,
						ResourceLoader.getBitmapDrawable("more_normal.png"),
						ResourceLoader.getBitmapDrawable("more_pressed.png"),
						ResourceLoader.getBitmapDrawable("more_normal.png"));
	}
}

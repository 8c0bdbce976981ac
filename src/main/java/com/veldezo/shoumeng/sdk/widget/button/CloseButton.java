/*
 * Close-window button whose background comes from StateImageUtil.setStateImage, with bitmap images
 * loaded through ResourceLoader.
 */
package com.veldezo.shoumeng.sdk.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.veldezo.shoumeng.sdk.loading.ResourceLoader;
import com.veldezo.shoumeng.sdk.util.StateImageUtil;

/**
 * 窗口关闭按钮
 * 
 */
public class CloseButton extends Button {
	public CloseButton(Context context) {
		super(context);
		init();
	}

	public CloseButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CloseButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	/**
	 * close_1.png fills the first and third arguments and close_2.png the second, so only the
	 * second slot shows a different image.
	 */
	protected void init() {
		StateImageUtil
				.setStateImage(
						this,
						ResourceLoader.getBitmapDrawable("close_1.png"),
						ResourceLoader.getBitmapDrawable("close_2.png"),
						ResourceLoader.getBitmapDrawable("close_1.png"));
	}
}

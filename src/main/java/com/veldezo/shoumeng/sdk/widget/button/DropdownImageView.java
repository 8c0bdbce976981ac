/*
 * An ImageView, not a Button, that gets the same three-image treatment from
 * StateImageUtil.setStateImage, using the dropdown button images.
 */
package com.veldezo.shoumeng.sdk.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.veldezo.shoumeng.sdk.loading.ResourceLoader;
import com.veldezo.shoumeng.sdk.util.StateImageUtil;

public class DropdownImageView extends ImageView {

	public DropdownImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public DropdownImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public DropdownImageView(Context context) {
		super(context);
		init();
	}

	/**
	 * dropdown_btn_normal.png is passed in both the first and third slots, and only the second
	 * slot uses dropdown_btn_press.png.
	 */
	protected void init() {
		
		StateImageUtil
				.setStateImage(this,
						ResourceLoader.getBitmapDrawable("dropdown_btn_normal.png"),
						ResourceLoader.getBitmapDrawable("dropdown_btn_press.png"),
						ResourceLoader.getBitmapDrawable("dropdown_btn_normal.png"));
	}
}

/*
 * Orange button that passes four nine-patch images to StateImageUtil.setStateImage, the last of
 * them a selected image.
 */
package com.veldezo.shoumeng.sdk.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.veldezo.shoumeng.sdk.loading.ResourceLoader;
import com.veldezo.shoumeng.sdk.util.StateImageUtil;

/**
 * 可以切换颜色的橘色按钮
 * 
 * 
 */
public class SelectableOrangeButton extends Button {
	public SelectableOrangeButton(Context context) {
		super(context);
		init();
	}

	public SelectableOrangeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SelectableOrangeButton(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * orange_button_normal.9.png fills the first and third slots. The second slot uses
	 * orange_button_pressed.9.png and the added fourth slot uses orange_button_selected.9.png.
	 */
	protected void init() {
		StateImageUtil
				.setStateImage(
						this,
						ResourceLoader
								.getNinePatchDrawable("orange_button_normal.9.png"),
						ResourceLoader
								.getNinePatchDrawable("orange_button_pressed.9.png"),
						ResourceLoader.getNinePatchDrawable("orange_button_normal.9.png"),
						ResourceLoader.getNinePatchDrawable("orange_button_selected.9.png"));
	}
}

/*
 * Orange button whose background is set directly and then passed to StateImageUtil.setStateImage
 * together with a pressed image.
 */
package com.veldezo.shoumeng.sdk.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.veldezo.shoumeng.sdk.loading.ResourceLoader;
import com.veldezo.shoumeng.sdk.util.StateImageUtil;

/**
 * 按下去能改变颜色的橘黄色按钮
 * 
 * 
 */
public class OrangeButton extends Button {

	public OrangeButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public OrangeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public OrangeButton(Context context) {
		super(context);
		init();
	}

	/**
	 * The pressed image comes from the orange1 set that SecondaryOrangeButton uses, not from
	 * orange_button_pressed.9.png, which SelectableOrangeButton uses.
	 */
	protected void init() {
		setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("orange_button_normal.9.png"));
		
		StateImageUtil.setStateImage(this,
				ResourceLoader.getNinePatchDrawable("orange_button_normal.9.png"),
				ResourceLoader.getNinePatchDrawable("orange1_button_pressed.9.png"),
				ResourceLoader.getNinePatchDrawable("orange_button_normal.9.png"));
	}
}

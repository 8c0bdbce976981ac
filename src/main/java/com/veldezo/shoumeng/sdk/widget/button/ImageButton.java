/*
 * Image button of fixed size, 140 by 108 dip with margins, whose background switches between a
 * normal and a pressed image loaded by path.
 */
package com.veldezo.shoumeng.sdk.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import com.veldezo.shoumeng.sdk.loading.ResourceLoader;
import com.veldezo.shoumeng.sdk.util.DisplayUtil;
import com.veldezo.shoumeng.sdk.util.StateImageUtil;

/**
 * 通用图片按钮
 * 
 */
public class ImageButton extends Button {

	/**
	 * Read by initLayout; only the path constructor sets these before that call, so the other
	 * constructors pass null paths to the loader.
	 */
	protected String pressedImage;
	protected String normalImage;
	
	public ImageButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initLayout(context);
	}

	public ImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout(context);
	}

	public ImageButton(Context context) {
		super(context);
		initLayout(context);
	}
	
	public ImageButton(Context context,String pressedImagePath, String normalImagePath) {
		super(context);
		// Assigned before initLayout, because initLayout loads the images from these fields.
		pressedImage = pressedImagePath;
		normalImage = normalImagePath;
		initLayout(context);
	}
	
	private void initLayout(Context context) {
		int p = DisplayUtil.getDip(context, 5);
		
		LinearLayout.LayoutParams imageButtonlp = new LinearLayout.LayoutParams(
				DisplayUtil.getDip(context, 140),
				DisplayUtil.getDip(context, 108));
		// Margins are 15 dip left and right, 10 dip on top (p * 2) and 5 dip below.
		imageButtonlp.setMargins(DisplayUtil.getDip(context, 15),
				p * 2, DisplayUtil.getDip(context, 15), p * 1);
		setLayoutParams(imageButtonlp);
		// The normal image fills both the first and third state slots.
		StateImageUtil.setStateImage(this,
				ResourceLoader.getBitmapDrawable(normalImage),
				ResourceLoader.getBitmapDrawable(pressedImage),
				ResourceLoader.getBitmapDrawable(normalImage));	
	}

}

/*
 * Sets view backgrounds through setBackgroundDrawable. Three overloads wrap the given images in a
 * PressableDrawable that switches image by view state, and the last two helpers set a single
 * background or an ImageView's image directly.
 */
package com.veldezo.shoumeng.sdk.util;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.veldezo.shoumeng.sdk.widget.PressableDrawable;

/**
 * 给 View 设置按状态切换的背景图
 */
public class StateImageUtil {

	/**
	 * 背景：平时 normal，按下 pressed，不可用 disabled
	 */
	public static void setStateImage(View view, Drawable normal,
			Drawable pressed, Drawable disabled) {
		view.setBackgroundDrawable(new PressableDrawable(normal, pressed,
				disabled));
	}

	/**
	 * 同上，选中(setSelected(true))时显示 selected
	 */
	public static void setStateImage(View view, Drawable normal,
			Drawable pressed, Drawable disabled, Drawable selected) {
		view.setBackgroundDrawable(new PressableDrawable(normal, pressed,
				disabled, selected));
	}

	/**
	 * 背景：平时 normal，按下 pressed。
	 * 悬浮按钮的红点闪烁靠换第一张图，所以第一张是平时的图。
	 */
	public static void setPressedImage(View view, Drawable normal,
			Drawable pressed) {
		view.setBackgroundDrawable(new PressableDrawable(normal, pressed));
	}

	/**
	 * Uses setBackgroundDrawable like the other helpers, which also exists on API levels that
	 * predate setBackground.
	 */
	public static void setBackground(View view, Drawable drawable) {
		view.setBackgroundDrawable(drawable);
	}

	/**
	 * Sets the foreground image, not the background, unlike the other helpers.
	 */
	public static void setImage(ImageView view, Drawable drawable) {
		view.setImageDrawable(drawable);
	}
}

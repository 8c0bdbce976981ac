/*
 * Builds GradientDrawable backgrounds, converting dip sizes to pixels through DisplayUtil.getDip.
 * createStrokedShape builds on createRoundedShape, and createDefaultBorder builds on
 * createStrokedShape.
 */
package com.veldezo.shoumeng.sdk.game;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.veldezo.shoumeng.sdk.util.DisplayUtil;

/**
 * 圆角、描边背景。半径和描边宽度的单位是 dip。
 */
public class ShapeFactory {

	public static Drawable createRoundedShape(Context context, int fillColor,
			int radiusDip) {
		GradientDrawable shape = new GradientDrawable();
		shape.setColor(fillColor);
		shape.setCornerRadius(DisplayUtil.getDip(context, radiusDip));
		return shape;
	}

	public static Drawable createStrokedShape(Context context, int fillColor,
			int radiusDip, int strokeColor, int strokeWidthDip) {
		// The cast holds because createRoundedShape returns the GradientDrawable it creates.
		GradientDrawable shape = (GradientDrawable) createRoundedShape(context,
				fillColor, radiusDip);
		shape.setStroke(DisplayUtil.getDip(context, strokeWidthDip), strokeColor);
		return shape;
	}

	/**
	 * 白底、1dip 浅灰边框，与用户中心的格子相同
	 */
	public static Drawable createDefaultBorder(Context context) {
		// Colours are ARGB with full alpha: an opaque white fill and a light-grey stroke. Both the
		// corner radius and the stroke width are 1 dip.
		return createStrokedShape(context, 0xFFFFFFFF, 1, 0xFFE5E5E5, 1);
	}
}

/*
 * Provides one shared gray rectangle outline with a 5-pixel stroke, configured once in a static
 * block, so every user gets the same ShapeDrawable and paint.
 */
package com.veldezo.shoumeng.sdk.drawable;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;

/**
 * <p>
 * 描述：
 *  边框
 * <p>
 */
public class BorderDrawable {

	public static final ShapeDrawable BORDER = new ShapeDrawable(new RectShape());

	static {
		Paint paint = BORDER.getPaint();
		paint.setColor(Color.GRAY);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(5F);
	}
}

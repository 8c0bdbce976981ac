/*
 * Fills a GradientDrawable with a solid colour and rounded corners. The constructors choose
 * between a default radius of 15, a given single radius, an optional 1-pixel stroke and per-corner
 * radii.
 */
package com.veldezo.shoumeng.sdk.widget;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

/**
 * 圆角背景
 * 
 * 
 */
public class RoundedDrawable extends GradientDrawable {
	private static final float DEFAULT_RADIUS = 15f;
	private static final int LIGHT_BACKGROUND = Color.parseColor("#f2f2f2");
	private static final int DEFAULT_BACKGROUND = Color.parseColor("#DFDFE0");
	private static final int STROKE_WIDTH = 1;

	int[] gradientColors = { 0xFF255779, 0xFF3E7492, 0xFFA6C0CD };

	public RoundedDrawable() {
		setCornerRadius(DEFAULT_RADIUS);
		setColor(DEFAULT_BACKGROUND);
	}

	public RoundedDrawable(int backgroundColor) {
		setCornerRadius(DEFAULT_RADIUS);
		setColor(backgroundColor);
	}

	/**
	 * The stroke is drawn in the fill colour, so the outline blends into the background.
	 */
	public RoundedDrawable(int backgroundColor, float radius) {
		setCornerRadius(radius);
		setStroke(STROKE_WIDTH, backgroundColor);
		setColor(backgroundColor);
	}

	public RoundedDrawable(int backgroundColor, int strokeColor, float radius) {
		setCornerRadius(radius);
		setStroke(STROKE_WIDTH, strokeColor);
		setColor(backgroundColor);
	}

	/**
	 * Expands radii into the eight x/y values that setCornerRadii expects, in the order top-left,
	 * top-right, bottom-right, bottom-left. Two values such as {8, 0} round the top corners by 8
	 * and leave the bottom corners square. Four values give each corner its own radius, and any
	 * other length uses DEFAULT_RADIUS. The array must not be null.
	 */
	public RoundedDrawable(int backgroundColor, float radii[]) {
		if (radii.length == 2) {
			setCornerRadii(new float[] { radii[0], radii[0], radii[0],
					radii[0], radii[1], radii[1], radii[1], radii[1] });
		} else if (radii.length == 4) {
			setCornerRadii(new float[] { radii[0], radii[0], radii[1],
					radii[1], radii[2], radii[2], radii[3], radii[3] });
		} else {
			setCornerRadius(DEFAULT_RADIUS);
		}
		setColor(backgroundColor);
	}

}

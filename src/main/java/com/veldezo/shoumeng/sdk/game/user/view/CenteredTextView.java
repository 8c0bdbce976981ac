/*
 * Draws its text with a StaticLayout centred across the full view width, instead of TextView's own
 * drawing. The layout is built on size change and rebuilt on every draw from the current text,
 * size and colour.
 */
package com.veldezo.shoumeng.sdk.game.user.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class CenteredTextView extends TextView {
	private TextPaint paint;
	private StaticLayout layout;

	public CenteredTextView(Context context) {
		super(context);
	}

	public CenteredTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onSizeChanged(int xNew, int yNew, int xOld, int yOld) {
		super.onSizeChanged(xNew, yNew, xOld, yOld);
		// The layout is rebuilt here and again on every draw, so text or colour set afterwards is
		// drawn too.
		updateLayout();
	}

	private void updateLayout() {
		this.paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(getTextSize());
		paint.setColor(getCurrentTextColor());
		// The width comes from getWidth(), so the wrap width is whatever the view measures. Before
		// layout it is zero.
		this.layout = new StaticLayout(getText(), paint, getWidth(),
				Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
	}

	/**
	 * super.onDraw is not called, so only the centred layout is painted.
	 */
	protected void onDraw(Canvas canvas) {
		updateLayout();
		layout.draw(canvas);
	}
}

/*
 * Shows the popup in its own window, added through WindowManager, instead of inside a parent
 * layout. show() attaches the view as a centered window before running onShow and making the view
 * visible. close() runs onClose, hides the view and removes the window, so each show must be
 * paired with a close for the window to be detached.
 */
package com.veldezo.shoumeng.sdk.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.WindowManager;

public abstract class WindowPopupLayout extends PopupLayout {
	public WindowPopupLayout(Context context) {
		super(context);
	}

	public WindowPopupLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WindowPopupLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void show() {
		if (!shown) {
			// A system alert window with FLAG_NOT_FOCUSABLE; the window never takes key focus, so
			// touches and keys outside it go to the window underneath.
			WindowManager.LayoutParams params = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
					PixelFormat.TRANSLUCENT);
			params.gravity = Gravity.CENTER;
			WindowManager wm = (WindowManager) getContext().getSystemService(
					Context.WINDOW_SERVICE);
			// The window is added first. If addView throws, the method exits before onShow, and
			// shown stays false.
			wm.addView(this, params);
			onShow();
			setVisibility(VISIBLE);
			shown = true;
		}
	}

	@Override
	public void close() {
		// Any exception during closing is printed and swallowed. If it happens before the last
		// step, shown stays true, and a later close() runs onClose and the removal again.
		try {
			if (shown) {
				onClose();
				setVisibility(GONE);
				WindowManager wm = (WindowManager) getContext()
						.getSystemService(Context.WINDOW_SERVICE);
				wm.removeView(this);
				shown = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

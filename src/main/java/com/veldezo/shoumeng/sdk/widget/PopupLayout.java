/*
 * Base for overlay layouts that switch between VISIBLE and GONE. The shown flag turns repeated
 * show or close calls into no-ops, and onShow and onClose are hooks for subclasses to extend.
 */
package com.veldezo.shoumeng.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 弹出式包装布局
 * 
 */
public abstract class PopupLayout extends RelativeLayout {
	protected boolean shown = false;
	protected String title = "";

	/**
	 * Each constructor ends by calling the abstract initViews, which runs before any subclass
	 * field initializers. A subclass initViews therefore cannot rely on its own fields being set.
	 */
	public PopupLayout(Context context) {
		super(context);
		initViews(context);
	}

	public PopupLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public PopupLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	public PopupLayout(Context context, String title) {
		super(context);
		// The title is assigned before initViews so the subclass can read it while building its
		// views.
		this.title = title;
		initViews(context);
	}

	public boolean isShowing() {
		return shown;
	}

	/**
	 * The hook runs before the view becomes visible.
	 */
	public void show() {
		if (!shown) {
			onShow();
			setVisibility(VISIBLE);
			shown = true;
		}
	}

	public void close() {
		if (shown) {
			onClose();
			setVisibility(GONE);
			shown = false;
		}
	}

	protected void onShow() {
	}

	protected void onClose() {
	}

	protected abstract void initViews(Context context);
}

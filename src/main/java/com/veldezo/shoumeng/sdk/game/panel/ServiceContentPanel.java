/*
 * PageFrame page whose content area holds one ServiceContentView filling its width and height; the
 * view is exposed as a public field so callers can reach it after construction.
 */
package com.veldezo.shoumeng.sdk.game.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.veldezo.shoumeng.sdk.game.activity.dialog.ServiceContentView;
import com.veldezo.shoumeng.sdk.game.titlebar.PageFrame;

public class ServiceContentPanel extends PageFrame {
	public ServiceContentView serviceContentView;

	public ServiceContentPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		initServiceContent(context);
	}

	public ServiceContentPanel(Context context, String tittle) {
		super(context, tittle);
		initServiceContent(context);
	}

	public ServiceContentPanel(Context context) {
		super(context);
		initServiceContent(context);
	}

	private void initServiceContent(Context context) {
		// Created by every constructor, so the field is non-null once construction finishes.
		serviceContentView = new ServiceContentView(context);
		getContentLayout().addView(serviceContentView,
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.FILL_PARENT));
	}

}

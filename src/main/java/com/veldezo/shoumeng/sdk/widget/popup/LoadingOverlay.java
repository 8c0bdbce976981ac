/*
 * Full-screen translucent layer that centres a LoadingPanel showing the payment loading message
 * and serves as an Overlay. onShow and onClose show or hide the panel and record that in
 * panelShown, so a repeated show or close does nothing until the state flips.
 */
package com.veldezo.shoumeng.sdk.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.veldezo.shoumeng.sdk.loading.LoadingMessages;
import com.veldezo.shoumeng.sdk.resource.LoadingStep;
import com.veldezo.shoumeng.sdk.util.DisplayUtil;
import com.veldezo.shoumeng.sdk.widget.WindowPopupLayout;

public class LoadingOverlay extends WindowPopupLayout implements Overlay {

	private LoadingPanel loadingPanel;

	public LoadingOverlay(Context context) {
		super(context);
	}

	public LoadingOverlay(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LoadingOverlay(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void initViews(Context context) {
		setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		// Alpha 50 of 255, about a fifth opaque, dims the screen behind the panel.
		setBackgroundColor(Color.argb(50, 40, 40, 40));
		setGravity(Gravity.CENTER);
		// Being clickable, the layer consumes touches, so views underneath cannot be pressed while
		// it covers them.
		setClickable(true);

		loadingPanel = new LoadingPanel(context);
		loadingPanel.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil
				.getDip(context, 320),
				LinearLayout.LayoutParams.WRAP_CONTENT));
		String message = LoadingMessages
				.getLoadingMessage(LoadingStep.pay);
		loadingPanel.setMessage(message);
		addView(loadingPanel);

		// shown belongs to the superclass; whether the panel is open is tracked separately in
		// panelShown.
		shown = false;
	}

	@Override
	protected void onShow() {
		if (!isOpen()) {
			loadingPanel.requestFocus();
			loadingPanel.show();
			setShown(true);
		}
	}

	@Override
	protected void onClose() {
		if (isOpen()) {
			loadingPanel.close();
			setShown(false);
		}
	}

	private boolean panelShown = false;

	/**
	 * True only between an onShow and the next onClose.
	 */
	public boolean isOpen() {
		return panelShown;
	}

	private void setShown(boolean showStatus) {
		panelShown = showStatus;
	}

}

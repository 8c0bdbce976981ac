/*
 * Builds a full-screen, dimmed layer that centres one LoadingPanel carrying the initialize-step
 * message. The inherited show and close hooks are passed straight to that panel. initViews lays
 * out the view. onShow and onClose then call panel.show() and panel.close() every time they run,
 * with no state check of their own, so repeated calls reach the panel each time.
 */
package com.veldezo.shoumeng.sdk.game.activity.dialog;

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
import com.veldezo.shoumeng.sdk.widget.popup.LoadingPanel;
import com.veldezo.shoumeng.sdk.widget.popup.Overlay;

public class InitializeLoadingOverlay extends WindowPopupLayout implements Overlay {
	private LoadingPanel panel;

	public InitializeLoadingOverlay(Context context) {
		super(context);
	}

	public InitializeLoadingOverlay(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InitializeLoadingOverlay(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void initViews(Context context) {
		setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		// Alpha 50 of 255 over dark grey, so the screen behind stays visible but dimmed.
		setBackgroundColor(Color.argb(50,40,40,40));
		setGravity(Gravity.CENTER);
		// A clickable view consumes touches, so taps on the overlay do not reach the views beneath
		// it.
		setClickable(true);

		panel = new LoadingPanel(context);
		panel.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.getDip(context, 320),
				RelativeLayout.LayoutParams.WRAP_CONTENT));
		panel.setMessage(LoadingMessages.getLoadingMessage(LoadingStep.initialize));
		addView(panel);
		shown = false;
	}

	@Override
	protected void onShow() {
		panel.show();
	}

	@Override
	protected void onClose() {
		panel.close();
	}
}

/*
 * Shows a full-screen dim overlay with a 320dp LoadingPanel centred on it, displaying the loading
 * message for the register step. The constructors only delegate to WindowPopupLayout. initViews,
 * onShow and onClose override its hooks, and show and close are passed on to the panel.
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

public class RegisterLoadingOverlay extends WindowPopupLayout implements Overlay{

	private LoadingPanel panel;

	public RegisterLoadingOverlay(Context context) {
		super(context);
	}

	public RegisterLoadingOverlay(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RegisterLoadingOverlay(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void initViews(Context context) {
		setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Alpha 50 out of 255 makes the dark grey about 20% opaque, so the screen behind stays
		// visible but dimmed.
		setBackgroundColor(Color.argb(50, 40, 40, 40));
		setGravity(Gravity.CENTER);
		// Being clickable, the overlay takes touches itself, so views underneath can't be tapped
		// while it is up.
		setClickable(true);
		
		panel = new LoadingPanel(context);
		// The panel is 320dp wide, converted to pixels, and as tall as its content.
		panel.setLayoutParams(new LinearLayout.LayoutParams(
				DisplayUtil.getDip(context, 320), LayoutParams.WRAP_CONTENT));
		panel.setMessage(LoadingMessages.getLoadingMessage(LoadingStep.register));
		addView(panel);
		
		// shown is inherited from WindowPopupLayout; it is set to false so the overlay starts in
		// its hidden state once built.
		shown = false;
	}

	@Override
	protected void onShow() {
		// Showing or closing the overlay also shows or closes the panel, so the message display
		// follows the overlay.
		panel.show();
	}

	@Override
	protected void onClose() {
		panel.close();
	}
}

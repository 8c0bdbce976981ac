/*
 * Shows a full-screen, dimmed layer that centres a LoadingPanel with the login-step message. The
 * panel is shown or closed only when its state changes. initViews builds the layout while
 * panelShown is still false. onShow calls panel.show() only when the flag is false and then sets
 * it, and onClose calls panel.close() only when it is true and then clears it. So two onShow calls
 * in a row reach the panel once, and an onClose before any onShow does nothing. isPanelShown
 * exposes the flag.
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

/**
 * Full-screen loading overlay for the login step. Unlike InitializeLoadingOverlay, it tracks its
 * own visibility in panelShown.
 */
public class LoginLoadingOverlay extends WindowPopupLayout implements Overlay {
	private LoadingPanel panel;
	/**
	 * Starts false and is changed only by onShow and onClose, so it mirrors the last show or close
	 * that actually reached the panel.
	 */
	private boolean panelShown=false;

	public LoginLoadingOverlay(Context context) {
		super(context);
	}

	public LoginLoadingOverlay(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LoginLoadingOverlay(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void initViews(Context context) {
		setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		setBackgroundColor(Color.argb(50, 40, 40, 40));
		setGravity(Gravity.CENTER);
		setClickable(true);
		panel = new LoadingPanel(context);
		panel.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.getDip(context, 320),
				RelativeLayout.LayoutParams.WRAP_CONTENT));
		panel.setMessage(LoadingMessages.getLoadingMessage(LoadingStep.login));
		addView(panel);
		shown = false;
	}

	@Override
	protected void onShow() {
		if (!panelShown) {
			panel.show();
			panelShown = true;
		}
	}

	@Override
	protected void onClose() {
		// A close without a matching show is skipped, so panel.close() is never called on a panel
		// this class has not shown.
		if (panelShown) {
			panel.close();
			panelShown = false;
		}
	}

	/**
	 * Reports panelShown, the state of the loading panel.
	 */
	public boolean isPanelShown() {
		return panelShown;
	}
}

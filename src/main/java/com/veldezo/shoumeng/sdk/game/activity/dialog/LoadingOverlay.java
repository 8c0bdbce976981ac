/*
 * Full-window translucent layer with a centered loading panel, passed to HttpRequest as its
 * loading view; its show and close hooks forward to the panel.
 */
package com.veldezo.shoumeng.sdk.game.activity.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.veldezo.shoumeng.sdk.util.DisplayUtil;
import com.veldezo.shoumeng.sdk.widget.WindowPopupLayout;
import com.veldezo.shoumeng.sdk.widget.popup.LoadingPanel;
import com.veldezo.shoumeng.sdk.widget.popup.Overlay;

public class LoadingOverlay extends WindowPopupLayout implements Overlay {

	private LoadingPanel progressView;
	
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
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		// Alpha 50 of 255, about 20% opacity, dims the dialog beneath without hiding it.
		setBackgroundColor(Color.argb(50, 40, 40, 40));
		setGravity(Gravity.CENTER);
		//阻止点击事件，避免下层对话框触发
        setClickable(true);
		
		// A 320 dip wide panel, centered by the gravity set above.
		progressView = new LoadingPanel(context);
		progressView.setLayoutParams(new LinearLayout.LayoutParams(
				DisplayUtil.getDip(context, 320), LinearLayout.LayoutParams.WRAP_CONTENT));
		progressView.setMessage("努力加载中...");
		
		addView(progressView);
		
		// Resets the inherited shown flag to false once the views are built.
		shown = false;
	}

	@Override
	protected void onShow() {
		progressView.show();
	}

	@Override
	protected void onClose() {
		progressView.close();
	}
}

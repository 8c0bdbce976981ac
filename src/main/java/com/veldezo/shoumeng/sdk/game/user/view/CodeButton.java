/*
 * A button that locks itself for a countdown after start() and shows the seconds left, restoring
 * its label and drawables at zero. The counter is static, so a CodeButton built while a countdown
 * runs resumes from the remaining value.
 */
package com.veldezo.shoumeng.sdk.game.user.view;

import android.content.Context;
import android.os.Handler;
import android.widget.Button;

import com.veldezo.shoumeng.sdk.loading.ResourceLoader;
import com.veldezo.shoumeng.sdk.util.StateImageUtil;

public class CodeButton extends Button {

	private final int totalSeconds = 60;

	/**
	 * Shared by every instance. A value above zero means a countdown is in progress.
	 */
	private static int sharedCountdown = 0;
	// 按钮有没有使用
	private boolean counting = false;

	private String name;

	Handler handler = new Handler();

	public CodeButton(Context context, String name) {
		super(context);
		this.name = name;
		init();
	}

	private void init() {
		setText(name);

		if (sharedCountdown > 0) {

			setText(sharedCountdown + "s");
			// Resumes ticking for a button built mid-countdown, for example when the screen is
			// reopened within the 60 seconds.
			handler.postDelayed(countdownRunnable, 1000);
			setEnabledState(false);

		} else {
			setText(name);
			setEnabledState(true);
		}
	}

	public void start() {
		// The label keeps its name until the first tick one second later, which shows "59s".
		// Further ticks follow each second down to zero.
		sharedCountdown = totalSeconds;

		setEnabledState(false);
		handler.postDelayed(countdownRunnable, 1000);
	}

	/**
	 * 设置按钮可使用状态
	 * 
	 * @param isAble
	 */
	private void setEnabledState(Boolean isAble) {
		if (isAble) {
			StateImageUtil.setStateImage(this, ResourceLoader
					.getNinePatchDrawable("button_red_1.9.png"), ResourceLoader
					.getNinePatchDrawable("button_red_2.9.png"), ResourceLoader
					.getNinePatchDrawable("button_red_1.9.png"));
		} else {
			setBackgroundDrawable(ResourceLoader
					.getNinePatchDrawable("button_disable.9.png"));
		}
		// Clicks are turned off while counting, so start() cannot be triggered again until the
		// label returns.
		setClickable(isAble);
	}

	Runnable countdownRunnable = new Runnable() {
		public void run() {

			// Each tick takes one second off the shared count. When it reaches zero, no further
			// tick is posted.
			sharedCountdown--;

			if (sharedCountdown > 0) {
				setText(sharedCountdown + "s");
				handler.postDelayed(this, 1000);
			} else {
				setText(name);
				setEnabledState(true);
			}
		}
	};
}

/*
 * Centred box with a spinning icon and one line of text, hidden until show is called. show loads
 * the icon, attaches an endless rotation and makes the panel visible; close hides it and clears
 * the animation so the icon stops. setMessage can be called at any time, and showMessage sets the
 * text and shows in one step.
 */
package com.veldezo.shoumeng.sdk.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldezo.shoumeng.sdk.loading.ResourceLoader;
import com.veldezo.shoumeng.sdk.util.DisplayUtil;
import com.veldezo.shoumeng.sdk.util.StateImageUtil;

/*
 * description: 等待
 */
public class LoadingPanel extends LinearLayout {

	private ImageView iconView;
	private TextView messageView;

	public LoadingPanel(Context context) {
		super(context);
		initViews(context);
	}

	public LoadingPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	private void initViews(Context context) {

		setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		setGravity(Gravity.CENTER);
		// GONE keeps the panel hidden and out of the layout until show.
		setVisibility(GONE);
		setClickable(true);

		LinearLayout linearLayout = new LinearLayout(context);
		LayoutParams llParams = new LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		linearLayout.setLayoutParams(llParams);
		linearLayout.setGravity(Gravity.CENTER);
		// The inner box is at least 300 by 90 dip and grows with its content over the nine-patch
		// background.
		linearLayout.setMinimumWidth(DisplayUtil.getDip(context, 300));
		linearLayout.setMinimumHeight(DisplayUtil.getDip(context, 90));
		StateImageUtil.setBackground(linearLayout,
				ResourceLoader.getNinePatchDrawable("pup_bg.9.png"));
		addView(linearLayout);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				DisplayUtil.getDip(context, 25),
				DisplayUtil.getDip(context, 25));
		// The icon is 25 dip square with 8 dip of space before the text.
		lp.rightMargin = DisplayUtil.getDip(context, 8);
		iconView = new ImageView(context);
		iconView.setLayoutParams(lp);
		linearLayout.addView(iconView);

		messageView = new TextView(context);
		messageView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		messageView.setTextColor(Color.BLACK);
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.3f);
		linearLayout.addView(messageView);
	}

	/**
	 * Returns this so calls can be chained.
	 */
	public final LoadingPanel setMessage(String message) {
		messageView.setText(message);
		return this;
	}

	public final void show() {
		// The icon image is loaded on each show, not at construction.
		StateImageUtil.setImage(iconView,
				ResourceLoader.getBitmapDrawable("loading.png"));
		// Turns a full 360 degrees about the icon's centre, pivot 0.5 by 0.5 of its own size.
		RotateAnimation animation = new RotateAnimation(0, 360,
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
				0.5F);
		animation.setRepeatCount(Animation.INFINITE);
		// One turn per second, repeated without end, at constant speed through the linear
		// interpolator.
		animation.setDuration(1000L);
		LinearInterpolator li = new LinearInterpolator();
		animation.setInterpolator(li);
		this.iconView.setAnimation(animation);
		setVisibility(View.VISIBLE);
	}

	public void showMessage(String mesage) {
		setMessage(mesage);
		show();
	}

	public void close() {
		// Calling close on a hidden panel does nothing.
		if (getVisibility() != GONE) {
			setVisibility(GONE);
			// Clearing stops the endless rotation; the next show attaches a fresh animation.
			iconView.clearAnimation();
		}
	}
}

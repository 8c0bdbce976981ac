/*
 * Shows a checkbox row laid out horizontally: a square ToggleButton drawn from two images,
 * followed by a black text label. Tapping anywhere on the row flips the state through setChecked,
 * which drives the toggle. The toggle's change listener then copies the new state into the checked
 * field and notifies the OnChangeListener. Row taps, direct toggle taps and programmatic
 * setChecked calls therefore all reach the listener through the same path.
 */
package com.veldezo.shoumeng.sdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.veldezo.shoumeng.sdk.loading.ResourceLoader;
import com.veldezo.shoumeng.sdk.util.DisplayUtil;

public class CheckItemView extends LinearLayout {
	private ToggleButton toggle;
	private TextView label;
	/**
	 * Side length of the toggle, converted by DisplayUtil.getDip and used for both width and
	 * height.
	 */
	private final int width = 20;
	/**
	 * Copy of the toggle's state, read by the row click handler to decide the next value.
	 */
	private boolean checked = false;

	private OnChangeListener listener;

	public CheckItemView(Context context) {
		super(context);
		initViews(context);
	}

	public void setOnChangeListener(
			final OnChangeListener onCheckedChangerListener) {
		listener = onCheckedChangerListener;
	}

	private void initViews(Context context) {
		int spacing = DisplayUtil.getDip(context, 5);
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setPadding(spacing, spacing, spacing, spacing);
		toggle = new ToggleButton(context);
		toggle.setLayoutParams(new LayoutParams(
				DisplayUtil.getDip(context, width),
				DisplayUtil.getDip(context, width)));
		// Empty text for the on and off states keeps the toggle from printing its default state
		// labels over the check images.
		toggle.setText("");
		toggle.setTextOn("");
		toggle.setTextOff("");
		// The checked state shows check_true.png and the unchecked state shows check_false.png.
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(new int[] { android.R.attr.state_checked },
				ResourceLoader.getBitmapDrawable("check_true.png"));
		drawable.addState(new int[] { -android.R.attr.state_checked },
				ResourceLoader.getBitmapDrawable("check_false.png"));
		toggle.setBackgroundDrawable(drawable);
		addView(toggle);
		toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				System.out.println("改变checked值：" + isChecked);
				checked = isChecked;
				if (listener != null) {
					listener.onChange(isChecked);
				}
			}
		});

		LayoutParams textViewLayoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textViewLayoutParams.leftMargin = spacing;
		label = new TextView(context);
		label.setTextColor(Color.BLACK);
		label.setLayoutParams(textViewLayoutParams);
		addView(label);
		this.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setChecked(!checked);
			}
		});
	}

	/**
	 * 设置当前的选中状态
	 * 
	 * @param isChecked
	 */
	public void setChecked(boolean isChecked) {
		// The field is set here as well as in the change listener because CompoundButton calls
		// that listener only when the value actually changes. Calling setChecked(true) while
		// already checked sends no callback.
		checked = isChecked;
		toggle.setChecked(isChecked);
	}

	public void setText(String text) {
		label.setText(text);
	}

	public interface OnChangeListener {
		void onChange(boolean isChecked);
	}

}

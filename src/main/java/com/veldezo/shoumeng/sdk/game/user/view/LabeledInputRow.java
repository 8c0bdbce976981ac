/*
 * Builds one horizontal form row: a bordered bar with a text label on the left and a single-line
 * text field that fills the rest of the width. Both child views are exposed through getters, so
 * callers set the label text, hint and input type after construction.
 */
package com.veldezo.shoumeng.sdk.game.user.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldezo.shoumeng.sdk.game.ShapeFactory;
import com.veldezo.shoumeng.sdk.util.DisplayUtil;

public class LabeledInputRow extends LinearLayout {
	private TextView labelView;
	private EditText editText;
	private int width = 70;

	public LabeledInputRow(Context context, int width) {
		super(context);
		this.width = width;
		initViews();
	}
	
	public LabeledInputRow(Context context) {
		this(context, 70);
	}

	/**
	 * Sizes are converted from dp by DisplayUtil. The row is 45dp tall with 3dp above and below
	 * it, and the same 3dp pads the label on both sides but the field only on its right.
	 */
	private void initViews() {
		int margin = DisplayUtil.getDip(getContext(), 3);
		LinearLayout.LayoutParams layoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				DisplayUtil.getDip(getContext(), 45), 1);
		layoutParams.setMargins(0, margin, 0, margin);
		this.setOrientation(LinearLayout.HORIZONTAL);
		this.setLayoutParams(layoutParams);
		this.setBackgroundDrawable(ShapeFactory
				.createDefaultBorder(getContext()));

		labelView = new TextView(getContext());
		LinearLayout.LayoutParams nameParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT);
		labelView.setLayoutParams(nameParams);
		labelView.setTextSize(14);
		labelView.setTextColor(0xFF000000);
		labelView.setBackgroundColor(Color.TRANSPARENT);
		labelView.setGravity(Gravity.CENTER_VERTICAL);
		labelView.setPadding(margin, 0, margin, 0);
		addView(labelView);

		editText = new EditText(getContext());
		// Zero width with weight 1 makes the field take all the width the wrap-content label
		// leaves.
		editText.setLayoutParams(new LayoutParams(0,
				LayoutParams.MATCH_PARENT, 1));
		editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
		editText.setHintTextColor(Color.GRAY);
		editText.setTextSize(14);
		editText.setTextColor(0xFF000000);
		editText.setBackgroundColor(Color.TRANSPARENT);
		editText.setGravity(Gravity.CENTER_VERTICAL);
		editText.setPadding(0, 0, margin, 0);
		editText.setSingleLine(true);
		addView(editText);
	}

	public TextView getLabel() {
		return labelView;
	}

	public EditText getEditText() {
		return editText;
	}
}

/*
 * Single-line text input styled for payment forms: nine-patch background, 14sp black text, grey
 * hint, vertically centred.
 */
package com.veldezo.shoumeng.sdk.game.payment.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.EditText;

import com.veldezo.shoumeng.sdk.loading.ResourceLoader;
import com.veldezo.shoumeng.sdk.util.DisplayUtil;

public class PayEditText extends EditText {

	public PayEditText(Context context) {
		super(context);
		init();
	}

	private void init() {
		setSingleLine(true);
		setBackgroundDrawable(ResourceLoader
				.getNinePatchDrawable("pay_info_bg.9.png"));
		setTextSize(14);
		setHintTextColor(0xFF999999);
		setTextColor(0xFF000000);
		setGravity(Gravity.CENTER_VERTICAL);
		int padding = DisplayUtil.getDip(getContext(), 4.0F);
		// Horizontal padding is 4dp, and the vertical padding is double that, 8dp.
		setPadding(padding, padding * 2, padding, padding * 2);
	}
}

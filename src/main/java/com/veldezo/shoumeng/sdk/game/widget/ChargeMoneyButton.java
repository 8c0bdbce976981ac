/*
 * Button whose three state images, passed through StateImageUtil, are all the same bitmap, so the
 * button looks the same in each of those states.
 */
package com.veldezo.shoumeng.sdk.game.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.veldezo.shoumeng.sdk.loading.ResourceLoader;
import com.veldezo.shoumeng.sdk.util.StateImageUtil;

public class ChargeMoneyButton extends Button {
	public ChargeMoneyButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public ChargeMoneyButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ChargeMoneyButton(Context context) {
		super(context);
		init();
	}

	/**
	 * Runs from every constructor; a subclass override would run before that subclass's own fields
	 * are initialized.
	 */
	protected void init() {
		StateImageUtil.setStateImage(this,
				ResourceLoader.getBitmapDrawable("sm_ChargeMoney.png"),
				ResourceLoader.getBitmapDrawable("sm_ChargeMoney.png"),
				ResourceLoader.getBitmapDrawable("sm_ChargeMoney.png"));
	}

}

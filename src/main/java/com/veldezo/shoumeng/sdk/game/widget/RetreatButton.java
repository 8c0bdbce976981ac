/*
 * Button that hands StateImageUtil the same bitmap for all three state images, so the button looks
 * the same in each of those states.
 */
package com.veldezo.shoumeng.sdk.game.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.veldezo.shoumeng.sdk.loading.ResourceLoader;
import com.veldezo.shoumeng.sdk.util.StateImageUtil;

public class RetreatButton extends Button {
	public RetreatButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public RetreatButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public RetreatButton(Context context) {
		super(context);
		init();
	}

	/**
	 * Called by every constructor; an override in a subclass runs before the subclass's fields are
	 * set.
	 */
	protected void init() {
		StateImageUtil.setStateImage(this,
				ResourceLoader.getBitmapDrawable("sm_Retreat.png"),
				ResourceLoader.getBitmapDrawable("sm_Retreat.png"),
				ResourceLoader.getBitmapDrawable("sm_Retreat.png"));
	}

}

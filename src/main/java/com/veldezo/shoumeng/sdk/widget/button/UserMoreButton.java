/*
 * Button skinned with the user_more bitmaps, applied by init from each of its three constructors.
 */
package com.veldezo.shoumeng.sdk.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.veldezo.shoumeng.sdk.loading.ResourceLoader;
import com.veldezo.shoumeng.sdk.util.StateImageUtil;

public class UserMoreButton extends Button {

	public UserMoreButton(Context context) {
		super(context);
		init();
	}

	public UserMoreButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public UserMoreButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Runs during construction, so a subclass override executes before that subclass's fields are
	 * set.
	 */
	protected void init() {
		// user_more_1 fills the first and third state slots and user_more_2 the second.
		StateImageUtil
				.setStateImage(
						this,
						ResourceLoader.getBitmapDrawable("user_more_1.png"),
						ResourceLoader.getBitmapDrawable("user_more_2.png"),
						ResourceLoader.getBitmapDrawable("user_more_1.png"));
	}

}

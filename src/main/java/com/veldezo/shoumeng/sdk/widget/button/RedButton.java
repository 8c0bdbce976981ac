/*
 * Button drawing a stretchable red nine-patch background, set up by init from each of its three
 * constructors.
 */
package com.veldezo.shoumeng.sdk.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.veldezo.shoumeng.sdk.loading.ResourceLoader;
import com.veldezo.shoumeng.sdk.util.StateImageUtil;

/*
 * description: 红色按钮
 */
public class RedButton extends Button {

	public RedButton(Context context) {
		super(context);
		init();
	}

	public RedButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public RedButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Runs inside the constructor, so an override in a subclass executes before that subclass's
	 * own fields are initialised.
	 */
	protected void init() {
		// button_red_1 fills the first and third state slots, button_red_2 the second.
		StateImageUtil.setStateImage(
				this,
				ResourceLoader.getNinePatchDrawable("button_red_1.9.png"),
				ResourceLoader.getNinePatchDrawable("button_red_2.9.png"),
				ResourceLoader.getNinePatchDrawable("button_red_1.9.png"));
	}

}

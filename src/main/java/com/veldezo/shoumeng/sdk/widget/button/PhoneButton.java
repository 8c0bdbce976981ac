/*
 * Button whose state images are named by the caller instead of being fixed asset names. The
 * four-argument constructor stores the pressed and normal image names, then loads them through
 * ResourceLoader into StateImageUtil.setStateImage.
 */
package com.veldezo.shoumeng.sdk.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.TextView;

import com.veldezo.shoumeng.sdk.loading.ResourceLoader;
import com.veldezo.shoumeng.sdk.util.StateImageUtil;

/**
 * 电话按钮
 * 
 * 
 */
public class PhoneButton extends Button {

	/**
	 * Asset names read by applyStateImages. Only the four-argument constructor sets them.
	 */
	protected String pressedImage;

	protected String normalImage;

	private TextView phoneLabel;

	public PhoneButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyStateImages(context);
	}

	public PhoneButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyStateImages(context);
	}

	public PhoneButton(Context context) {
		super(context);
		applyStateImages(context);
	}

	/**
	 * The fields must be assigned before applyStateImages, because it reads them. The other
	 * constructors call it with both names still null.
	 */
	public PhoneButton(Context context, String pressedImage, String normalImage) {
		super(context);
		this.pressedImage = pressedImage;
		this.normalImage = normalImage;
		applyStateImages(context);
	}

	/**
	 * The arguments go normal, pressed, normal, while the constructor takes the pressed name
	 * before the normal one.
	 */
	private void applyStateImages(Context context) {
		StateImageUtil.setStateImage(this,
				ResourceLoader.getBitmapDrawable(normalImage),
				ResourceLoader.getBitmapDrawable(pressedImage),
				ResourceLoader.getBitmapDrawable(normalImage));
	}

	public void setPhone(String phone) {
		if (phoneLabel != null) {
			phoneLabel.setText(phone);
		}
	}
}

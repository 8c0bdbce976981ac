/*
 * A ScrollView with only the Context constructor, so it can be built in code but not inflated from
 * an XML layout, which needs a constructor that also takes an AttributeSet.
 */
package com.veldezo.shoumeng.sdk.game.payment.view;

import android.content.Context;
import android.widget.ScrollView;

/**
 * 支付界面的滚动容器。
 */
public class PayScrollView extends ScrollView {

	public PayScrollView(Context context) {
		super(context);
	}
}

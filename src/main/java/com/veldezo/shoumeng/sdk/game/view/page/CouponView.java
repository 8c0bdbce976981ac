/*
 * Page on PageFrame. Its constructor takes the current user but only passes the context on to the
 * superclass.
 */
package com.veldezo.shoumeng.sdk.game.view.page;

import android.content.Context;

import com.veldezo.shoumeng.sdk.game.model.UserInfo;
import com.veldezo.shoumeng.sdk.game.titlebar.PageFrame;

/**
 * 礼券页面：标题栏（返回）与空的内容区。
 */
public class CouponView extends PageFrame {

	public CouponView(Context context, UserInfo userInfo) {
		super(context);
	}
}

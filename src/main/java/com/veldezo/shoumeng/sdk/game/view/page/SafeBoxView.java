/*
 * Page on PageFrame whose constructor only passes the context to the superclass.
 */
package com.veldezo.shoumeng.sdk.game.view.page;

import android.content.Context;

import com.veldezo.shoumeng.sdk.game.titlebar.PageFrame;

/**
 * 保险箱页面：标题栏（返回）与空的内容区。
 */
public class SafeBoxView extends PageFrame {

	public SafeBoxView(Context context) {
		super(context);
	}
}

/*
 * Lays out the given FloatMenuItems in one horizontal row, each in a square cell, and enables them
 * on show and disables them on hide.
 */
package com.veldezo.shoumeng.sdk.game.floatview;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.veldezo.shoumeng.sdk.util.DisplayUtil;

import java.util.List;

/**
 * 悬浮菜单的内容：FloatMenu 的菜单项排成一行，每项与悬浮按钮一样 50dip 见方。
 * 菜单项的滑入滑出动画由 FloatMenu 播放；收起途中菜单项不再响应点击。
 */
public class FloatMenuView extends LinearLayout {
	private static final int ITEM_SIZE = 50;

	private List<FloatMenuItem> items;
	private int itemWidth;
	private int itemHeight;

	public FloatMenuView(Context context, List<FloatMenuItem> items) {
		super(context);
		this.items = items;
		itemWidth = DisplayUtil.getDip(context, ITEM_SIZE);
		// Both sides come from ITEM_SIZE, so each cell is square in pixels too.
		itemHeight = DisplayUtil.getDip(context, ITEM_SIZE);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		for (FloatMenuItem item : items) {
			addView(item, new LinearLayout.LayoutParams(itemWidth, itemHeight));
		}
	}

	public int getItemWidth() {
		return itemWidth;
	}

	public int getItemHeight() {
		return itemHeight;
	}

	/**
	 * 菜单项收起后是 GONE，所以按项数计算，不取测量宽度。
	 */
	public int getTotalWidth() {
		// For example, three items at an itemWidth of 100 px give 300 px, whether or not they are
		// shown.
		return itemWidth * items.size();
	}

	/**
	 * 在悬浮按钮右边展开，菜单项从左边滑入
	 */
	public void showLeft() {
		setItemsEnabled(true);
	}

	/**
	 * 在悬浮按钮左边展开，菜单项从右边滑入
	 */
	public void showRight() {
		setItemsEnabled(true);
	}

	public void hideLeft() {
		setItemsEnabled(false);
	}

	public void hideRight() {
		setItemsEnabled(false);
	}

	/**
	 * The left and right variants differ only in slide direction, which FloatMenu plays; here both
	 * simply toggle whether items accept clicks.
	 */
	private void setItemsEnabled(boolean enabled) {
		for (FloatMenuItem item : items) {
			item.setEnabled(enabled);
		}
	}
}

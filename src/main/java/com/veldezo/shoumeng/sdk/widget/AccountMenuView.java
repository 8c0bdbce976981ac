/*
 * Builds a vertical, centered column of four full-width OrangeButton rows and turns their clicks
 * into integer menu ids. initViews creates the buttons in display order and registers this view as
 * the click listener of every button. onClick compares the clicked view by reference with the four
 * button fields and hands the matching id constant to the single registered
 * OnMenuItemClickListener. Until a listener is set, clicks are ignored.
 */
package com.veldezo.shoumeng.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.veldezo.shoumeng.sdk.util.DisplayUtil;
import com.veldezo.shoumeng.sdk.widget.button.OrangeButton;

/**
 * 顾客账户菜单视图
 * 
 */
public class AccountMenuView extends LinearLayout implements View.OnClickListener {
	/**
	 * Ids passed to onMenuItemSelected, one per button, numbered 1 to 4 in the order the buttons
	 * are stacked from top to bottom.
	 */
	public static final int BIND_EMAIL = 1;
	public static final int CHANGE_PASSWORD = 2;
	public static final int TRANSACTION_DETAIL = 3;
	public static final int CUSTOMER_SERVICE = 4;

	/**
	 * Only one listener is held. Each setter call replaces it, and passing null makes every click
	 * do nothing.
	 */
	private OnMenuItemClickListener menuListener;
	/**
	 * Package-visible fields that onClick matches the clicked view against by reference, not by
	 * text or id.
	 */
	Button bindEmailButton;
	Button changePasswordButton;
	Button transactionButton;
	Button serviceButton;

	public AccountMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public AccountMenuView(Context context) {
		super(context);
		initViews(context);
	}

	public void setOnMenuItemClickListener(
			OnMenuItemClickListener onPopupMenuClickListener) {
		menuListener = onPopupMenuClickListener;
	}

	protected void initViews(Context context) {
		// Every button's padding is twice this value on each side, so changing the base here
		// changes all four rows at once.
		int spacing = DisplayUtil.getDip(context, 5);
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		LayoutParams bindEmailParams;

		// 设置一个绑定邮箱按钮
		bindEmailButton = new OrangeButton(context);
		bindEmailParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		bindEmailButton.setLayoutParams(bindEmailParams);
		bindEmailButton.setText("绑定邮箱");
		bindEmailButton.setOnClickListener(this);
		bindEmailButton.setPadding(spacing*2, spacing*2, spacing*2, spacing*2);
		addView(bindEmailButton);

		// 设置一个修改密码按钮
		LayoutParams changePasswordParams;
		changePasswordButton = new OrangeButton(context);
		changePasswordParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		changePasswordButton.setLayoutParams(changePasswordParams);
		changePasswordButton.setText("修改密码");
		changePasswordButton.setOnClickListener(this);
		changePasswordButton.setPadding(spacing*2, spacing*2, spacing*2, spacing*2);
		addView(changePasswordButton);

		// 设置一个交易明细按钮
		LayoutParams transactionParams;
		transactionButton = new OrangeButton(context);
		transactionParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		transactionButton.setLayoutParams(transactionParams);
		transactionButton.setText("交易明细");
		transactionButton.setOnClickListener(this);
		transactionButton.setPadding(spacing*2, spacing*2, spacing*2, spacing*2);
		addView(transactionButton);

		// 设置一个客服中心按钮
		LayoutParams serviceParams;
		serviceButton = new OrangeButton(context);
		serviceParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		serviceButton.setLayoutParams(serviceParams);
		serviceButton.setText("客服中心");
		serviceButton.setOnClickListener(this);
		serviceButton.setPadding(spacing*2, spacing*2, spacing*2, spacing*2);
		addView(serviceButton);

	}

	/**
	 * A click from any view other than the four buttons, or a click with no listener set, falls
	 * through without a callback.
	 */
	@Override
	public void onClick(View view) {
		if (menuListener != null) {
			if (view == bindEmailButton) {
				menuListener.onMenuItemSelected(BIND_EMAIL);
			} else if (view == changePasswordButton) {
				menuListener.onMenuItemSelected(CHANGE_PASSWORD);
			} else if (view == transactionButton) {
				menuListener.onMenuItemSelected(TRANSACTION_DETAIL);
			} else if (view == serviceButton) {
				menuListener.onMenuItemSelected(CUSTOMER_SERVICE);
			}
		}
	}

	/**
	 * Receives one of the id constants of this class. For example, a tap on the third button
	 * delivers TRANSACTION_DETAIL, which is 3.
	 */
	public interface OnMenuItemClickListener {
		void onMenuItemSelected(int id);
	}
}

/*
 * Shows a password-change page with two tabs, one holding a login password form and one a pay
 * password form, both stacked in a single scroll view. The tab bar reports the chosen index to
 * onNavSelected, which swaps which form is visible. Choosing the pay tab without a bound phone
 * also opens the phone-binding page and finishes the host activity.
 */
package com.veldezo.shoumeng.sdk.game.user.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.model.UserInfo;
import com.veldezo.shoumeng.sdk.game.titlebar.PageFrame;
import com.veldezo.shoumeng.sdk.util.DisplayUtil;

import mobi.shoumeng.sdk.util.StringUtil;

/**
 * 修改密码主页面，含登录密码与支付密码两个标签
 */
public class ChangePasswordTabsView extends PageFrame implements
		NavTabView.OnNavClickListener {
	/**
	 * Finished after the phone-binding page is started from the pay tab.
	 */
	private Activity hostActivity;

	LinearLayout loginPasswordPanel;
	LinearLayout payPasswordPanel;
	/**
	 * Fetched once in the constructor, before buildLayout, because both forms and the phone check
	 * in onNavSelected read it.
	 */
	private UserInfo userInfo;

	public ChangePasswordTabsView(Context context, Activity activity) {
		super(context);
		hostActivity = activity;
		this.userInfo = GameSDK.getInstance().getUserInfo();
		buildLayout();
	}

	protected void buildLayout() {
		setTitleText("修改密码");
		contentLayout.setOrientation(LinearLayout.VERTICAL);

		int margin = DisplayUtil.getDip(getContext(), 5);

		// Tab order fixes the indices onNavSelected switches on: 0 is the login form and 1 is the
		// pay form.
		String[] nav = new String[] { "登录密码", "支付密码" };
		NavTabView navView = new NavTabView(getContext(), nav);
		navView.setNavListener(this);
		contentLayout.addView(navView);

		ScrollView scrollView = new ScrollView(getContext());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		scrollView.setPadding(margin * 2, margin * 2, margin * 2, margin * 2);
		scrollView.setLayoutParams(params);
		contentLayout.addView(scrollView);

		LinearLayout mainLayout = new LinearLayout(getContext());
		RelativeLayout.LayoutParams mainLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		mainLayout.setLayoutParams(mainLayoutParams);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(mainLayout);

		loginPasswordPanel = new LoginPasswordForm(getContext(), userInfo);
		mainLayout.addView(loginPasswordPanel);

		payPasswordPanel = new PayPasswordForm(getContext(), userInfo);
		mainLayout.addView(payPasswordPanel);
		// Only the login form starts visible, which matches NavTabView marking its first tab as
		// pressed.
		payPasswordPanel.setVisibility(View.GONE);
	}

	@Override
	public void onNavSelected(int position) {
		switch (position) {
		case 0:
			loginPasswordPanel.setVisibility(View.VISIBLE);
			payPasswordPanel.setVisibility(View.GONE);
			break;
		case 1:
			// An empty phone, as judged by StringUtil.isEmpty, shows a toast and sends the user to
			// UserActivity in its bind-phone mode; the panels below are still swapped after the
			// host activity is finished.
			if (StringUtil.isEmpty(userInfo.getPhone())) {
				GameSDK.showToast(getContext(), "你未绑定手机，请绑定");
				Intent intent = new Intent(getContext(), UserActivity.class);
				intent.putExtra(UserActivity.EXTRA_TYPE_TAG, UserActivity.VIEW_TYPE_BIND_PHONE);
				getContext().startActivity(intent);
				hostActivity.finish();
			}

			loginPasswordPanel.setVisibility(View.GONE);
			payPasswordPanel.setVisibility(View.VISIBLE);
			break;
		}
	}
}

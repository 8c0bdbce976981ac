/*
 * Shows a page that removes the email bound to the signed-in account. It lists the account and the
 * current email, then a row for requesting a verification code, then a row for entering that code
 * and confirming. The constructor takes the activity and the user record from the GameSDK
 * singleton before building the widgets. onClick sends the code button to sendUnbindEmailCode, and
 * sends the confirm button to submitUnbindEmailCode once the code field holds non-space text. A
 * successful unbind clears the stored email and finishes the hosting activity.
 */
package com.veldezo.shoumeng.sdk.game.user.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veldezo.shoumeng.sdk.widget.button.GreenButton;
import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.activity.dialog.LoadingOverlay;
import com.veldezo.shoumeng.sdk.game.model.UserInfo;
import com.veldezo.shoumeng.sdk.game.model.parser.LoggedResultCodeParser;
import com.veldezo.shoumeng.sdk.game.titlebar.PageFrame;
import com.veldezo.shoumeng.sdk.net.HttpRequest;
import com.veldezo.shoumeng.sdk.net.ResultCallback;
import com.veldezo.shoumeng.sdk.util.DisplayUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解绑邮箱
 */
public class UnbindEmailView extends PageFrame {
	/**
	 * User record read once at construction. Its account and session id go into both request
	 * bodies, and its email goes into the info text.
	 */
	private UserInfo userInfo;
	/**
	 * Activity finished after a successful unbind, which closes this page with it.
	 */
	private Activity activity;
	/**
	 * Kept as a field so onClick can match the clicked view against it by identity.
	 */
	private CodeButton getVerifyButton;
	private LabeledInputRow verifyCodeInput;
	private Button unbindButton;

	/**
	 * The context drives every widget, while the activity is only used to close the page after
	 * success.
	 */
	public UnbindEmailView(Context context, Activity activity) {
		super(context);
		this.activity = activity;
		// Must be set before buildView, because the layout reads the account and the email from
		// it.
		userInfo = GameSDK.getInstance().getUserInfo();
		buildView();
	}

	private void buildView() {
		setTitleText("解绑邮箱");

		// Base spacing in pixels, converted from 5dp and 3dp for the screen density. Doubled uses
		// give 10dp, for example the scroll view padding on each side.
		int margin = DisplayUtil.getDip(getContext(), 5);
		int margin3 = DisplayUtil.getDip(getContext(), 3);

		// 创建主Layout
		ScrollView scrollView = new ScrollView(getContext());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		scrollView.setPadding(margin * 2, margin * 2, margin * 2, margin * 2);
		scrollView.setLayoutParams(params);
		// contentLayout comes from PageFrame, so super(context) must have set it up before
		// buildView runs.
		contentLayout.addView(scrollView);

		LinearLayout mainLayout = new LinearLayout(getContext());
		LinearLayout.LayoutParams mainLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		mainLayout.setLayoutParams(mainLayoutParams);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(mainLayout);

		// 创建TextView，用于显示账号
		TextView accountView = new TextView(getContext());
		// Plain string concatenation, so a null account would show as the text "null".
		String strAccount = "示例通行证账号：" + userInfo.getAccount();
		accountView.setText(strAccount);
		accountView.setTextColor(0xff333333);
		accountView.setTextSize(16);
		accountView.setGravity(Gravity.LEFT);
		// Fake bold is drawn by the paint itself, so the label looks bold without a bold typeface.
		accountView.getPaint().setFakeBoldText(true);
		RelativeLayout.LayoutParams accountParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		accountView.setPadding(0, margin * 2, 0, margin);
		accountView.setLayoutParams(accountParams);
		mainLayout.addView(accountView);

		// 创建TextView，用于显示绑定邮箱
		String info = "您的绑定邮箱：<font color=\"#EE751A\">" + userInfo.getEmail()
				+ "</font><br>为了您的账号安全，建议不要解除绑定邮箱";
		TextView infoView = new TextView(getContext());
		// Html.fromHtml turns the markup into styled text. The font tag colours only the email
		// orange, and br puts the advice on a second line.
		infoView.setText(Html.fromHtml(info));
		infoView.setTextColor(0xff666666);
		infoView.setTextSize(14);
		infoView.setGravity(Gravity.LEFT);
		LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		infoView.setPadding(0, 0, 0, margin);
		infoView.setLayoutParams(infoParams);
		mainLayout.addView(infoView);

		// 创建GetVerify 按钮Layout
		LinearLayout getVerifyLayout = new LinearLayout(getContext());
		LinearLayout.LayoutParams getVerifyParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		getVerifyParams.setMargins(0, 0, 0, margin);
		getVerifyLayout.setLayoutParams(getVerifyParams);
		getVerifyLayout.setOrientation(LinearLayout.HORIZONTAL);
		getVerifyLayout.setGravity(Gravity.CENTER_VERTICAL);
		mainLayout.addView(getVerifyLayout);

		// 创建TextView，用于绑定邮箱提示显示
		TextView tipView = new TextView(getContext());
		// The newline splits the tip into two lines inside the width the weight below leaves it.
		String tip = "解绑邮箱需要先进行验证；\n" + "验证码将以邮箱方式发送到您的绑定邮箱上，请注意查收。";
		tipView.setText(tip);
		tipView.setTextColor(0xff333333);
		tipView.setTextSize(14);
		// Width 0 with a weight makes the tip fill whatever width the 90dp button leaves. Because
		// it is the only weighted child in the row, the exact value 0.1 does not change its share.
		LinearLayout.LayoutParams tipParams = new LinearLayout.LayoutParams(0,
				LayoutParams.WRAP_CONTENT, 0.1f);
		tipView.setLayoutParams(tipParams);
		getVerifyLayout.addView(tipView);

		// 创建 “获取邮箱验证码” 按钮
		getVerifyButton = new CodeButton(getContext(), "获取验证码");
		LinearLayout.LayoutParams getVerifyCodeButtonParams = new LinearLayout.LayoutParams(
				DisplayUtil.getDip(getContext(), 90),
				DisplayUtil.getDip(getContext(), 45));
		getVerifyCodeButtonParams.setMargins(0, margin3, 0, margin3);
		getVerifyButton.setLayoutParams(getVerifyCodeButtonParams);
		getVerifyButton.setTextColor(Color.WHITE);
		getVerifyButton.setTextSize(14);
		// This view listens to both buttons, so every click on them arrives in onClick below.
		getVerifyButton.setOnClickListener(this);
		getVerifyLayout.addView(getVerifyButton);

		// 创建VerifyCodeLayout
		LinearLayout verifyCodeLayout = new LinearLayout(getContext());
		RelativeLayout.LayoutParams verifyCodeLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		verifyCodeLayoutParams.setMargins(0, margin * 2, 0, margin * 2);
		verifyCodeLayout.setLayoutParams(verifyCodeLayoutParams);
		verifyCodeLayout.setOrientation(LinearLayout.HORIZONTAL);
		verifyCodeLayout.setGravity(Gravity.CENTER_VERTICAL);
		mainLayout.addView(verifyCodeLayout);

		// 创建校验码输入框
		verifyCodeInput = new LabeledInputRow(getContext());
		verifyCodeInput.getLabel().setText("验证码：");
		verifyCodeInput.getEditText().setHint("请输入邮箱里收到的验证邮件的验证码");
		verifyCodeLayout.addView(verifyCodeInput);

		// 确定按钮
		unbindButton = new GreenButton(getContext());
		LinearLayout.LayoutParams submitButtonParams = new LinearLayout.LayoutParams(
				DisplayUtil.getDip(getContext(), 90),
				DisplayUtil.getDip(getContext(), 45));
		submitButtonParams.setMargins(margin, margin3, 0, margin3);
		unbindButton.setLayoutParams(submitButtonParams);
		unbindButton.setText("解除绑定");
		unbindButton.setTextColor(Color.WHITE);
		unbindButton.setTextSize(14);
		unbindButton.setOnClickListener(this);
		verifyCodeLayout.addView(unbindButton);

		// 创建温馨提示
		TextView wramTipsView = new TextView(getContext());
		LinearLayout.LayoutParams wramTipsView1Params = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		wramTipsView.setLayoutParams(wramTipsView1Params);
		wramTipsView.setText(Html
				.fromHtml("<strong>温馨提示：</strong>：本公司承诺保证您的隐私，不会泄露您的邮箱信息。"));
		wramTipsView.setTextColor(0xff333333);
		wramTipsView.setTextSize(14);
		mainLayout.addView(wramTipsView);

	}

	@Override
	public void onClick(View view) {
		// PageFrame's own click handling runs first, so clicks on its title bar controls still
		// work.
		super.onClick(view);
		if (view == getVerifyButton) {
			// start() runs before the request is issued, whatever the request later returns.
			getVerifyButton.start();
			sendUnbindEmailCode();
		} else if (view == unbindButton) {
			String verifyCode = verifyCodeInput.getEditText().getText()
					.toString();
			// Text made only of spaces counts as empty here, but the text that is later sent is
			// the raw field content, spaces included.
			if (verifyCode.trim().equals("")) {
				GameSDK.showToast(getContext(), "请输入校验码");
			} else {
				submitUnbindEmailCode();
			}
		}
	}

	/**
	 * 发送获取验证码请求
	 */
	public void sendUnbindEmailCode() {
		try {
			// This step sends only the account and session id; no code is included.
			String url = "https://www.sdk-platform.example/api/v1/unbind_email_send";
			HttpRequest<Integer> request = new HttpRequest<Integer>(
					getContext(), new LoadingOverlay(getContext()),
					new LoggedResultCodeParser(),
					new ResultCallback<Integer>() {
						@Override
						public void onSuccess(Integer object) {
							// A result of 1 means the code was sent. Any other value is passed to
							// onFailure as the error code, with a fixed message in place of a
							// server one.
							if (object == 1) {
								GameSDK.showToast(getContext(), "获取验证码成功");
							} else {
								onFailure(object, "获取验证码失败");
							}
						}

						@Override
						public void onFailure(int errorCode, String errorMessage) {
							GameSDK.showToast(getContext(), errorMessage);
						}
					});
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("login_account", userInfo.getAccount());
			jsonObj.put("session_id", userInfo.getSessionId());
			request.execute(url, jsonObj.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 解绑邮箱验证码
	 */
	public void submitUnbindEmailCode() {
		try {
			String url = "https://www.sdk-platform.example/api/v1/unbind_email_verify";
			HttpRequest<Integer> request = new HttpRequest<Integer>(
					getContext(), new LoadingOverlay(getContext()),
					new LoggedResultCodeParser(),
					new ResultCallback<Integer>() {
						@Override
						public void onSuccess(Integer object) {
							if (object == 1) {// 如果结果为1则解绑成功，成功后更新本地的用户信息，并关闭当前Activity
								GameSDK.showToast(getContext(), "解绑成功");
								// Clears the email on the record GameSDK returns now, setting it
								// to an empty string rather than null.
								GameSDK.getInstance().getUserInfo()
										.setEmail("");
								// Finishing comes last, after the toast has been shown and the
								// email cleared.
								activity.finish();
							} else {// 失败，提示错误
								onFailure(object, "解绑失败");
							}
						}

						@Override
						public void onFailure(int errorCode, String errorMessage) {
							GameSDK.showToast(getContext(), errorMessage);
						}
					});
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("login_account", userInfo.getAccount());
			jsonObj.put("session_id", userInfo.getSessionId());
			// The code is sent exactly as typed, not trimmed.
			jsonObj.put("verify", verifyCodeInput.getEditText().getText()
					.toString());
			request.execute(url, jsonObj.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

/*
 * Shows a page that removes the phone number bound to the signed-in account. It follows the same
 * flow as the email page: a row for requesting a code, then a row for entering the code and
 * confirming. The constructor takes the user record from the GameSDK singleton before building the
 * widgets. onClick sends the code button to sendUnbindPhoneCode, and sends the confirm button to
 * submitUnbindPhoneCode when the field holds non-space text. Both requests parse into a response
 * with a message and a result code, and the server's message becomes the toast.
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
import com.veldezo.shoumeng.sdk.game.model.ChangePasswordResponse;
import com.veldezo.shoumeng.sdk.game.model.UserInfo;
import com.veldezo.shoumeng.sdk.game.model.parser.VerifyResultParser;
import com.veldezo.shoumeng.sdk.game.titlebar.PageFrame;
import com.veldezo.shoumeng.sdk.net.HttpRequest;
import com.veldezo.shoumeng.sdk.net.ResultCallback;
import com.veldezo.shoumeng.sdk.util.DisplayUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解绑手机
 */
public class UnbindPhoneView extends PageFrame {
	/**
	 * Captured once at construction. It supplies the account, session id and phone shown and sent
	 * below.
	 */
	private UserInfo userInfo;
	/**
	 * Only used to finish the page after a verify call returns result code 1.
	 */
	private Activity activity;
	private CodeButton getVerifyButton;
	private LabeledInputRow verifyCodeInput;
	private Button unbindButton;

	public UnbindPhoneView(Context context, Activity activity) {
		super(context);
		this.activity = activity;
		// Read before buildView, which needs the account and phone for its texts.
		userInfo = GameSDK.getInstance().getUserInfo();
		buildView();
	}

	private void buildView() {
		setTitleText("解绑手机");

		// 5dp and 3dp converted to pixels. The doubled 10dp pads the scroll view on every side.
		int margin = DisplayUtil.getDip(getContext(), 5);
		int margin3 = DisplayUtil.getDip(getContext(), 3);

		// 创建主Layout
		ScrollView scrollView = new ScrollView(getContext());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		scrollView.setPadding(margin * 2, margin * 2, margin * 2, margin * 2);
		scrollView.setLayoutParams(params);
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
		// Concatenation turns a null account into the text "null".
		String strAccount = "示例通行证账号：" + userInfo.getAccount();
		accountView.setText(strAccount);
		accountView.setTextColor(0xff333333);
		accountView.setTextSize(16);
		accountView.setGravity(Gravity.LEFT);
		accountView.getPaint().setFakeBoldText(true);
		RelativeLayout.LayoutParams accountParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		accountView.setPadding(0, margin * 2, 0, margin);
		accountView.setLayoutParams(accountParams);
		mainLayout.addView(accountView);

		// 创建TextView，用于显示绑定手机
		String info = "您的绑定手机号：<font color=\"#EE751A\">" + userInfo.getPhone()
				+ "</font><br>为了您的账号安全，建议不要解除绑定手机";
		TextView infoView = new TextView(getContext());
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

		// 创建TextView，用于绑定手机提示显示
		TextView tipView = new TextView(getContext());
		String tip = "解绑手机需要先进行验证；\n" + "验证码将以短信方式发送到您的绑定手机上，请注意查收。";
		tipView.setText(tip);
		tipView.setTextColor(0xff333333);
		tipView.setTextSize(14);
		// Zero width plus a weight lets the tip take all width left beside the fixed 90dp code
		// button. As the sole weighted child, its 0.1 weight gets the whole remainder.
		LinearLayout.LayoutParams tipParams = new LinearLayout.LayoutParams(0,
				LayoutParams.WRAP_CONTENT, 0.1f);
		tipView.setLayoutParams(tipParams);
		getVerifyLayout.addView(tipView);

		// 创建 “获取验证码” 按钮
		getVerifyButton = new CodeButton(getContext(), "获取验证码");
		LinearLayout.LayoutParams getVerifyCodeButtonParams = new LinearLayout.LayoutParams(
				DisplayUtil.getDip(getContext(), 90),
				DisplayUtil.getDip(getContext(), 45));
		getVerifyCodeButtonParams.setMargins(0, margin3, 0, margin3);
		getVerifyButton.setLayoutParams(getVerifyCodeButtonParams);
		getVerifyButton.setTextColor(Color.WHITE);
		getVerifyButton.setTextSize(14);
		// Both buttons report to this view, so their clicks are handled in onClick.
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
		verifyCodeInput.getEditText().setHint("请输入手机上收到的验证短信的验证码");
		verifyCodeLayout.addView(verifyCodeInput);

		// 确定按钮
		unbindButton = new GreenButton(getContext());
		LinearLayout.LayoutParams submitButtonParams = new LinearLayout.LayoutParams(
				DisplayUtil.getDip(getContext(), 90),
				DisplayUtil.getDip(getContext(), 45));
		submitButtonParams.setMargins(margin, margin3, 0, margin3);
		unbindButton.setLayoutParams(submitButtonParams);
		// The confirm button here reads as unbinding the phone, which matches the page title.
		unbindButton.setText("解绑手机");
		unbindButton.setTextColor(Color.WHITE);
		unbindButton.setTextSize(14);
		unbindButton.setOnClickListener(this);
		verifyCodeLayout.addView(unbindButton);

		// 创建温馨提示
		TextView wramTipsView = new TextView(getContext());
		LinearLayout.LayoutParams wramTipsView1Params = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		wramTipsView.setLayoutParams(wramTipsView1Params);
		// Two numbered notes, separated by br, under a bold heading.
		wramTipsView.setText(Html
				.fromHtml("<strong>温馨提示：</strong><br>"
						+ "1.本手机仅作为身份验证，不收取任何费，请放心使用<br>2.本公司承诺保障您的隐私，不会泄露您的号码信息"));
		wramTipsView.setTextColor(Color.BLACK);
		wramTipsView.setTextSize(14);
		mainLayout.addView(wramTipsView);

	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		if (view == getVerifyButton) {
			// start() is called first, before and independent of the request outcome.
			getVerifyButton.start();
			sendUnbindPhoneCode();
		} else if (view == unbindButton) {
			String verifyCode = verifyCodeInput.getEditText().getText()
					.toString();
			// A field of only spaces is rejected. Otherwise the untrimmed text is what
			// submitUnbindPhoneCode sends.
			if (verifyCode.trim().equals("")) {
				GameSDK.showToast(getContext(), "请输入校验码");
			} else {
				submitUnbindPhoneCode();
			}
		}
	}

	/**
	 * 发送获取验证码请求
	 */
	public void sendUnbindPhoneCode() {
		try {
			// %s is filled with the endpoint name, so the request goes to the
			// unbind_phone_number_send path under the api v1 base.
			String url = String.format("https://www.sdk-platform.example/api/v1/%s", "unbind_phone_number_send");
			HttpRequest<ChangePasswordResponse> request = new HttpRequest<ChangePasswordResponse>(
					getContext(), new LoadingOverlay(getContext()),
					new VerifyResultParser(),
					new ResultCallback<ChangePasswordResponse>() {

						@Override
						public void onSuccess(ChangePasswordResponse object) {
							// Every parsed success shows the server's message, whatever its result
							// code. Unlike the email page, no result code is checked here.
							GameSDK.showToast(getContext(), object.getMessage());
						}

						@Override
						public void onFailure(int errorCode, String errorMessage) {
							GameSDK.showToast(getContext(), errorMessage);
						}
					});
			JSONObject jsonObj = new JSONObject();
			// The body holds only the account and session id; the code itself is requested, not
			// sent.
			jsonObj.put("login_account", userInfo.getAccount());
			jsonObj.put("session_id", userInfo.getSessionId());
			request.execute(url, jsonObj.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 解绑手机验证码
	 */
	public void submitUnbindPhoneCode() {
		try {
			// Same base URL as the send step; only the endpoint name substituted for %s differs.
			String url = String.format("https://www.sdk-platform.example/api/v1/%s", "unbind_phone_number_verify");
			HttpRequest<ChangePasswordResponse> request = new HttpRequest<ChangePasswordResponse>(
					getContext(), new LoadingOverlay(getContext()),
					new VerifyResultParser(),
					new ResultCallback<ChangePasswordResponse>() {

						@Override
						public void onSuccess(ChangePasswordResponse object) {
							// The server message is shown before the result code is checked, so
							// the user sees it on both success and refusal.
							GameSDK.showToast(getContext(), object.getMessage());
							if (object.getResultCode() == 1) {//如果结果为1则解绑成功，成功后更新本地的用户信息，并关闭当前Activity
								// Clears the phone on the record GameSDK currently returns, using
								// an empty string.
								GameSDK.getInstance().getUserInfo()
										.setPhone("");
								// Any code other than 1 leaves the page open, so the user can
								// correct the code and confirm again.
								activity.finish();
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
			// The code field's text is sent as typed, without trimming.
			jsonObj.put("verify", verifyCodeInput.getEditText().getText()
					.toString());
			request.execute(url, jsonObj.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

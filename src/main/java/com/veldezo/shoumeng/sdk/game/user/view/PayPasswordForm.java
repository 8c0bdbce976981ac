/*
 * Form for changing a payment password. It shows the account and bound phone from the given
 * UserInfo, asks for an SMS code, a new password and its repeat, and posts them to the server. One
 * click handler serves the code button, the submit button and the help link, telling them apart by
 * identity. The code button triggers sendVerifyCode. Submit checks the three fields locally before
 * calling changePassword. Both requests send the account and session id as a JSON string, and a
 * successful change finishes the hosting Activity.
 */
package com.veldezo.shoumeng.sdk.game.user.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.activity.dialog.LoadingOverlay;
import com.veldezo.shoumeng.sdk.game.model.ApiResult;
import com.veldezo.shoumeng.sdk.game.model.UserInfo;
import com.veldezo.shoumeng.sdk.game.model.parser.ResultInfoParser;
import com.veldezo.shoumeng.sdk.net.HttpRequest;
import com.veldezo.shoumeng.sdk.net.ResultCallback;
import com.veldezo.shoumeng.sdk.util.DisplayUtil;
import com.veldezo.shoumeng.sdk.widget.button.GreenButton;

import mobi.shoumeng.sdk.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PayPasswordForm extends LinearLayout implements OnClickListener {

	private CodeButton verifyCodeButton;

	private LabeledInputRow verifyCodeInput;

	private LabeledInputRow passwordInput;

	private LabeledInputRow rePasswordInput;

	private Button submitButton;

	/**
	 * Read while the views are built and again by both requests, so it must stay non-null for the
	 * life of the form.
	 */
	private UserInfo userInfo;

	private TextView helpLink;

	public PayPasswordForm(Context context, UserInfo userInfo) {
		super(context);
		// Assigned before initViews because building the views already reads the account and phone
		// from it.
		this.userInfo = userInfo;
		initViews();
	}

	private void initViews() {
		int padding = DisplayUtil.getDip(getContext(), 5f);

		LayoutParams lpParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		setLayoutParams(lpParams);
		setOrientation(VERTICAL);

		// A RelativeLayout lets the account label sit at the left edge and the help link at the
		// right edge of the same row.
		RelativeLayout accountLayout = new RelativeLayout(getContext());
		LinearLayout.LayoutParams accountParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		accountParams.setMargins(0, 0, 0, padding);
		accountLayout.setLayoutParams(accountParams);

		addView(accountLayout);

		TextView textViewAccount = new TextView(getContext());
		String strAccount = "乐游通行证账号：" + userInfo.getAccount();

		textViewAccount.setText(strAccount);
		textViewAccount.setTextColor(0xFF333333);
		textViewAccount.getPaint().setFakeBoldText(true);
		textViewAccount.setTextSize(16f);

		RelativeLayout.LayoutParams textViewAccountParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textViewAccountParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		textViewAccount.setLayoutParams(textViewAccountParams);
		accountLayout.addView(textViewAccount);

		helpLink = new TextView(getContext());
		String help = "<u>什么是支付密码？</u>";
		// Html.fromHtml turns the u tags into an underline so the text reads as a link; the click
		// itself is handled in onClick.
		helpLink.setText(Html.fromHtml(help));
		helpLink.setTextColor(0xFF132BE0);
		helpLink.setTextSize(16f);
		RelativeLayout.LayoutParams helpParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		helpParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		helpLink.setLayoutParams(helpParams);
		helpLink.setOnClickListener(this);
		accountLayout.addView(helpLink);

		TextView phoneView = new TextView(getContext());
		// The phone number is wrapped in a font tag, so Html.fromHtml draws it in a different
		// colour from the rest of the sentence.
		phoneView.setText(Html.fromHtml("验证码将以短信方式发送到您的绑定手机：<font color=\"#EE751A\">" + userInfo.getPhone() + "</font>"));
		phoneView.setTextColor(0xFF333333);
		phoneView.setTextSize(14f);
		LayoutParams phoneParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		phoneParams.setMargins(0, 0, 0, padding);
		phoneView.setLayoutParams(phoneParams);
		addView(phoneView);

		LinearLayout verifyCodeLayout = new LinearLayout(getContext());
		LayoutParams verifyCodeLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		verifyCodeLayout.setLayoutParams(verifyCodeLayoutParams);
		verifyCodeLayout.setOrientation(HORIZONTAL);
		verifyCodeLayout.setGravity(Gravity.CENTER_VERTICAL);
		addView(verifyCodeLayout);

		verifyCodeInput = new LabeledInputRow(getContext());
		verifyCodeInput.getLabel().setText("验证码:");
		verifyCodeInput.getEditText().setHint("请输入手机上收到验证短信的验证码");
		verifyCodeLayout.addView(verifyCodeInput);

		int padding3 = DisplayUtil.getDip(getContext(), 3f);

		verifyCodeButton = new CodeButton(getContext(), "获取验证码");
		// A fixed width and height keep the code button the same size beside the input row in the
		// horizontal layout, and the small top and bottom margins line it up vertically.
		LinearLayout.LayoutParams getVerifyCodeButtonParams = new LinearLayout.LayoutParams(DisplayUtil.getDip(getContext(), 90f),
			DisplayUtil.getDip(getContext(), 45f));
		getVerifyCodeButtonParams.setMargins(padding, padding3, 0, padding3);
		verifyCodeButton.setLayoutParams(getVerifyCodeButtonParams);
		verifyCodeButton.setTextColor(0xFFFFFFFF);
		verifyCodeButton.setTextSize(14f);
		verifyCodeButton.setOnClickListener(this);
		verifyCodeLayout.addView(verifyCodeButton);

		passwordInput = new LabeledInputRow(getContext());
		passwordInput.getLabel().setText("密码:");
		passwordInput.getEditText().setHint("6~20个英文或数字支付，区分大小写");
		// The password variation masks typed characters; the repeat row below uses the same input
		// type.
		passwordInput.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

		addView(passwordInput);

		rePasswordInput = new LabeledInputRow(getContext());
		rePasswordInput.getLabel().setText("重复密码:");
		rePasswordInput.getEditText().setHint("6~20个英文或数字支付，区分大小写");
		rePasswordInput.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		addView(rePasswordInput);

		submitButton = new GreenButton(getContext());
		LayoutParams submitParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		submitParams.setMargins(0, padding, 0, 0);
		submitButton.setLayoutParams(submitParams);

		submitButton.setText("确认修改");
		submitButton.setPadding(0, 2 * padding, 0, 2 * padding);
		submitButton.setTextColor(0xFFFFFFFF);
		submitButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
		submitButton.setOnClickListener(this);
		addView(submitButton);
	}

	@Override
	public void onClick(View view) {

		// Views are matched by reference against the fields, so only the three views registered
		// with this listener reach a branch.
		if (view == verifyCodeButton) {
			sendVerifyCode();
			// start() is called right after sendVerifyCode returns, whatever the server later
			// answers.
			verifyCodeButton.start();
		} else if (view == submitButton) {

			String verifyCode = verifyCodeInput.getEditText().getText().toString();
			String password = passwordInput.getEditText().getText().toString();
			String rePassword = rePasswordInput.getEditText().getText().toString();

			// Checks run in order and stop at the first failure, each showing one toast: code
			// missing, then password missing or shorter than 6, then a mismatch. For example, any
			// code with password "abc12" fails the length check, while "abc123" with repeat
			// "abc124" fails the match.
			if (StringUtil.isEmpty(verifyCode)) {
				GameSDK.showToast(getContext(), "请输入校验码");
			} else if (StringUtil.isEmpty(password) || password.length() < 6) {
				GameSDK.showToast(getContext(), "请输入正确的密码");
			} else if (!password.equals(rePassword)) {
				GameSDK.showToast(getContext(), "两次密码不一致");
			} else {
				changePassword(verifyCode, password);
			}
		} else if (view == helpLink) {
			// The help page is handed to GeneralWebActivity as extras; the receiving activity must
			// read the same key names as written here.
			Intent intent = new Intent(getContext(),GeneralWebActivity.class);
			intent.putExtra("intent_url","https://www.paysdk.example/phone/pay_info.html");
			intent.putExtra("intent_tittle","支付密码说明");
			intent.putExtra("no_left", true);
			getContext().startActivity(intent);
		}
	}

	/**
	 * Posts the account and session id to the code-sending endpoint, passing a new LoadingOverlay
	 * to the HttpRequest.
	 */
	public void sendVerifyCode() {

		try {
			HttpRequest<ApiResult> request = new HttpRequest<ApiResult>(getContext(), new LoadingOverlay(getContext()), new ResultInfoParser(), new ResultCallback<ApiResult>() {
				@Override
				public void onSuccess(ApiResult result) {

				}

				@Override
				public void onFailure(int errorCode, String errorMessage) {

				}
			});

			String url = "https://www.paysdk.example/api/sdk_payment/changePswPhoneSend";

			JSONObject jsonObj = new JSONObject();
			jsonObj.put("login_account", userInfo.getAccount());
			jsonObj.put("session_id", userInfo.getSessionId());

			request.execute(url, jsonObj.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the code and new password together with the account and session id; onClick has
	 * already checked the inputs before calling this.
	 */
	public void changePassword(String verifyCode, String password) {

		try {
			HttpRequest<ApiResult> request = new HttpRequest<ApiResult>(getContext(), new LoadingOverlay(getContext()), new ResultInfoParser(), new ResultCallback<ApiResult>() {
				@Override
				public void onSuccess(ApiResult result) {
					// A result code of 0 means success. That branch casts the context to Activity
					// to finish it, so the form must be hosted in an Activity context. Any other
					// code shows the server's own message and leaves the form open for another
					// try.
					if (result.getCode() == 0) {
						GameSDK.showToast(getContext(), "修改成功");
						((Activity) getContext()).finish();
					} else {
						GameSDK.showToast(getContext(), result.getMessage());
					}
				}

				@Override
				public void onFailure(int errorCode, String errorMessage) {
					// Failures are reported through the SDK instance's makeToast rather than the
					// static showToast used for server replies.
					GameSDK.getInstance().makeToast(errorMessage);
				}
			});

			String url = "https://www.paysdk.example/api/sdk_payment/changePsw";

			JSONObject jsonObj = new JSONObject();
			jsonObj.put("login_account", userInfo.getAccount());
			jsonObj.put("session_id", userInfo.getSessionId());
			jsonObj.put("verify", verifyCode);
			jsonObj.put("coin_password", password);

			request.execute(url, jsonObj.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

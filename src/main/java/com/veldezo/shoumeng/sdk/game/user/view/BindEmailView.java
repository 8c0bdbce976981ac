/*
 * Lets a signed-in user bind an email address to their account, using a two-step exchange with the
 * server. Clicking the code button checks the typed address and asks the server to send a code
 * there. Clicking the bind button checks the address and the typed code, then submits both. The
 * shared fields email and verifyCode carry the values read at click time into the request bodies
 * and callbacks. A successful bind updates the in-memory user info and closes the host activity.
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

import com.veldezo.shoumeng.sdk.net.HttpRequest;
import com.veldezo.shoumeng.sdk.net.ResultCallback;
import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.activity.dialog.LoadingOverlay;
import com.veldezo.shoumeng.sdk.game.model.UserInfo;
import com.veldezo.shoumeng.sdk.game.model.parser.VerifyResultParser;
import com.veldezo.shoumeng.sdk.game.model.ChangePasswordResponse;
import com.veldezo.shoumeng.sdk.game.titlebar.PageFrame;
import com.veldezo.shoumeng.sdk.util.DisplayUtil;
import com.veldezo.shoumeng.sdk.widget.button.GreenButton;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class BindEmailView extends PageFrame {

	private boolean verifyFlag = false;
	
	private CodeButton getCodeButton;
	private Button bindButton;
	
	private LabeledInputRow emailInput;
	private LabeledInputRow verifyCodeInput;

	/**
	 * Activity that showed this view; bindEmail finishes it after a successful bind.
	 */
	private Activity hostActivity;
	/**
	 * Fetched once in the constructor; the account label and both request bodies read the login
	 * account and session id from this same reference.
	 */
	private UserInfo userInfo;

	/**
	 * Overwritten from the input on each click of either button, so it always holds the address
	 * from the most recent click; bindEmail's success callback also reads it.
	 */
	String email = "";
	String verifyCode = "";

	public BindEmailView(Context context, Activity activity) {
		super(context);
		hostActivity = activity;
		userInfo = GameSDK.getInstance().getUserInfo();
		initViews();
	}

	/**
	 * Builds a ScrollView holding one vertical layout with four rows: the account label, the email
	 * input with the code button, the code input with the bind button, and a privacy reminder.
	 */
	private void initViews() {

		setTitleText("绑定邮箱");
		int padding5 = DisplayUtil.getDip(getContext(), 5);
		int padding3 = DisplayUtil.getDip(getContext(), 3);

		ScrollView scrollView = new ScrollView(getContext());
		RelativeLayout.LayoutParams scrollViewParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		scrollView.setPadding(padding5 * 2, padding5 * 2, padding5 * 2,
				padding5 * 2);
		scrollView.setLayoutParams(scrollViewParams);
		// contentLayout comes from PageFrame; the title bar set above is handled separately by the
		// base class.
		contentLayout.addView(scrollView);

		LinearLayout mainLayout = new LinearLayout(getContext());
		RelativeLayout.LayoutParams mainLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mainLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mainLayout.setLayoutParams(mainLayoutParams);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(mainLayout);

		// 第一行，显示 ”通行证账号：xxx“
		TextView textViewAccount = new TextView(getContext());
		String strAccount = "星游通行证账号：" + userInfo.getLoginAccount();
		textViewAccount.setText(strAccount);
		textViewAccount.setTextColor(Color.BLACK);
		textViewAccount.setTextSize(16);
		textViewAccount.getPaint().setFakeBoldText(true);
		textViewAccount.setGravity(Gravity.LEFT);
		RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		textViewAccount.setPadding(0, padding5, 0, padding5);
		textViewAccount.setLayoutParams(textParams);
		mainLayout.addView(textViewAccount);

		// 第2行，”邮箱“
		LinearLayout emailLayout = new LinearLayout(getContext());
		RelativeLayout.LayoutParams emailLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		emailLayout.setLayoutParams(emailLayoutParams);
		emailLayout.setOrientation(LinearLayout.HORIZONTAL);
		emailLayout.setGravity(Gravity.CENTER_VERTICAL);
		mainLayout.addView(emailLayout);

		emailInput = new LabeledInputRow(getContext());
		emailInput.getLabel().setText("邮箱：");
		emailInput.getEditText().setHint("请输入您想要和这个帐号绑定的邮箱");
		emailLayout.addView(emailInput);

		getCodeButton = new CodeButton(getContext(), "获取验证码");
		LinearLayout.LayoutParams getVerifyCodeButtonParams = new LinearLayout.LayoutParams(
				DisplayUtil.getDip(getContext(), 90),
				DisplayUtil.getDip(getContext(), 45));
		getVerifyCodeButtonParams.setMargins(padding5, padding3, 0, padding3);
		getCodeButton.setLayoutParams(getVerifyCodeButtonParams);
		getCodeButton.setTextColor(Color.WHITE);
		getCodeButton.setTextSize(14);
		// Both buttons send clicks to this view's onClick, which tells them apart by reference.
		getCodeButton.setOnClickListener(this);
		emailLayout.addView(getCodeButton);

		// 第3行，”验证码“
		LinearLayout verifyCodeLayout = new LinearLayout(getContext());
		RelativeLayout.LayoutParams verifyCodeLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		verifyCodeLayoutParams.setMargins(0, padding5 * 2, 0, padding5 * 2);
		verifyCodeLayout.setLayoutParams(verifyCodeLayoutParams);
		verifyCodeLayout.setOrientation(LinearLayout.HORIZONTAL);
		verifyCodeLayout.setGravity(Gravity.CENTER_VERTICAL);
		mainLayout.addView(verifyCodeLayout);

		verifyCodeInput = new LabeledInputRow(getContext());
		verifyCodeInput.getLabel().setText("验证码：");
		verifyCodeInput.getEditText().setHint("请输入邮箱里收到的验证短信的验证码");
		verifyCodeLayout.addView(verifyCodeInput);

		bindButton = new GreenButton(getContext());
		LinearLayout.LayoutParams submitButtonParams = new LinearLayout.LayoutParams(
				DisplayUtil.getDip(getContext(), 90),
				DisplayUtil.getDip(getContext(), 45));
		submitButtonParams.setMargins(padding5, padding3, 0, padding3);
		bindButton.setLayoutParams(submitButtonParams);
		bindButton.setText("绑定邮箱");
		bindButton.setTextColor(Color.WHITE);
		bindButton.setTextSize(14);
		bindButton.setOnClickListener(this);
		verifyCodeLayout.addView(bindButton);

		// 第4行，提示
		TextView reminderView = new TextView(getContext());
		reminderView.setText(Html
				.fromHtml("<strong>温馨提示：</strong>本公司承诺保证您的隐私，不会泄露您的邮箱信息。"));
		reminderView.setTextColor(Color.BLACK);
		reminderView.setTextSize(14);
		LinearLayout.LayoutParams reminderParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		reminderView.setLayoutParams(reminderParams);
		mainLayout.addView(reminderView);

	}

	@Override
	public void onClick(View view) {
		// The base PageFrame handles the click first; the branches below act only when the view is
		// one of this page's two buttons.
		super.onClick(view);
		if (view == getCodeButton) {
			email = emailInput.getEditText().getText().toString();
			if (!isValidEmail(email)) {
				GameSDK.getInstance().makeToast("请输入正确的邮箱地址");
			} else {
				// Runs only after the address passes validation and before the request is sent, so
				// an invalid address neither triggers the button nor reaches the server.
				getCodeButton.start();
				sendVerifyEmail();
			}
		} else if (view == bindButton) {
			email = emailInput.getEditText().getText().toString();
			verifyCode = verifyCodeInput.getEditText().getText().toString();
			// The address is checked again here because it may have been edited since the code was
			// requested.
			if (!isValidEmail(email)) {
				GameSDK.getInstance().makeToast("请输入正确的邮箱地址");
			} else if (verifyCode.trim().equals("")) {
				GameSDK.getInstance().makeToast("请输入校验码");
			} else {
				bindEmail();
			}
		}
	}

	/**
	 * Posts login_account, email and session_id as a JSON string, with a LoadingOverlay shown
	 * during the request. A response code of 1 means success and its message is shown. Any other
	 * code is routed through onFailure, so server rejections and transport errors both end in a
	 * toast with the error message.
	 */
	public void sendVerifyEmail() {
		try {
			String url = "https://www.user-api.example/api/v1/bind_email_send";
			HttpRequest<ChangePasswordResponse> request = new HttpRequest<ChangePasswordResponse>(
					getContext(), new LoadingOverlay(getContext()),
					new VerifyResultParser(),
					new ResultCallback<ChangePasswordResponse>() {

						@Override
						public void onSuccess(ChangePasswordResponse object) {
							if(object.getCode() == 1){
								GameSDK.showToast(getContext(),
										object.getMessage());
							}else{
								onFailure(object.getCode(), object.getMessage());
							}
						}

						@Override
						public void onFailure(int errorCode, String errorMessage) {
							GameSDK.showToast(getContext(),
									errorMessage);
						}
					});

			JSONObject jsonObj = new JSONObject();
			jsonObj.put("login_account", userInfo.getLoginAccount());
			jsonObj.put("email", email);
			jsonObj.put("session_id", userInfo.getSessionId());

			// If building the JSON throws, execution never gets here and no request is sent; the
			// exception is only printed.
			request.execute(url, jsonObj.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Same request pattern as sendVerifyEmail, with the verify field added to the body. On code 1
	 * it shows the message, stores the address in the shared UserInfo and finishes the host
	 * activity. Otherwise the message is shown and the page stays open so the user can retry.
	 */
	public void bindEmail() {
		try {
			String url = "https://www.user-api.example/api/v1/bind_email_verify";
			HttpRequest<ChangePasswordResponse> request = new HttpRequest<ChangePasswordResponse>(
					getContext(), new LoadingOverlay(getContext()),
					new VerifyResultParser(),
					new ResultCallback<ChangePasswordResponse>() {

						@Override
						public void onSuccess(ChangePasswordResponse object) {
							if(object.getCode() == 1){
								GameSDK.showToast(getContext(),object.getMessage());
								// Uses the email field as it stands when the response arrives,
								// which is the value read on the last click.
								GameSDK.getInstance().getUserInfo().setEmail(email);
								// Closing the host activity removes this page. That is the only
								// exit the view triggers itself.
								hostActivity.finish();
							}else{
								onFailure(object.getCode(), object.getMessage());
							}
						}

						@Override
						public void onFailure(int errorCode, String errorMessage) {
							GameSDK.showToast(getContext(),
									errorMessage);
						}
					});

			JSONObject jsonObj = new JSONObject();
			jsonObj.put("login_account", userInfo.getLoginAccount());
			jsonObj.put("email", email);
			jsonObj.put("session_id", userInfo.getSessionId());
			jsonObj.put("verify", verifyCode);

			request.execute(url, jsonObj.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Accepts the address only if the whole string matches the pattern. Because the pattern is
	 * anchored with ^ and $, find() acts as a full match here.
	 */
	public boolean isValidEmail(String mail) {
		boolean tag = true;
		final String emailRegex = "^[a-zA-Z0-9][a-zA-Z0-9_.+-]*@[a-zA-Z0-9][a-zA-Z0-9.-]*\\.[a-zA-Z]{2,}$";
		final Pattern pattern = Pattern.compile(emailRegex);
		final Matcher mat = pattern.matcher(mail);
		if (!mat.find()) {
			tag = false;
		}
		return tag;
	}

}

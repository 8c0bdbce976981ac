/*
 * Builds a phone-binding form for the account that is logged in to the SDK, then checks input and
 * sends two requests. The form is scrollable and shows the account name, a phone row with a code
 * button, a code row with a submit button, and a tips text. Both buttons report to this view's
 * onClick. The code button checks the number, starts its countdown and posts to the send endpoint.
 * The submit button checks both fields and posts to the verify endpoint. Both requests read the
 * account and session id from the UserInfo captured at construction, and the phoneNumber and
 * verifyCode fields that onClick last filled.
 */
package com.veldezo.shoumeng.sdk.game.user.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.model.ChangePasswordResponse;
import com.veldezo.shoumeng.sdk.game.model.UserInfo;
import com.veldezo.shoumeng.sdk.game.model.parser.VerifyResultParser;
import com.veldezo.shoumeng.sdk.game.activity.dialog.LoadingOverlay;
import com.veldezo.shoumeng.sdk.game.titlebar.PageFrame;
import com.veldezo.shoumeng.sdk.net.HttpRequest;
import com.veldezo.shoumeng.sdk.net.ResultCallback;
import com.veldezo.shoumeng.sdk.util.DisplayUtil;
import com.veldezo.shoumeng.sdk.widget.button.GreenButton;

import org.json.JSONException;
import org.json.JSONObject;

public class BindPhoneView extends PageFrame {
	/**
	 * The Activity passed to this view's constructor, finished by a successful bind.
	 */
	private Activity activity;
	// 获取验证码
	private CodeButton getVerifyCodeButton;
	// 电话号码输入框
	private LabeledInputRow phoneInput;
	// 验证码输入框
	private LabeledInputRow codeInput;
	// 绑定手机按钮
	private Button submitButton;

	/**
	 * Last phone number read by onClick. Both requests send it, and a successful bind replaces it
	 * with its masked form.
	 */
	private String phoneNumber = "";
	/**
	 * Last code read by the submit branch of onClick, sent as the verify field.
	 */
	private String verifyCode = "";

	private boolean bindable = true;

	public boolean isBindable() {
		return bindable;
	}

	public void setBindable(boolean isbindable) {
		this.bindable = isbindable;
	}

	public BindPhoneView(Context context, Activity activity) {
		super(context);
		this.activity = activity;
		// The activity is stored before the layout is built, so the bind callback can finish it.
		initBindPhone(getContext());
	}

	private UserInfo userInfo;

	public void initBindPhone(Context context) {
		// Must run before buildLayout, which dereferences userInfo to show the login account.
		userInfo = GameSDK.getInstance().getUserInfo();
		// 修改界面的大小
		this.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT));
		this.setGravity(Gravity.CENTER);
		buildLayout();
	}

	/**
	 * 布局主体view
	 */
	private void buildLayout() {

		this.setTitleText("绑定手机");
		// Base spacing: padding is 5dp and smallpadding is 3dp. The scroll view gets 10dp on each
		// side and the rows get 10dp above and below.
		int padding = DisplayUtil.getDip(getContext(), 5);
		int smallpadding = DisplayUtil.getDip(getContext(), 3);
		ScrollView sv = new ScrollView(getContext());
		RelativeLayout.LayoutParams svLP = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		sv.setPadding(padding * 2, padding * 2, padding * 2, padding * 2);
		sv.setLayoutParams(svLP);
		// contentLayout is inherited from PageFrame. The scroll view is placed in it so the form
		// can scroll on short screens.
		contentLayout.addView(sv);
		LinearLayout main_body = new LinearLayout(getContext());
		LinearLayout.LayoutParams mainLP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		main_body.setLayoutParams(mainLP);
		main_body.setOrientation(LinearLayout.VERTICAL);
		sv.addView(main_body);

		// 你登录的账号：
		String mytext = "星游通行证账号：" + userInfo.getLoginAccount();
		TextView myTextView = new TextView(getContext());
		myTextView.getPaint().setFakeBoldText(true);
		myTextView.setText(mytext);
		myTextView.setTextColor(Color.BLACK);
		myTextView.setTextSize(16);
		myTextView.setGravity(Gravity.LEFT);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		myTextView.setPadding(0, padding, 0, padding * 2);
		myTextView.setLayoutParams(lp);
		main_body.addView(myTextView);

		// 下面绑定部分
		LinearLayout phoneNumberLayout = new LinearLayout(getContext());
		RelativeLayout.LayoutParams phoneNumberLayoutLP = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		phoneNumberLayout.setLayoutParams(phoneNumberLayoutLP);
		phoneNumberLayout.setOrientation(LinearLayout.HORIZONTAL);
		phoneNumberLayout.setGravity(Gravity.CENTER_VERTICAL);
		main_body.addView(phoneNumberLayout);

		phoneInput = new LabeledInputRow(getContext());
		phoneInput.getLabel().setText("手  机：");
		phoneInput.getEditText().setHint("请输入您想要和这个账号绑定的手机号码");
		phoneNumberLayout.addView(phoneInput);

		getVerifyCodeButton = new CodeButton(getContext(), "获取验证码");
		// Both buttons are fixed at 90x45dp with a 5dp left margin, so the input row beside each
		// one takes the rest of the row width.
		LinearLayout.LayoutParams myButtonLayoutParams = new LinearLayout.LayoutParams(
				DisplayUtil.getDip(getContext(), 90),
				DisplayUtil.getDip(getContext(), 45));
		myButtonLayoutParams.setMargins(padding, smallpadding, 0, smallpadding);

		getVerifyCodeButton.setLayoutParams(myButtonLayoutParams);
		getVerifyCodeButton.setTextColor(Color.WHITE);
		getVerifyCodeButton.setTextSize(16);
		// This view is the listener, so clicks arrive in onClick, which tells the buttons apart by
		// reference.
		getVerifyCodeButton.setOnClickListener(this);
		phoneNumberLayout.addView(getVerifyCodeButton);

		LinearLayout verifyCodeLayout = new LinearLayout(getContext());
		RelativeLayout.LayoutParams verifyCodeLayoutLP = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		verifyCodeLayoutLP.setMargins(0, padding * 2, 0, padding * 2);
		verifyCodeLayout.setLayoutParams(verifyCodeLayoutLP);
		verifyCodeLayout.setOrientation(LinearLayout.HORIZONTAL);
		verifyCodeLayout.setGravity(Gravity.CENTER_VERTICAL);
		main_body.addView(verifyCodeLayout);

		codeInput = new LabeledInputRow(getContext());
		codeInput.getLabel().setText("验证码：");
		codeInput.getEditText().setHint("请输入手机上收到的验证短信的验证码");
		verifyCodeLayout.addView(codeInput);

		submitButton = new GreenButton(getContext());
		LinearLayout.LayoutParams subButtonParams = new LinearLayout.LayoutParams(
				DisplayUtil.getDip(getContext(), 90),
				DisplayUtil.getDip(getContext(), 45));
		subButtonParams.setMargins(padding, smallpadding, 0, smallpadding);
		submitButton.setLayoutParams(subButtonParams);
		submitButton.setText("绑定手机");
		submitButton.setTextColor(Color.WHITE);
		submitButton.setTextSize(16);
		// Shares the same listener as the code button. onClick tells the two apart by comparing v
		// with the fields.
		submitButton.setOnClickListener(this);
		verifyCodeLayout.addView(submitButton);

		TextView wramTipsView = new TextView(getContext());
		LinearLayout.LayoutParams wramTipsViewLP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		wramTipsView.setLayoutParams(wramTipsViewLP);
		// Html.fromHtml turns the bold tag and the br breaks into styled text with line breaks in
		// one TextView.
		wramTipsView.setText(Html.fromHtml("<strong>温馨提示:</strong>"
				+ "<br>1.本手机仅作为身份验证，不收取任何费，请放心使用"
				+ "<br>2.本公司承诺保障您的隐私，不会泄露您的号码信息"));
		wramTipsView.setTextColor(Color.BLACK);
		wramTipsView.setTextSize(14);
		main_body.addView(wramTipsView);

	}

	@Override
	public void onClick(View v) {
		// PageFrame gets the click first, then the checks below handle this view's own buttons.
		super.onClick(v);
		if (v == getVerifyCodeButton) {

			// The number is re-read on every click, so an edit made since the last request is
			// picked up.
			phoneNumber = phoneInput.getEditText().getText().toString();
			if (!isValidPhone(phoneNumber)) {
				GameSDK.getInstance().makeToast("请输入正确的手机号码");
			} else {
				// 文本消息
				getVerifyCodeButton.start();
				requestPhoneCode();
			}
		} else if (v == submitButton) {
			phoneNumber = phoneInput.getEditText().getText().toString();
			verifyCode = codeInput.getEditText().getText().toString();
			if (!isValidPhone(phoneNumber)) {
				GameSDK.getInstance().makeToast("请输入正确的手机号码");
			} else if (verifyCode.trim().equals("")) {
				GameSDK.getInstance().makeToast("请输入校验码");
			} else {
				bindPhone();
			}
		}

	}

	/**
	 * Posts the current account, phone number and session id as JSON. A loading overlay is shown
	 * during the call. Either outcome is shown as a toast: the server message on success, or the
	 * error text on failure.
	 */
	public void requestPhoneCode() {
		try {
			String url = String.format("https://www.sdk-api.example/api/v1/%s",
					"bind_phone_number_send");
			HttpRequest<ChangePasswordResponse> request = new HttpRequest<ChangePasswordResponse>(
					getContext(), new LoadingOverlay(getContext()),
					new VerifyResultParser(),
					new ResultCallback<ChangePasswordResponse>() {

						@Override
						public void onSuccess(ChangePasswordResponse object) {
							GameSDK.showToast(getContext(), object.getMessage());

						}

						@Override
						public void onFailure(int errorCode, String errorMessage) {
							GameSDK.showToast(getContext(), errorMessage);
						}
					});
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("login_account", userInfo.getLoginAccount());
			jsonObj.put("phone_number", phoneNumber);
			jsonObj.put("session_id", userInfo.getSessionId());
			request.execute(url, jsonObj.toString());
		} catch (JSONException e) {
			// If building the JSON fails, the trace is printed and no request is sent.
			e.printStackTrace();
		}
	}

	/**
	 * Posts the same fields as requestPhoneCode plus the verify code. The server message is always
	 * toasted, but the local state changes only when the parsed result is 1.
	 */
	public void bindPhone() {
		try {
			String url = String.format("https://www.sdk-api.example/api/v1/%s",
					"bind_phone_number_verify");
			HttpRequest<ChangePasswordResponse> request = new HttpRequest<ChangePasswordResponse>(
					getContext(), new LoadingOverlay(getContext()),
					new VerifyResultParser(),
					new ResultCallback<ChangePasswordResponse>() {

						@Override
						public void onSuccess(ChangePasswordResponse object) {
							GameSDK.showToast(getContext(), object.getMessage());
							if (object.getResult() == 1) {
								// The length guard keeps replace(5, 8) in range. For
								// "12345678901", characters 5 to 7 become stars, giving
								// "12345***901", which is stored in UserInfo.
								if (phoneNumber.length() >= 8) {
									StringBuilder sb = new StringBuilder(
											phoneNumber);
									phoneNumber = sb
											.replace(5, 8, "***").toString();
								}
								GameSDK.getInstance().getUserInfo().setPhone(
										phoneNumber);
								// Closes the activity given to the constructor, which ends this
								// screen after a confirmed bind.
								activity.finish();
							}
						}

						@Override
						public void onFailure(int errorCode, String errorMessage) {
							GameSDK.showToast(getContext(), errorMessage);
						}
					});
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("login_account", userInfo.getLoginAccount());
			jsonObj.put("phone_number", phoneNumber);
			jsonObj.put("session_id", userInfo.getSessionId());
			jsonObj.put("verify", verifyCode);
			request.execute(url, jsonObj.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Length is the only test: any 11-character string passes, so "12345678901" is accepted and a
	 * 10-character input is rejected.
	 */
	public boolean isValidPhone(String phoneNumber) {
		return phoneNumber.length() == 11;
	}
}

/*
 * Shows a password-change form for the account in the given UserInfo: a heading with the login
 * account, three password rows and a confirm button. Pressing the button copies the three fields
 * into the string fields and checks them locally, then submitChange posts the account, old and new
 * password and session id as JSON. The requesting flag blocks a second submission until
 * PasswordChangeCallback clears it on either outcome. On a result of 1 the new password is saved,
 * the fields are cleared and the hosting Activity is finished.
 */
package com.veldezo.shoumeng.sdk.game.user.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.activity.dialog.LoadingOverlay;
import com.veldezo.shoumeng.sdk.game.model.ChangePasswordResponse;
import com.veldezo.shoumeng.sdk.game.model.UserInfo;
import com.veldezo.shoumeng.sdk.game.model.parser.VerifyResultParser;
import com.veldezo.shoumeng.sdk.net.HttpRequest;
import com.veldezo.shoumeng.sdk.net.ResultCallback;
import com.veldezo.shoumeng.sdk.util.DisplayUtil;
import com.veldezo.shoumeng.sdk.widget.button.GreenButton;

import org.json.JSONObject;

public class LoginPasswordForm extends LinearLayout implements OnClickListener {
	private Button confirmButton;
	private LabeledInputRow oldPasswordRow;
	private LabeledInputRow newPasswordRow;
	private LabeledInputRow confirmPasswordRow;
	/**
	 * True from a sent request until the callback runs, so repeated taps cannot send the change
	 * twice.
	 */
	private boolean requesting = false;
	private UserInfo userInfo;
	/**
	 * Filled by onClick from the edit texts and read later by submitChange and onChangeSuccess, so
	 * they hold the values from the last button press.
	 */
	String oldPassword = "";
	String newPassword = "";
	String confirmPassword = "";

	public LoginPasswordForm(Context context, UserInfo userInfo) {
		super(context);
		this.userInfo = userInfo;
		initViews();
	}

	private void initViews() {
		int margin = DisplayUtil.getDip(getContext(), 5);
		LayoutParams lpParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		this.setLayoutParams(lpParams);
		this.setOrientation(LinearLayout.VERTICAL);
		TextView textViewAccount = new TextView(getContext());
		String strAccount = ("示例通行证账号：" + userInfo.getLoginAccount());
		textViewAccount.setText(strAccount);
		textViewAccount.setTextColor(0xFF333333);
		textViewAccount.getPaint().setFakeBoldText(true);
		textViewAccount.setTextSize(16);
		textViewAccount.setGravity(Gravity.LEFT);
		LayoutParams textViewAccountParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		textViewAccount.setPadding(0, 0, 0, margin);

		textViewAccount.setLayoutParams(textViewAccountParams);
		addView(textViewAccount);

		oldPasswordRow = new LabeledInputRow(getContext());
		oldPasswordRow.getLabel().setText("原密码：");
		oldPasswordRow.getEditText().setHint("请输入原密码");
		// Combining the password variation with the text class masks the typed characters.
		oldPasswordRow.getEditText().setInputType(
				InputType.TYPE_TEXT_VARIATION_PASSWORD
						| InputType.TYPE_CLASS_TEXT);
		addView(oldPasswordRow);

		newPasswordRow = new LabeledInputRow(getContext());
		newPasswordRow.getLabel().setText("新密码：");
		newPasswordRow.getEditText().setHint("6-20个字符,区分大小写");
		newPasswordRow.getEditText().setInputType(
				InputType.TYPE_TEXT_VARIATION_PASSWORD
						| InputType.TYPE_CLASS_TEXT);
		addView(newPasswordRow);

		confirmPasswordRow = new LabeledInputRow(getContext());
		confirmPasswordRow.getLabel().setText("确认密码：");
		confirmPasswordRow.getEditText().setHint("6-20个字符,区分大小写");
		confirmPasswordRow.getEditText().setInputType(
				InputType.TYPE_TEXT_VARIATION_PASSWORD
						| InputType.TYPE_CLASS_TEXT);
		addView(confirmPasswordRow);

		confirmButton = new GreenButton(getContext());
		LayoutParams confirmButtonParams = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				DisplayUtil.getDip(getContext(), 40));
		confirmButtonParams.setMargins(0, margin, 0, 0);

		confirmButton.setLayoutParams(confirmButtonParams);
		confirmButton.setText("确认修改");
		confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		confirmButton.setTextColor(Color.WHITE);
		confirmButton.setOnClickListener(this);
		addView(confirmButton);
	}

	@Override
	public void onClick(View v) {
		if (v == confirmButton) {
			oldPassword = oldPasswordRow.getEditText().getText().toString();
			newPassword = newPasswordRow.getEditText().getText().toString();
			confirmPassword = confirmPasswordRow.getEditText().getText()
					.toString();
			// Each field needs at least six characters, so "abc12" (length 5) stops here with a
			// toast. The first failing check wins, so only one message shows.
			if (oldPassword.equals("") || oldPassword.length() < 6) {
				GameSDK.getInstance().makeToast("原密码不能少于6位");
				return;
			}
			if (newPassword.equals("") || newPassword.length() < 6) {
				GameSDK.getInstance().makeToast("新密码不能少于6位");
				return;
			}
			// The confirm field must also equal the new password exactly, including case.
			if (confirmPassword.equals("") || confirmPassword.length() < 6
					|| !confirmPassword.equals(newPassword)) {
				GameSDK.getInstance().makeToast("确认密码和新密码必须一致");
				return;
			}
			submitChange();
		}
	}

	public void submitChange() {
		// Returns silently while a previous request is still pending.
		if (requesting) {
			return;
		}
		try {
			String url = "https://www.sdk-host.example/api/v1/change_password";
			HttpRequest<ChangePasswordResponse> request = new HttpRequest<ChangePasswordResponse>(
					getContext(), new LoadingOverlay(getContext()),
					new VerifyResultParser(), new PasswordChangeCallback());
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("login_account", userInfo.getLoginAccount());
			jsonObj.put("old_password", oldPassword);
			jsonObj.put("password", newPassword);
			jsonObj.put("session_id", userInfo.getSessionId());
			request.execute(url, jsonObj.toString());
			// The flag is set only after execute returns. If building the JSON or starting the
			// request throws, the catch leaves it false and the button stays usable.
			requesting = true;
		} catch (Exception e) {
		}
	}

	private class PasswordChangeCallback implements
			ResultCallback<ChangePasswordResponse> {

		@Override
		public void onSuccess(ChangePasswordResponse object) {
			requesting = false;
			// Only result 1 counts as success. Any other value goes to onFailure with the server's
			// message, so it takes the same toast path as a transport error.
			int result = object.getResult();
			switch (result) {
			case 1:
				// Runs before the hosting Activity is finished, so the login is saved and the
				// fields are cleared first. The following cast assumes the context is an Activity.
				onChangeSuccess();
				GameSDK.getInstance().makeToast("密码修改成功,请牢记您的新密码");
				((Activity) getContext()).finish();
				break;
			default:
				onFailure(result, object.getMessage());
				break;
			}
		}

		@Override
		public void onFailure(int errorCode, String errorMessage) {
			requesting = false;
			GameSDK.getInstance().makeToast(errorMessage);

		}
	}

	public void onChangeSuccess() {
		// Stores the account together with newPassword, as captured by the last onClick.
		GameSDK.getInstance().saveLoginInfo(userInfo.getLoginAccount(), newPassword);
		oldPasswordRow.getEditText().setText("");
		newPasswordRow.getEditText().setText("");
		confirmPasswordRow.getEditText().setText("");
	}
}

/*
 * Builds a login popup in code, with an account row that has clear and dropdown controls, a hidden
 * account list, a password row, register and login buttons, and a bottom row with customer-service
 * and password-recovery links. Both inputs start from the credentials GameSDK has saved, or else
 * from the last entry of its stored account list. Every control's click goes to one onClick, which
 * compares the view against the fields and passes the action to whichever listener was set,
 * checking the login inputs first. Opening the dropdown passes the list and both inputs to
 * OnAccountListListener and hides the password, button and bottom rows until the list is closed
 * again. The view fields are created in initViews, so the getters and onClick rely on it having
 * run.
 */
package com.veldezo.shoumeng.sdk.game.activity.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.dialog.ContactServiceDialog;
import com.veldezo.shoumeng.sdk.loading.ResourceLoader;
import com.veldezo.shoumeng.sdk.util.DisplayUtil;
import com.veldezo.shoumeng.sdk.util.StorageUtil;
import com.veldezo.shoumeng.sdk.util.TextUtil;
import com.veldezo.shoumeng.sdk.widget.PopupLayout;
import com.veldezo.shoumeng.sdk.widget.button.DropdownImageView;
import com.veldezo.shoumeng.sdk.widget.button.GreenLoginButton;
import com.veldezo.shoumeng.sdk.widget.button.OrangeLoginButton;

import java.util.Map;

public class LoginPanel extends PopupLayout implements View.OnClickListener {

	private EditText accountInput;
	private ImageView clearButton;
	private EditText passwordInput;
	private Button registerButton;
	private Button loginButton;
	private TextView forgetPasswordText;

	private TextView tipText;

	private OnLoginListener loginListener;
	private OnRegisterListener registerListener;
	private OnForgetPasswordListener forgetPasswordListener;
	private OnAccountListListener accountListListener;
	private DropdownImageView accountDropdownButton;
	/**
	 * These three rows, together with passwordLayout, are hidden and shown as a group, so that the
	 * account list can take their place in the vertical layout.
	 */
	public RelativeLayout buttonLayout;
	public LinearLayout serviceLayout;
	public LinearLayout bottomLayout;
	private ImageView tipIcon;
	private ImageView phoneIcon;
	ContactServiceDialog serviceDialog;
	private ListView accountList;
	public FrameLayout passwordLayout;

	public LoginPanel(Activity owner, String notice, String wechatAccount) {
		super(owner);
	}

	@Override
	protected void initViews(final Context context) {
		// The panel wraps its content and centers it, so its size comes from the 330 by 280 dp
		// backdrop below.
		setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));
		setGravity(Gravity.CENTER);

		LinearLayout backgroundLayout = new LinearLayout(context);

		// The backdrop is 330 by 280 dp around a 320 by 270 dp main layout, and centered gravity
		// leaves a 5 dp translucent border on each side: (330 - 320) / 2 = 5.
		backgroundLayout.setLayoutParams(new LinearLayout.LayoutParams(
				DisplayUtil.getDip(context, 330),
				DisplayUtil.getDip(context, 280)));

		backgroundLayout.setBackgroundColor(0x44efefef);
		backgroundLayout.setGravity(Gravity.CENTER);
		addView(backgroundLayout);

		LinearLayout mainLayout = new LinearLayout(context);

		mainLayout.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil
				.getDip(context, 320),
				DisplayUtil.getDip(context, 270)));
		mainLayout.setBackgroundDrawable(ResourceLoader
				.getNinePatchDrawable("login_bg.9.png"));
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		mainLayout.setBackgroundColor(Color.WHITE);
		backgroundLayout.addView(mainLayout);
		// A margin of 5 dp is the spacing unit for the whole form; places that need 10 dp use it
		// doubled.
		final int margin = DisplayUtil.getDip(context, 5);
		LinearLayout tittleLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams tittleLayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		tittleLayout.setLayoutParams(tittleLayoutParams);
		tittleLayout.setOrientation(LinearLayout.HORIZONTAL);
		tittleLayout.setGravity(Gravity.CENTER);
		mainLayout.addView(tittleLayout);
		ImageView imageView = new ImageView(context);
		imageView.setImageDrawable(ResourceLoader
				.getBitmapDrawable("logo_login.png"));
		LinearLayout.LayoutParams imageLayout = new LinearLayout.LayoutParams(
				DisplayUtil.getDip(context, 240),
				DisplayUtil.getDip(context, 50));
		imageView.setPadding(DisplayUtil.getDip(context, 8),
				DisplayUtil.getDip(context, 8),
				DisplayUtil.getDip(context, 8),
				DisplayUtil.getDip(context, 8));
		imageView.setLayoutParams(imageLayout);
		// Tapping the logo opens an external page through StorageUtil.openUrl.
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				StorageUtil.openUrl(getContext(), "http://m.gamecenter.example");
			}
		});
		tittleLayout.addView(imageView);

		// The account row is a FrameLayout, so the label, input, dropdown and clear button are
		// drawn on top of one another; the input's padding keeps typed text clear of the others.
		FrameLayout loginAccountLayout = new FrameLayout(context);
		loginAccountLayout.setBackgroundDrawable(ResourceLoader
				.getNinePatchDrawable("edit_text.9.png"));

		LinearLayout.LayoutParams loginAccountLayoutParams = new LinearLayout.LayoutParams(
				DisplayUtil.getDip(context, 280),
				DisplayUtil.getDip(context, 50));
		loginAccountLayoutParams.setMargins(0, margin, 0, margin);
		loginAccountLayout.setLayoutParams(loginAccountLayoutParams);
		mainLayout.addView(loginAccountLayout);

		TextView loginAccountLabel = new TextView(context);
		loginAccountLabel.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		loginAccountLabel.setPadding(DisplayUtil.getDip(context, 10), 0, 0, 0);
		loginAccountLabel.setText("账号:");
		loginAccountLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		loginAccountLabel.setGravity(Gravity.CENTER_VERTICAL);
		loginAccountLabel.setTextColor(Color.BLACK);
		loginAccountLayout.addView(loginAccountLabel);

		String savedLoginAccount = GameSDK.getInstance()
				.getSavedLoginAccount();

		// fall back to the most recently stored account
		if (TextUtil.isEmpty(savedLoginAccount)
				&& GameSDK.getInstance().getAccountList().size() > 0) {
			// Reads the entry at index size() - 1 (index 2 when three accounts are stored) and
			// takes its "name" value; that entry must contain the key, or toString would throw.
			savedLoginAccount = GameSDK.getInstance().getAccountList()
					.get(GameSDK.getInstance().getAccountList().size() - 1)
					.get("name").toString();
		}

		accountInput = new EditText(context);
		accountInput.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// The left padding of 65 dp clears the label, and the right padding of 70 dp clears the
		// clear and dropdown buttons, which are 35 dp wide each (35 + 35 = 70).
		accountInput.setPadding(DisplayUtil.getDip(context, 65), 0,
				DisplayUtil.getDip(context, 70), 0);
		// A transparent background lets the row's edit_text nine-patch show through.
		accountInput.setBackgroundColor(0x00000000);
		accountInput.setInputType(InputType.TYPE_CLASS_TEXT);
		accountInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		accountInput.setHint("请输入账号");
		accountInput.setHintTextColor(Color.argb(0xff, 0xCF, 0xcf, 0xcf));
		accountInput.setText(savedLoginAccount);
		loginAccountLayout.addView(accountInput);
		
		// A tap on the account field closes the open account list and brings back the hidden rows;
		// when the list is already hidden the tap does nothing.
		accountInput.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (accountList.getVisibility() == View.VISIBLE) {
					accountList.setVisibility(View.GONE);
					passwordLayout.setVisibility(View.VISIBLE);
					buttonLayout.setVisibility(View.VISIBLE);
					bottomLayout.setVisibility(View.VISIBLE);
				}
				
			}
		});

		// The dropdown is pinned to the right edge of the account row and is as tall as the row,
		// 50 dp.
		accountDropdownButton = new DropdownImageView(context);
		FrameLayout.LayoutParams pullDownLayoutParams = new FrameLayout.LayoutParams(
				DisplayUtil.getDip(context, 35),
				DisplayUtil.getDip(context, 50));
		pullDownLayoutParams.gravity = Gravity.RIGHT;
		accountDropdownButton.setLayoutParams(pullDownLayoutParams);
		accountDropdownButton.setOnClickListener(this);
		loginAccountLayout.addView(accountDropdownButton);

		clearButton = new ImageView(context);
		FrameLayout.LayoutParams clearLayoutParams = new FrameLayout.LayoutParams(
				DisplayUtil.getDip(context, 35),
				DisplayUtil.getDip(context, 50));
		clearLayoutParams.gravity = Gravity.RIGHT;
		// A right margin of 35 dp, equal to the dropdown's width, places the clear button just to
		// the left of the dropdown.
		clearLayoutParams.setMargins(0, 0,
				DisplayUtil.getDip(context, 35), 0);
		clearButton.setLayoutParams(clearLayoutParams);
		clearButton.setPadding(DisplayUtil.getDip(context, 8),
				DisplayUtil.getDip(context, 8),
				DisplayUtil.getDip(context, 8),
				DisplayUtil.getDip(context, 8));
		clearButton.setImageDrawable(ResourceLoader.getBitmapDrawable("close_2.png"));
		clearButton.setOnClickListener(this);
		// Visibility is decided once, here, from the pre-filled account text; nothing in this
		// class changes it later, whether the user types or clears the fields.
		clearButton.setVisibility(View.GONE);
		
		if (!accountInput.getText().toString().equals("")) {
			clearButton.setVisibility(View.VISIBLE);
		} 
		loginAccountLayout.addView(clearButton);

		// The list sits in mainLayout between the account row and the password row. It stays empty
		// and hidden until the dropdown hands it to OnAccountListListener.
		accountList = new ListView(context);
		accountList.setBackgroundDrawable(ResourceLoader
				.getNinePatchDrawable("drop_down.9.png"));

		LinearLayout.LayoutParams listLayoutParams = new LinearLayout.LayoutParams(
				DisplayUtil.getDip(context, 281),
				DisplayUtil.getDip(context, 106));
		listLayoutParams.setMargins(0, 0, 0,
				DisplayUtil.getDip(context, 10));
		accountList.setLayoutParams(listLayoutParams);
		// A transparent cache color hint stops ListView from painting a solid color behind rows
		// while scrolling over the nine-patch background.
		accountList.setCacheColorHint(0x0000000);
		accountList.setVisibility(View.GONE);
		mainLayout.addView(accountList);

		passwordLayout = new FrameLayout(context);
		passwordLayout.setBackgroundDrawable(ResourceLoader
				.getNinePatchDrawable("edit_text.9.png"));

		LinearLayout.LayoutParams passwordLayoutParams = new LinearLayout.LayoutParams(
				DisplayUtil.getDip(context, 280),
				DisplayUtil.getDip(context, 50));
		passwordLayoutParams.setMargins(0, margin, 0, margin);
		passwordLayout.setLayoutParams(passwordLayoutParams);
		mainLayout.addView(passwordLayout);

		TextView passwordLabel = new TextView(context);
		passwordLabel.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		passwordLabel.setPadding(DisplayUtil.getDip(context, 10), 0, 0, 0);
		passwordLabel.setText("密码:");
		passwordLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		passwordLabel.setGravity(Gravity.CENTER_VERTICAL);
		passwordLabel.setTextColor(Color.BLACK);
		passwordLayout.addView(passwordLabel);

		passwordInput = new EditText(context);
		passwordInput.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// Only the left side is padded here, because the password row has no buttons on its right.
		passwordInput.setPadding(DisplayUtil.getDip(context, 65), 0, 0, 0);
		passwordInput.setBackgroundColor(0x00000000);
		// The password variation masks the characters as they are typed.
		passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		passwordInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
		passwordInput.setHint("请输入密码");
		passwordInput.setHintTextColor(Color.argb(0xff, 0xCF, 0xcf, 0xcf));
		// A saved password takes precedence. Otherwise the "password" value of the last stored
		// account entry is used, and, as with the name, that key must be present.
		String savedPassword = GameSDK.getInstance().getSavedPassword();
		if (!TextUtil.isEmpty(savedPassword)) {
			passwordInput.setText(savedPassword);
		} else if (GameSDK.getInstance().getAccountList().size() > 0) {
			passwordInput.setText(GameSDK.getInstance().getAccountList()
					.get(GameSDK.getInstance().getAccountList().size() - 1)
					.get("password").toString());
		}
		passwordLayout.addView(passwordInput);

		buttonLayout = new RelativeLayout(context);
		LinearLayout.LayoutParams buttonLayoutParam = new LinearLayout.LayoutParams(
				DisplayUtil.getDip(context, 280),
				DisplayUtil.getDip(context, 50));
		// The button row has 10 dp above it and 5 dp below.
		buttonLayoutParam.setMargins(0, margin * 2, 0, margin);
		buttonLayoutParam.gravity = Gravity.CENTER_HORIZONTAL;
		buttonLayout.setLayoutParams(buttonLayoutParam);

		mainLayout.addView(buttonLayout);

		// The two 135 dp slots are aligned to opposite edges of the 280 dp row, which leaves a 10
		// dp gap between them (280 - 2 × 135).
		RelativeLayout.LayoutParams leftLayoutParams = new RelativeLayout.LayoutParams(
				DisplayUtil.getDip(context, 135),
				ViewGroup.LayoutParams.MATCH_PARENT);
		leftLayoutParams.setMargins(0, 0, margin * 2, 0);
		leftLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

		RelativeLayout.LayoutParams rightLayoutParams = new RelativeLayout.LayoutParams(
				DisplayUtil.getDip(context, 135),
				ViewGroup.LayoutParams.MATCH_PARENT);
		rightLayoutParams.setMargins(margin * 2, 0, 0, 0);
		rightLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		// with no known account the login button goes left, otherwise right
		registerButton = new OrangeLoginButton(context);
		// Each of the two layout-param objects goes to exactly one of the two buttons, because the
		// same condition is tested in opposite ways.
		if (TextUtil.isEmpty(savedLoginAccount)) {
			registerButton.setLayoutParams(rightLayoutParams);
		} else {
			registerButton.setLayoutParams(leftLayoutParams);
		}
		registerButton.setText("快速注册");
		registerButton.setTextColor(Color.WHITE);
		registerButton.setOnClickListener(this);
		buttonLayout.addView(registerButton);

		loginButton = new GreenLoginButton(context);
		if (TextUtil.isEmpty(savedLoginAccount)) {
			loginButton.setLayoutParams(leftLayoutParams);
		} else {
			loginButton.setLayoutParams(rightLayoutParams);
		}
		loginButton.setText("立即登录");
		loginButton.setTextColor(Color.WHITE);
		loginButton.setOnClickListener(this);
		buttonLayout.addView(loginButton);

		// The bottom row is 280 dp wide and is split into a 180 dp service area and a 100 dp
		// recovery area.
		bottomLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams findPSWLayoutParams = new RelativeLayout.LayoutParams(
				DisplayUtil.getDip(context, 280),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
		bottomLayout.setLayoutParams(findPSWLayoutParams);
		mainLayout.addView(bottomLayout);

		serviceLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams wechatLayoutParams = new RelativeLayout.LayoutParams(
				DisplayUtil.getDip(context, 180),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		serviceLayout.setOrientation(LinearLayout.HORIZONTAL);
		serviceLayout.setGravity(Gravity.CENTER_VERTICAL);
		serviceLayout.setLayoutParams(wechatLayoutParams);
		bottomLayout.addView(serviceLayout);

		phoneIcon = new ImageView(context);
		FrameLayout.LayoutParams phoneimgParams = new FrameLayout.LayoutParams(
				DisplayUtil.getDip(context, 10),
				DisplayUtil.getDip(context, 10));
		phoneimgParams.gravity = 9;
		phoneimgParams.setMargins(0, 0, 0, 0);
		phoneIcon.setLayoutParams(clearLayoutParams);
		phoneIcon.setPadding(DisplayUtil.getDip(context, 8),
				DisplayUtil.getDip(context, 8),
				DisplayUtil.getDip(context, 8),
				DisplayUtil.getDip(context, 8));
		phoneIcon.setImageDrawable(ResourceLoader.getBitmapDrawable("telicon.png"));


		TextView servicePhone = new TextView(context);
		LinearLayout.LayoutParams servicePhoneLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		servicePhoneLayoutParams.setMargins(0, margin, 0, margin);
		servicePhone.setLayoutParams(servicePhoneLayoutParams);
		servicePhone.setText("联系客服");
		servicePhone.setTextColor(0xff999999);
		servicePhone.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		serviceLayout.addView(servicePhone);
		// The service dialog is created once, while the form is built, and the same instance is
		// shown on every tap of the contact text.
		serviceDialog = new ContactServiceDialog(getContext());
		servicePhone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				serviceDialog.show();
			}
		});

		LinearLayout findPSWTextLayout = new LinearLayout(context);

		RelativeLayout.LayoutParams findPSWTextLayoutParams = new RelativeLayout.LayoutParams(
				DisplayUtil.getDip(context, 100),
				ViewGroup.LayoutParams.WRAP_CONTENT);

		findPSWTextLayout.setOrientation(LinearLayout.HORIZONTAL);
		// Right gravity pushes the recovery link to the right end of its 100 dp area, in line with
		// the right edge of the input rows.
		findPSWTextLayout.setGravity(Gravity.RIGHT);
		findPSWTextLayout.setLayoutParams(findPSWTextLayoutParams);
		bottomLayout.addView(findPSWTextLayout);

		forgetPasswordText = new TextView(context);
		LinearLayout.LayoutParams findPSWParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		findPSWParams.setMargins(0, margin, 0, margin);
		forgetPasswordText.setLayoutParams(findPSWParams);
		forgetPasswordText.setText("找回密码");
		forgetPasswordText.setTextColor(0xff999999);
		forgetPasswordText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		forgetPasswordText.setOnClickListener(this);
		findPSWTextLayout.addView(forgetPasswordText);

	}

	/**
	 * Returns the field text exactly as entered, with no trimming.
	 */
	public String getAccount() {
		return accountInput.getText().toString();
	}

	public String getPassword() {
		return passwordInput.getText().toString();
	}

	/**
	 * Each setter replaces any listener set before. Passing null stops the matching action, except
	 * for the account-list listener, which onClick calls without a null check.
	 */
	public void setLoginListener(OnLoginListener onLoginListener) {
		this.loginListener = onLoginListener;
	}

	public void setRegisterListener(OnRegisterListener onRegisterListener) {
		this.registerListener = onRegisterListener;
	}

	public void setForgetPasswordListener(
			OnForgetPasswordListener onForgetPasswordListener) {
		this.forgetPasswordListener = onForgetPasswordListener;
	}

	/**
	 * This listener must be set before the dropdown is first tapped, because opening the list
	 * calls it directly.
	 */
	public void setAccountListListener(OnAccountListListener ol) {
		this.accountListListener = ol;
	}

	/**
	 * Views are matched by identity against the fields assigned in initViews. Clicks from any
	 * other view that uses this listener fall through without effect.
	 */
	@Override
	public void onClick(View v) {
		if (v == registerButton) {
			if (registerListener != null) {
				registerListener.onRegister();
			}

		} else if (v == loginButton) {
			String loginAccount = this.getAccount();
			String password = this.getPassword();

			// The account is checked first, so when both fields are empty only the account prompt
			// appears. onLogin is called only when both checks pass and a listener has been set.
			if (TextUtil.isEmpty(loginAccount)) {
				Toast.makeText(getContext(), "请输入帐号", Toast.LENGTH_LONG).show();
			} else if (TextUtil.isEmpty(password)) {
				Toast.makeText(getContext(), "请输入密码", Toast.LENGTH_LONG).show();
			} else {
				if (loginListener != null) {
					loginListener.onLogin(loginAccount, password);
				}
			}

		} else if (v == forgetPasswordText) {
			if (forgetPasswordListener != null) {
				forgetPasswordListener.onForgetPassword();
			}
		} else if (v == accountDropdownButton) {
			// toggle between the account list and the password/button rows
			if (accountList.getVisibility() == View.GONE) {
				// The listener gets the list and both inputs before the list becomes visible; the
				// three rows are then hidden so the list takes their space.
				accountListListener.showAccountList(accountList, accountInput,
						passwordInput);
				passwordLayout.setVisibility(View.GONE);
				buttonLayout.setVisibility(View.GONE);
				bottomLayout.setVisibility(View.GONE);
				accountList.setVisibility(View.VISIBLE);
			} else {
				accountList.setVisibility(View.GONE);
				passwordLayout.setVisibility(View.VISIBLE);
				buttonLayout.setVisibility(View.VISIBLE);
				bottomLayout.setVisibility(View.VISIBLE);
			}

		} else if (v == clearButton) {
			// Only the text is cleared; the clear button stays visible and the account list keeps
			// its state.
			accountInput.setText("");
			passwordInput.setText("");
		}
	}

	/**
	 * onLogin receives the current field values only after both have passed the empty-field check
	 * in onClick.
	 */
	public interface OnLoginListener {
		public void onLogin(String account, String password);
	}

	public interface OnRegisterListener {
		public void onRegister();
	}

	public interface OnForgetPasswordListener {
		public void onForgetPassword();
	}

	/**
	 * Called each time the list is opened from its hidden state, with the list view, the account
	 * input and the password input.
	 */
	public interface OnAccountListListener {
		public void showAccountList(ListView ll, EditText username,
				EditText password);
	}
}

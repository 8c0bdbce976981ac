/*
 * Builds a find-password panel where the user types an account name and asks for verification by
 * mail or by phone, with a tappable contact-support line below for users who have bound neither.
 * initViews lays out the header, the account field, a row of two verify buttons and the support
 * line, hiding the mail button when RequestUtil.isEmailOpen reports false. onClick needs a
 * listener. It rejects an empty account with a toast, and otherwise reports ACTION_VERIFY_EMAIL or
 * ACTION_VERIFY_PHONE with the typed account. It sends ACTION_BACK with an empty string for the
 * back button, and opens a support dialog itself for the contact line.
 */
package com.veldezo.shoumeng.sdk.game.activity.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.dialog.ContactServiceDialog;
import com.veldezo.shoumeng.sdk.loading.ResourceLoader;
import com.veldezo.shoumeng.sdk.util.DisplayUtil;
import com.veldezo.shoumeng.sdk.util.RequestUtil;
import com.veldezo.shoumeng.sdk.widget.PopupLayout;
import com.veldezo.shoumeng.sdk.widget.button.LoginReturnButton;
import com.veldezo.shoumeng.sdk.widget.button.OrangeLoginButton;

public class FindPasswordVerifyView extends PopupLayout implements OnClickListener
{

	/**
	 * Action codes passed to OnVerifyListener.onVerifyAction: 1 for mail verification, 5 for phone
	 * verification, 3 for back; each verify action comes with the typed account.
	 */
	public static final int ACTION_VERIFY_EMAIL = 1;
	public static final int ACTION_VERIFY_PHONE = 5;

	public static final int ACTION_CONTACT = 2;
	public static final int ACTION_BACK = 3;

	/**
	 * Set in initViews and compared by identity in onClick, so they must exist before any click is
	 * handled.
	 */
	private EditText accountInput;
	private Button emailVerifyButton;
	private Button phoneVerifyButton;
	private TextView contactServiceText;

	private OnVerifyListener verifyListener;
	/**
	 * Created on the first tap of the contact line and kept, so repeated taps show the same dialog
	 * instance.
	 */
	private ContactServiceDialog contactDialog;
	
	private Button backButton;

	/**
	 * Ids 3 and 4 for the back button and the title inside the header RelativeLayout.
	 */
	private final int backButtonId = 3;
	private final int titleTextId = 4;
	private boolean flag = false;
	
	
	public FindPasswordVerifyView(Context context)
	{
		super(context);
	}

	public FindPasswordVerifyView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public FindPasswordVerifyView(Context context, AttributeSet attrs,
			int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	/**
	 * Every click path in onClick, including opening the support dialog, requires this listener to
	 * be set.
	 */
	public void setVerifyListener(OnVerifyListener onVerifyListener)
	{
		this.verifyListener = onVerifyListener;
	}

	/** 重载方法,初始化界面 */
	@Override
	protected void initViews(Context context)
	{
		this.setLayoutParams(new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT));

		setGravity(Gravity.CENTER);

		// 背景的部分
		LinearLayout backgroundLayout = new LinearLayout(context);
		// A translucent 330x280 dp frame around the 320x270 dp main layout, leaving a 5 dp border
		// on each side.
		backgroundLayout
				.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.getDip(context, 330),
						DisplayUtil.getDip(context, 280)));
		backgroundLayout.setBackgroundColor(0x44EFEFEF);
		backgroundLayout.setGravity(Gravity.CENTER);

		this.addView(backgroundLayout);

		// 背景的部分
		LinearLayout mainLayout = new LinearLayout(context);
		mainLayout
				.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.getDip(context, 320),
						DisplayUtil.getDip(context, 270)));
		mainLayout.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("login_bg.9.png"));
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		mainLayout.setBackgroundColor(0xFFFFFFFF);

		backgroundLayout.addView(mainLayout);
		int subLayoutMargin = DisplayUtil.getDip(context, 5);
		// 找回密码的部分
		RelativeLayout tittleLayout = new RelativeLayout(context);
		LinearLayout.LayoutParams tittleLayoutParams = new LinearLayout.LayoutParams(
				DisplayUtil.getDip(context, 300), DisplayUtil.getDip(context, 50));
		// The 300 dp header plus its 5 dp left and 10 dp right margins totals 315 dp inside the
		// 320 dp main layout.
		tittleLayoutParams.setMargins(subLayoutMargin, 0, subLayoutMargin * 2, 0);
		tittleLayout.setLayoutParams(tittleLayoutParams);

		mainLayout.addView(tittleLayout);

		backButton = new LoginReturnButton(context);
		RelativeLayout.LayoutParams backButtonLayoutParams = new RelativeLayout.LayoutParams(
				DisplayUtil.getDip(context, 35), DisplayUtil.getDip(context, 35));
		backButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backButtonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

		backButton.setLayoutParams(backButtonLayoutParams);
		backButton.setOnClickListener(this);
		backButton.setId(backButtonId);
		tittleLayout.addView(backButton);

		TextView tittleText = new TextView(context);
		RelativeLayout.LayoutParams tittleTextParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tittleTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		tittleText.setLayoutParams(tittleTextParams);
		tittleText.setText("找回密码");
		tittleText.setTextColor(0xFFFF6600);
		tittleText.setId(titleTextId);
		tittleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		tittleLayout.addView(tittleText);

		// 找回密码的部分
		LinearLayout contentLayout = new LinearLayout(context);
		LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(
				DisplayUtil.getDip(context, 320), DisplayUtil.getDip(context, 270));
		contentLayout.setLayoutParams(contentLayoutParams);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		contentLayout.setBackgroundColor(0xFFFFFFFF);
		mainLayout.addView(contentLayout);

		LinearLayout methodOneLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams methodOneLayoutParams = new RelativeLayout.LayoutParams(
				DisplayUtil.getDip(context, 280), LayoutParams.WRAP_CONTENT);
		methodOneLayoutParams.setMargins(0, subLayoutMargin * 2, 0, subLayoutMargin * 2);
		methodOneLayout.setOrientation(LinearLayout.HORIZONTAL);
		methodOneLayout.setLayoutParams(methodOneLayoutParams);
		methodOneLayout.setGravity(Gravity.CENTER_VERTICAL);
		contentLayout.addView(methodOneLayout);

		TextView methodOneText = new TextView(context);
		RelativeLayout.LayoutParams methodOneTextParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		methodOneTextParams.setMargins(subLayoutMargin, 0, subLayoutMargin, 0);
		methodOneText.setLayoutParams(methodOneTextParams);
		methodOneText.setText("1.已绑定手机或邮箱,可通过验证找回");
		methodOneText.setTextColor(0xFF000000);
		methodOneText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		methodOneLayout.addView(methodOneText);

		// The label and the input are stacked in one FrameLayout on top of the edit-text
		// nine-patch; a frame draws its children over each other rather than side by side.
		FrameLayout accountLayout = new FrameLayout(context);
		accountLayout.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("edit_text.9.png"));
		android.widget.LinearLayout.LayoutParams loginAccountLayoutParams = new LinearLayout.LayoutParams(
				DisplayUtil.getDip(context, 280), DisplayUtil.getDip(context, 50));
		loginAccountLayoutParams.setMargins(0, subLayoutMargin * 2, 0, subLayoutMargin * 2);
		accountLayout.setLayoutParams(loginAccountLayoutParams);
		contentLayout.addView(accountLayout);

		TextView accountLabel = new TextView(context);
		accountLabel.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT));
		accountLabel.setPadding(DisplayUtil.getDip(context, 10), 0, 0, 0);
		accountLabel.setText("账号:");
		accountLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		accountLabel.setGravity(Gravity.CENTER_VERTICAL);
		accountLabel.setTextColor(0xFF000000);
		accountLayout.addView(accountLabel);

		accountInput = new EditText(context);
		accountInput.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		// The 65 dp left padding starts the typed text to the right of the label drawn underneath
		// in the same frame; shrinking it lets the input overlap the label.
		accountInput.setPadding(DisplayUtil.getDip(context, 65), 0, 0, 0);
		// Transparent so the frame's nine-patch background shows as the field's border.
		accountInput.setBackgroundColor(Color.TRANSPARENT);
		// Plain text input; the IME action key is set to Done.
		accountInput.setInputType(InputType.TYPE_CLASS_TEXT);
		accountInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
		accountLayout.addView(accountInput);

		LinearLayout verifyButtonLinearLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams verifyButtonLayoutParams = new RelativeLayout.LayoutParams(
				DisplayUtil.getDip(context, 280), DisplayUtil.getDip(context, 70));
		verifyButtonLayoutParams.setMargins(0, 0, 0, subLayoutMargin * 4);
		verifyButtonLinearLayout.setLayoutParams(verifyButtonLayoutParams);
		verifyButtonLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		verifyButtonLinearLayout.setGravity(Gravity.CENTER);
		contentLayout.addView(verifyButtonLinearLayout);

		emailVerifyButton = new OrangeLoginButton(context);
		// Each verify button asks for full width with weight 1, so the two share the 280 dp row
		// equally; their 10 dp inner margins leave a 20 dp gap between them.
		LinearLayout.LayoutParams verifyEmailButtonParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.getDip(context, 50));
		verifyEmailButtonParams.setMargins(0, 0, subLayoutMargin * 2, 0);
		verifyEmailButtonParams.weight = 1.0f;
		emailVerifyButton.setLayoutParams(verifyEmailButtonParams);
		emailVerifyButton.setOnClickListener(this);
		emailVerifyButton.setText("邮箱验证");
		emailVerifyButton.setGravity(Gravity.CENTER);
		verifyButtonLinearLayout.addView(emailVerifyButton);

		phoneVerifyButton = new OrangeLoginButton(context);
		LinearLayout.LayoutParams verifyPhoneButtonParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.getDip(context, 50));
		verifyPhoneButtonParams.setMargins(subLayoutMargin * 2, 0, 0, 0);
		verifyPhoneButtonParams.weight = 1.0f;
		phoneVerifyButton.setLayoutParams(verifyPhoneButtonParams);
		phoneVerifyButton.setOnClickListener(this);
		phoneVerifyButton.setText("手机验证");
		phoneVerifyButton.setGravity(Gravity.CENTER);
		verifyButtonLinearLayout.addView(phoneVerifyButton);

		// When mail verification is off, the mail button is GONE and takes no space, so the phone
		// button alone fills the row width minus its 10 dp left margin.
		if (!RequestUtil.isEmailOpen(context)) {
			emailVerifyButton.setVisibility(View.GONE);
		}

		// One 30 dp row holding three text views that read as one sentence, with only the middle
		// one clickable.
		LinearLayout methodTwoTextLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams methodTwoTextLayoutParams = new RelativeLayout.LayoutParams(
				DisplayUtil.getDip(context, 280), DisplayUtil.getDip(context, 30));
		methodTwoTextLayoutParams.setMargins(0, subLayoutMargin * 6, 0, subLayoutMargin);
		methodTwoTextLayout.setLayoutParams(methodTwoTextLayoutParams);
		methodTwoTextLayout.setOrientation(LinearLayout.HORIZONTAL);
		methodTwoTextLayout.setGravity(Gravity.CENTER_VERTICAL);
		contentLayout.addView(methodTwoTextLayout);

		TextView methodTwoText = new TextView(context);
		RelativeLayout.LayoutParams methodTwoTextParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		methodTwoTextParams.setMargins(subLayoutMargin, subLayoutMargin * 6, subLayoutMargin,
				subLayoutMargin);
		methodTwoText.setLayoutParams(methodTwoTextParams);
		methodTwoText.setText("2.未绑定邮箱或者手机，可");
		methodTwoText.setTextColor(0xFF000000);
		methodTwoText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		methodTwoTextLayout.addView(methodTwoText);

		contactServiceText = new TextView(context);
		RelativeLayout.LayoutParams contactServiceTextParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		contactServiceText.setLayoutParams(contactServiceTextParams);
		contactServiceText.setText("联系客服");
		contactServiceText.setTextColor(0xFF1783D8);
		contactServiceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

		// Fake bold and underline are set on the view's paint so the line reads as a link; its
		// taps go through onClick, not through a URL span.
		TextPaint otherMethodsTp = contactServiceText.getPaint();
		otherMethodsTp.setFakeBoldText(true);
		otherMethodsTp.setUnderlineText(true);
		contactServiceText.setOnClickListener(this);
		methodTwoTextLayout.addView(contactServiceText);

		TextView methodTwoEndText = new TextView(context);
		RelativeLayout.LayoutParams methodTwoEndTextParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		methodTwoEndText.setLayoutParams(methodTwoEndTextParams);
		methodTwoEndText.setText("找回");
		methodTwoEndText.setTextColor(0xFF000000);
		methodTwoEndText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		methodTwoTextLayout.addView(methodTwoEndText);
	}

	@Override
	public void onClick(View v)
	{
			// With no listener set, every click here is ignored, the support dialog included.
			if (verifyListener != null) {
				if (v == emailVerifyButton || v == phoneVerifyButton) {
					// The account text is not trimmed, so only a truly empty field is rejected; a
					// field of spaces passes on to the listener.
					String verifyAccount = accountInput.getText().toString();
					if (verifyAccount == null || verifyAccount.equals("")) {
						// An empty account shows a toast and returns before any listener call.
						GameSDK.getInstance().makeToast("账号不能为空");
						return;
					}

					// The mail button sends code 1 and the phone button code 5, each with the
					// current field text.
					if (v == emailVerifyButton) {
						verifyListener.onVerifyAction(ACTION_VERIFY_EMAIL, accountInput.getText().toString());
					} else {
						verifyListener.onVerifyAction(ACTION_VERIFY_PHONE, accountInput.getText().toString());
					}
				} else if (v == contactServiceText) {
					if (contactDialog == null) {
						contactDialog = new ContactServiceDialog(getContext());
					}

					contactDialog.show();
				}
				else if(v == backButton){
					// Back sends code 3 with an empty account string.
					verifyListener.onVerifyAction(ACTION_BACK, "");
				}
			}
		}

		/**
		 * Callback for the verify panel; account is the typed text for the two verify codes and
		 * empty for ACTION_BACK.
		 */
		public interface OnVerifyListener
		{

		public void onVerifyAction(int action, String account);
		}

}

/*
 * Account-binding page with a logo, the login account title and bind-phone, unbind-phone and
 * bind-email buttons, laid out in a row or a column according to GameSDK's orientation flag. A
 * second PageFrame is attached full screen to the Activity and starts hidden; it hosts whichever
 * form a button opens. onClick hides this page, shows that frame, hides the previous form and
 * lazily builds or re-shows the chosen one. goBack reverses the switch. The bind and unbind forms'
 * finish callbacks call goBack and then swap which phone button is visible.
 */
package com.veldezo.shoumeng.sdk.game.panel;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.SdkLog;
import com.veldezo.shoumeng.sdk.game.activity.dialog.EmailBindView;
import com.veldezo.shoumeng.sdk.game.activity.dialog.PasswordChangeView;
import com.veldezo.shoumeng.sdk.game.activity.dialog.PhoneBindView;
import com.veldezo.shoumeng.sdk.game.activity.dialog.UnbindPhoneView;
import com.veldezo.shoumeng.sdk.game.model.UserInfo;
import com.veldezo.shoumeng.sdk.game.titlebar.PageFrame;
import com.veldezo.shoumeng.sdk.loading.ResourceLoader;
import com.veldezo.shoumeng.sdk.util.DisplayUtil;
import com.veldezo.shoumeng.sdk.util.RequestUtil;
import com.veldezo.shoumeng.sdk.util.StorageUtil;
import com.veldezo.shoumeng.sdk.util.TextUtil;
import com.veldezo.shoumeng.sdk.widget.button.ImageButton;
import com.veldezo.shoumeng.sdk.widget.button.PhoneButton;

/**
 * Must be created with an Activity context, because the form frame is attached through
 * Activity.addContentView.
 */
public class AccountBindPanel extends PageFrame implements View.OnClickListener {
	private ImageButton modifyPasswordButton; // 修改密码按钮
	private PhoneBindView bindPhoneView;
	private PhoneButton bindPhoneButton; // 手机绑定按钮
	private PhoneButton bindEmailButton; // 邮箱绑定按钮
	private PhoneButton unbindPhoneButton; // 解除手机绑定按钮
	private PasswordChangeView modifyPasswordView;
	private EmailBindView bindEmailView;
	private UnbindPhoneView unbindPhoneView;
	/**
	 * Form currently shown inside contentPanel; it is hidden on the next button click so only one
	 * form is visible there at a time.
	 */
	private View pendingView;
	/**
	 * Assigned by both layout builders, so it is non-null once a constructor finishes; goBack and
	 * onClick rely on that.
	 */
	private PageFrame contentPanel;
	/**
	 * Field initializers run after the PageFrame constructor returns and before the constructor
	 * bodies here, so this holds the content layout by the time initLayout adds views to it.
	 */
	LinearLayout rootLayout = getContentLayout();
	/**
	 * Read only for the title's login account; the phone checks and the forms use GameSDK's
	 * current user instead.
	 */
	private UserInfo userInfo;

	public AccountBindPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.userInfo = GameSDK.getInstance().getUserInfo();
		initLayout(context);
	}

	/**
	 * userInfo is passed in here; the other constructors take the logged-in user from GameSDK.
	 */
	public AccountBindPanel(Context context, String tittle, UserInfo userInfo) {
		super(context, tittle);
		this.userInfo = userInfo;
		initLayout(context);
	}

	public AccountBindPanel(Context context) {
		super(context);
		this.userInfo = GameSDK.getInstance().getUserInfo();
		initLayout(context);
	}

	/**
	 * Passes a verification code on to the phone-bind form; it does nothing before that form is
	 * first opened, or after a finished bind has dropped it.
	 */
	public void submitCode(String code) {
		if (bindPhoneView != null) {
			bindPhoneView.fillVerifyCode(code);
		}
	}

	/**
	 * init account bind layout
	 * 
	 * @param context
	 */
	public void initLayout(Context context) {
		// Neither builder clears rootLayout, so calling this a second time would add a second set
		// of views and a second full-screen frame.
		if (GameSDK.getInstance().isLandscape()) {
			buildLandscapeLayout(context);
		} else {
			buildPortraitLayout(context);
		}

	}

	/**
	 * 横屏
	 */
	private void buildLandscapeLayout(Context context) {
		// 5 dp in pixels; the sizes below are multiples of it, e.g. each button is 32 × 5 = 160 dp
		// wide and 24 × 5 = 120 dp tall.
		int margin = DisplayUtil.getDip(context, 5);
		// The phone number from the global user decides whether bind or unbind is shown, while the
		// title uses the panel's userInfo.
		String phone = GameSDK.getInstance().getUserInfo().getPhone();
		// 添加登录SDK LOGO
		ImageView imageView = new ImageView(context);
		imageView.setImageDrawable(ResourceLoader
				.getBitmapDrawable("logo_login.png"));
		LinearLayout.LayoutParams imageLayout = new LinearLayout.LayoutParams(
				DisplayUtil.getDip(context, 240),
				DisplayUtil.getDip(context, 50));
		imageLayout.setMargins(0, margin * 2, 0, 0);
		imageView.setPadding(DisplayUtil.getDip(context, 8),
				DisplayUtil.getDip(context, 8),
				DisplayUtil.getDip(context, 8),
				DisplayUtil.getDip(context, 8));
		imageView.setLayoutParams(imageLayout);
		// Tapping the logo opens the portal page through StorageUtil.
		imageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				StorageUtil.openUrl(getContext(), "http://m.gameportal.example");
			}
		});
		rootLayout.addView(imageView);
		// 添加title
		TextView userNameTxt = new TextView(context);
		RelativeLayout.LayoutParams userNameTxtLp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, margin * 10);
		userNameTxt.setLayoutParams(userNameTxtLp);
		userNameTxt.setGravity(Gravity.CENTER);
		String loginAccount = "";
		// A null login account shows as an empty account after the label, not as the text null
		// that string concatenation would produce.
		if (userInfo.getLoginAccount() == null) {
			loginAccount = "";
		} else {
			loginAccount = userInfo.getLoginAccount();
		}
		String strusername = "<font color=\"#333333\"> 星火平台账号:" + loginAccount
				+ "</font>";
		userNameTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		// Parsed as HTML so the font tag colours the whole label #333333.
		userNameTxt.setText(Html.fromHtml(strusername));
		rootLayout.addView(userNameTxt);
		// 添加layout
		LinearLayout operationsLayout = new LinearLayout(context);
		// Weight 1.0 lets the button container take the space the content layout has left over.
		LinearLayout.LayoutParams operationsLayoutLp = new LinearLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT, 1.0f);
		operationsLayout.setLayoutParams(operationsLayoutLp);
		operationsLayout.setOrientation(LinearLayout.HORIZONTAL);
		operationsLayout.setGravity(Gravity.CENTER);
		rootLayout.addView(operationsLayout);
		// 添加绑定手机按钮
		bindPhoneButton = new PhoneButton(context, "bind_phone_press.png",
				"bind_phone_normal.png");
		bindPhoneButton.setOnClickListener(this);
		// This one LayoutParams object is set on all three buttons, so changing it for one changes
		// every button.
		LinearLayout.LayoutParams Buttonlp = new LinearLayout.LayoutParams(
				margin * 32, margin * 24);
		// 25 dp on the left and right, 10 dp on top and 15 dp below each button.
		Buttonlp.setMargins(DisplayUtil.getDip(context, 25),
				margin * 2, DisplayUtil.getDip(context, 25),
				margin * 3);
		bindPhoneButton.setLayoutParams(Buttonlp);
		operationsLayout.addView(bindPhoneButton);
		// 添加解除手机按钮
		unbindPhoneButton = new PhoneButton(context, "unbind_phone_press.png",
				"unbind_phone_normal.png");
		unbindPhoneButton.setOnClickListener(this);
		unbindPhoneButton.setLayoutParams(Buttonlp);
		operationsLayout.addView(unbindPhoneButton);
		// 添加绑定邮箱按钮
		bindEmailButton = new PhoneButton(context, "bind_email_press.png",
				"bind_email_normal.png");
		bindEmailButton.setOnClickListener(this);
		bindEmailButton.setLayoutParams(Buttonlp);
		operationsLayout.addView(bindEmailButton);
		// The email button appears only when RequestUtil reports email binding open for this
		// context.
		if (!RequestUtil.isEmailOpen(context)) {
			bindEmailButton.setVisibility(GONE);
		}
		// Exactly one of the two phone buttons stays visible: bind when the user has no phone,
		// unbind otherwise.
		if (TextUtil.isEmpty(phone)) {
			bindPhoneButton.setVisibility(VISIBLE);
			unbindPhoneButton.setVisibility(GONE);
		} else {
			bindPhoneButton.setVisibility(GONE);
			unbindPhoneButton.setVisibility(VISIBLE);
		}
		// Hidden frame for the forms; its back button routes through this panel's goBack, so the
		// same two-level back rules apply there.
		contentPanel = new PageFrame(getContext());
		contentPanel.setVisibility(GONE);
		contentPanel.setOnBackButtonClickListener(new OnBackButtonClickListener() {

			@Override
			public void onBackButtonClick() {
				AccountBindPanel.this.goBack();
			}
		});

		// Attached to the Activity rather than to this view, so it can cover the screen while this
		// page is hidden.
		addFullScreenView(contentPanel);

	}

	/**
	 * 竖屏布局
	 * 
	 * @param context
	 */
	private void buildPortraitLayout(Context context) {
		// Builds the same content as the landscape builder, except that the buttons stack
		// vertically and get a 30 dp bottom margin instead of 15 dp.
		int margin = DisplayUtil.getDip(context, 5);
		String phone = GameSDK.getInstance().getUserInfo().getPhone();
		// 添加登录SDK LOGO
		ImageView imageView = new ImageView(context);
		imageView.setImageDrawable(ResourceLoader
				.getBitmapDrawable("logo_login.png"));
		LinearLayout.LayoutParams imageLayout = new LinearLayout.LayoutParams(
				DisplayUtil.getDip(context, 240),
				DisplayUtil.getDip(context, 50));
		imageLayout.setMargins(0, margin * 2, 0, 0);
		imageView.setPadding(DisplayUtil.getDip(context, 8),
				DisplayUtil.getDip(context, 8),
				DisplayUtil.getDip(context, 8),
				DisplayUtil.getDip(context, 8));
		imageView.setLayoutParams(imageLayout);
		imageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				StorageUtil.openUrl(getContext(), "http://m.gameportal.example");
			}
		});
		rootLayout.addView(imageView);
		// 添加title
		TextView userNameTxt = new TextView(context);
		RelativeLayout.LayoutParams userNameTxtLp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, margin * 10);
		userNameTxt.setLayoutParams(userNameTxtLp);
		userNameTxt.setGravity(Gravity.CENTER);
		String loginAccount = "";
		if (userInfo.getLoginAccount() == null) {
			loginAccount = "";
		} else {
			loginAccount = userInfo.getLoginAccount();
		}
		String strusername = "<font color=\"#333333\"> 星火平台账号:" + loginAccount
				+ "</font>";
		userNameTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		userNameTxt.setText(Html.fromHtml(strusername));
		rootLayout.addView(userNameTxt);
		// 添加layout
		LinearLayout operationsLayout = new LinearLayout(context);
		LinearLayout.LayoutParams operationsLayoutLp = new LinearLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT, 1.0f);
		operationsLayout.setLayoutParams(operationsLayoutLp);
		operationsLayout.setOrientation(LinearLayout.VERTICAL);
		operationsLayout.setGravity(Gravity.CENTER);
		rootLayout.addView(operationsLayout);
		// 添加绑定手机按钮
		bindPhoneButton = new PhoneButton(context, "bind_phone_press.png",
				"bind_phone_normal.png");
		bindPhoneButton.setOnClickListener(this);
		LinearLayout.LayoutParams Buttonlp = new LinearLayout.LayoutParams(
				margin * 32, margin * 24);
		Buttonlp.setMargins(DisplayUtil.getDip(context, 25),
				margin * 2, DisplayUtil.getDip(context, 25),
				margin * 6);
		bindPhoneButton.setLayoutParams(Buttonlp);
		operationsLayout.addView(bindPhoneButton);
		// 添加解除手机按钮
		unbindPhoneButton = new PhoneButton(context, "unbind_phone_press.png",
				"unbind_phone_normal.png");
		unbindPhoneButton.setOnClickListener(this);
		unbindPhoneButton.setLayoutParams(Buttonlp);
		operationsLayout.addView(unbindPhoneButton);
		// 添加绑定邮箱按钮
		bindEmailButton = new PhoneButton(context, "bind_email_press.png",
				"bind_email_normal.png");
		bindEmailButton.setOnClickListener(this);
		bindEmailButton.setLayoutParams(Buttonlp);
		operationsLayout.addView(bindEmailButton);
		if (!RequestUtil.isEmailOpen(context)) {
			bindEmailButton.setVisibility(GONE);
		}
		if (TextUtil.isEmpty(phone)) {
			bindPhoneButton.setVisibility(VISIBLE);
			unbindPhoneButton.setVisibility(GONE);
		} else {
			bindPhoneButton.setVisibility(GONE);
			unbindPhoneButton.setVisibility(VISIBLE);
		}
		contentPanel = new PageFrame(getContext());
		contentPanel.setVisibility(GONE);
		contentPanel.setOnBackButtonClickListener(new OnBackButtonClickListener() {

			@Override
			public void onBackButtonClick() {
				AccountBindPanel.this.goBack();
			}
		});

		addFullScreenView(contentPanel);

	}

	/**
	 * Two-level back: the first call closes the form frame and re-shows the button page; a later
	 * call, while this page is visible, falls through to PageFrame's own handling. If neither is
	 * visible, nothing happens.
	 */
	@Override
	public void goBack() {
		if (contentPanel.getVisibility() == View.VISIBLE) {
			contentPanel.setVisibility(GONE);
			this.setVisibility(VISIBLE);
		} else {
			if (this.getVisibility() == View.VISIBLE) {
				super.goBack();
			}
		}

	}

	/**
	 * Receives every click routed here, title-bar clicks included; only the page's own buttons get
	 * past the parent check.
	 */
	@Override
	public void onClick(View v) {
		// 标题栏与公告条的按钮交给 PageFrame
		super.onClick(v);
		// Without this return, title-bar and notice clicks would also hide this page and open the
		// empty form frame.
		if (v.getParent() == titleLayout || v.getParent() == noticeLayout) {
			return;
		}
		// Switching order matters: hide the button page, show the form frame, then hide the
		// previous form before the chosen one is shown.
		if (getVisibility() != View.GONE) {
			setVisibility(View.GONE);
		}

		if (contentPanel.getVisibility() == View.GONE) {
			contentPanel.setVisibility(VISIBLE);
		}

		if (pendingView != null) {
			pendingView.setVisibility(GONE);
		}

		if (v == modifyPasswordButton) {
			SdkLog.log("viewModifyPassword on clicked");

			if (modifyPasswordView == null) {
				modifyPasswordView = new PasswordChangeView(getContext(),
						GameSDK.getInstance().getUserInfo());
				contentPanel.addView(modifyPasswordView);
			} else {
				modifyPasswordView.setVisibility(VISIBLE);
			}

			contentPanel.setTitleText("修改密码");
			pendingView = modifyPasswordView;
		} else if (v == bindPhoneButton) {
			SdkLog.log("viewBindPhoneNumber on clicked");

			// Built on first click with the current user and kept for later clicks; the finish
			// listener clears the field, so the next click builds a new form.
			if (bindPhoneView == null) {
				bindPhoneView = new PhoneBindView(getContext(), GameSDK
						.getInstance().getUserInfo(), false);
				bindPhoneView.setBind(true);
				bindPhoneView
						.setBindFinishListener(new PhoneBindView.OnBindFinishListener() {

							@Override
							public void onBindFinished() {
								// goBack runs first while the frame is visible, returning to the
								// button page; the buttons then swap, and the unbind button shows
								// the newly bound phone read back from GameSDK.
								AccountBindPanel.this.goBack();
								bindPhoneButton.setVisibility(GONE);
								unbindPhoneButton.setVisibility(VISIBLE);
								unbindPhoneButton.setPhone(GameSDK
										.getInstance().getUserInfo()
										.getPhone());
								bindPhoneView = null;
							}
						});

				// Added to the frame's content layout rather than directly to the frame.
				contentPanel.getContentLayout().addView(bindPhoneView);

			} else {
				bindPhoneView.setVisibility(VISIBLE);
			}

			contentPanel.setTitleText("手机绑定");
			pendingView = bindPhoneView;
		} else if (v == bindEmailButton) {
			SdkLog.log("viewBindMail on clicked");

			// Built once and then reused; unlike the phone forms, this field is never cleared.
			if (bindEmailView == null) {
				bindEmailView = new EmailBindView(getContext(),
						GameSDK.getInstance().getUserInfo());
				contentPanel.getContentLayout().addView(bindEmailView);

			} else {
				bindEmailView.setVisibility(VISIBLE);
			}

			contentPanel.setTitleText("邮箱绑定");
			pendingView = bindEmailView;
		} else if (v == unbindPhoneButton) {
			// On finish the listener returns to the button page, re-shows the bind button and
			// drops the form, so the next unbind click builds one from the current user.
			if (unbindPhoneView == null) {
				unbindPhoneView = new UnbindPhoneView(getContext(), GameSDK
						.getInstance().getUserInfo());
				contentPanel.getContentLayout().addView(unbindPhoneView);
				unbindPhoneView
						.setUnbindFinishListener(new UnbindPhoneView.UnbindListener() {

							@Override
							public void onUnbindFinished() {
								AccountBindPanel.this.goBack();
								bindPhoneButton.setVisibility(VISIBLE);
								unbindPhoneButton.setVisibility(GONE);
								unbindPhoneView = null;
							}
						});
			} else {
				unbindPhoneView.setVisibility(VISIBLE);
			}
			contentPanel.setTitleText("解除手机绑定");
			pendingView = unbindPhoneView;

		}

	}

	/**
	 * getContext() must be an Activity, or the cast throws ClassCastException; addContentView
	 * layers the view over the Activity's existing content at full width and height.
	 */
	private void addFullScreenView(View view) {
		android.view.ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		((Activity) getContext()).addContentView(view, lp);
	}

}

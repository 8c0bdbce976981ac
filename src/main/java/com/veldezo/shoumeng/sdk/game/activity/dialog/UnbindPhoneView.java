/*
 * A phone-unbinding screen built in code: it shows the logged-in account, a safety rating and the
 * bound phone, asks the server for a verification code, then submits that code to remove the
 * binding. Clicks go through onClick to sendVerifyCode or submitUnbind, and each reply comes back
 * to a VerifyCallback tagged with its request type. When a code is sent, a countdown loop starts:
 * countdownTask sleeps on a background HandlerThread and hands each tick to uiHandler, which
 * relabels the button and posts the next tick. The requesting flag and the countdown fields are
 * shared by these paths. A confirmed unbind clears the phone on GameSDK's user and notifies the
 * UnbindListener.
 */
package com.veldezo.shoumeng.sdk.game.activity.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.Html;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.shoumeng.sdk.net.HttpRequest;
import com.veldezo.shoumeng.sdk.net.ResultCallback;
import com.veldezo.shoumeng.sdk.game.model.ChangePasswordResponse;
import com.veldezo.shoumeng.sdk.game.SdkLog;
import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.model.UserInfo;
import com.veldezo.shoumeng.sdk.game.model.parser.VerifyResultParser;
import com.veldezo.shoumeng.sdk.util.DisplayUtil;
import com.veldezo.shoumeng.sdk.util.TextUtil;
import com.veldezo.shoumeng.sdk.loading.ResourceLoader;
import com.veldezo.shoumeng.sdk.widget.button.SecondaryOrangeButton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for both of its buttons, so onClick tells them apart by comparing the
 * clicked view with the verifyButton and unbindButton fields.
 */
public class UnbindPhoneView extends RelativeLayout implements View.OnClickListener {

	/**
	 * These ids let RelativeLayout BELOW rules stack the portrait panel's lines in order: account,
	 * then rating, then phone, then advice; landscape only uses ACCOUNT_VIEW_ID, to put the phone
	 * line under the account.
	 */
	private static final int SAFE_VIEW_ID = 393;
	private static final int ACCOUNT_VIEW_ID = 392;
	private static final int TIPS_VIEW_ID = 400;
	private Button verifyButton, unbindButton;
	private UnbindListener unbindListener;

	private UserInfo userInfo;
	private EditText codeInput;
	/**
	 * Runs countdownTask on countThread, so the one-second sleep in each tick never blocks the
	 * thread that draws this view.
	 */
	private Handler countHandler;
	/**
	 * Written by stopCountdown and resetCountdown and read by countdownTask on countThread; while
	 * true, the next tick reports 0 instead of counting down.
	 */
	private boolean countCancelled = false;
	private final int DEFAULT_COUNTDOWN = 90;
	/**
	 * Seconds left before the code button can be used again; restored to 90 by resetCountdown each
	 * time the server accepts a code request.
	 */
	private int countdown = DEFAULT_COUNTDOWN;

	/**
	 * Passed to VerifyCallback so one callback class can tell a code request from an unbind
	 * submission.
	 */
	private final int TYPE_SEND_CODE = 1;
	private final int TYPE_VERIFY = 2;
	private final int DEFAULT_FLAGS = 257;

	private HandlerThread countThread;
	/**
	 * Created without a looper argument, so it handles ticks on the thread that ran init, normally
	 * the main thread, where the button may be changed.
	 */
	private Handler uiHandler;
	private Context context;
	/**
	 * Set once a request has been started and cleared in both VerifyCallback paths; while it is
	 * true, onClick ignores every click, so a second tap cannot start another request.
	 */
	private boolean requesting = false;

	/**
	 * Both layouts call userInfo.getLoginAccount(), so the other constructors take the logged-in
	 * user from GameSDK.
	 */
	public UnbindPhoneView(Context context, UserInfo userInfo) {
		super(context);

		// userInfo must be assigned before init, because init builds the layout that reads the
		// login account and phone from it.
		this.userInfo = userInfo;

		init(context);
	}

	public UnbindPhoneView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.userInfo = GameSDK.getInstance().getUserInfo();
		init(context);
	}

	public UnbindPhoneView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.userInfo = GameSDK.getInstance().getUserInfo();
		init(context);
	}

	public UnbindPhoneView(Context context) {
		super(context);
		this.userInfo = GameSDK.getInstance().getUserInfo();
		init(context);
	}

	/**
	 * Keeps a single listener; a later call replaces it, and with none set a successful unbind
	 * notifies no one.
	 */
	public void setUnbindFinishListener(UnbindListener onUnbindFinishListener) {
		this.unbindListener = onUnbindFinishListener;
	}

	/**
	 * Lets outside code put a received code into the input; it does nothing until a layout has
	 * created codeInput, or when TextUtil reports the string empty, and otherwise toasts that the
	 * code was filled in.
	 */
	public void fillVerifyCode(String str) {
		if (codeInput != null && !TextUtil.isEmpty(str)) {
			codeInput.setText(str);
			GameSDK.getInstance().makeToast("已经成功为您输入验证码");
		}
	}

	/**
	 * Sets up the countdown thread and both handlers before building the layout, because the
	 * buttons created there are used by uiHandler and by the callbacks.
	 */
	public void init(Context context) {
		this.context = context;

		// One background thread per view; it runs only countdown ticks, and onDetachedFromWindow
		// quits it.
		countThread = new HandlerThread("count", Thread.NORM_PRIORITY);
		countThread.start();
		countHandler = new Handler(countThread.getLooper());
		uiHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// arg1 carries the seconds left: a positive value such as 89 shows "89s" and posts
				// the next tick, so the loop goes on until a tick reports 0, which re-enables the
				// button.
				if (msg.arg1 > 0) {
					verifyButton.setText(msg.arg1 + "s");
					countHandler.post(countdownTask);
				} else {
					resetVerifyButton();
				}
			}
		};

		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));

		setGravity(Gravity.CENTER);

		// Orientation is read only here, so the chosen layout stays in place for the life of this
		// view.
		if (GameSDK.getInstance().isLandscape()) {
			buildLandscapeLayout(context);
		} else {
			buildPortraitLayout(context);
		}

	}

	/**
	 * Stacks a 160dip account panel above the code row, the unbind button and the tips; each line
	 * in the panel spans the full width, is centred, and is chained below the previous one by its
	 * view id.
	 */
	private void buildPortraitLayout(Context context) {
		int margin = DisplayUtil.getDip(context, 5);

		// layout
		LinearLayout mainLayout = new LinearLayout(context);
		LinearLayout.LayoutParams mainLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		mainLayout.setLayoutParams(mainLayoutParams);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);

		// main
		addView(mainLayout);

		{
			// area for account and safe
			RelativeLayout accountLayout = new RelativeLayout(context);
			LinearLayout.LayoutParams accountLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					DisplayUtil.getDip(context, 160));
			accountLayoutParams.setMargins(0, margin * 2, 0, 0);
			accountLayout.setLayoutParams(accountLayoutParams);
			accountLayout.setBackgroundColor(0xfffcf4e7);
			accountLayout.setGravity(Gravity.CENTER_VERTICAL);
			mainLayout.addView(accountLayout);

			// display account
			TextView textViewAccount = new TextView(context);
			textViewAccount.setId(ACCOUNT_VIEW_ID);
			RelativeLayout.LayoutParams textViewAccountParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			textViewAccount.setGravity(Gravity.CENTER);
			textViewAccountParams.setMargins(0, 0, 0, margin);
			textViewAccount.setLayoutParams(textViewAccountParams);
			// A null login account is shown as an empty string; plain string concatenation would
			// print "null".
			textViewAccount.setText(Html
					.fromHtml("<font color=\"#333333\"> 星河游戏账号:"
							+ (userInfo.getLoginAccount() == null ? "" : userInfo
									.getLoginAccount()) + "</font>"));
		
			textViewAccount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.f);
			accountLayout.addView(textViewAccount);

			String safetext;
			// The rating reads the phone from GameSDK's current user, not from the userInfo field:
			// an empty phone gives the low rating and any other gives the high one. A successful
			// unbind sets that phone to "", so a view built afterwards shows the low rating.
			if (TextUtil.isEmpty(GameSDK.getInstance().getUserInfo()
					.getPhone())) {
				safetext = "低";
			} else {
				safetext = "高";
			}

			// display account safe
			TextView safeView = new TextView(context);
			safeView.setId(SAFE_VIEW_ID);
			RelativeLayout.LayoutParams safeViewLayoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			safeViewLayoutParams.addRule(RelativeLayout.BELOW, ACCOUNT_VIEW_ID);
			safeView.setGravity(Gravity.CENTER);
			safeViewLayoutParams.setMargins(0, margin, 0, margin);
			safeView.setLayoutParams(safeViewLayoutParams);
			safeView.setText(Html
					.fromHtml("<font color=\"#000000\"> 账号安全系数   </font><font color=\"#078a2a\"> "
							+ safetext + "</font>"));
			
			safeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.f);
			accountLayout.addView(safeView);

			// display bind phoneNumber
			TextView phoneTips = new TextView(context);
			phoneTips.setId(TIPS_VIEW_ID);
			RelativeLayout.LayoutParams phoneTipsParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			phoneTips.setGravity(Gravity.CENTER);
			phoneTipsParams.addRule(RelativeLayout.BELOW, SAFE_VIEW_ID);
			phoneTipsParams.setMargins(margin * 2, margin, 0, margin);
			phoneTips.setLayoutParams(phoneTipsParams);
			phoneTips.setText(Html
					.fromHtml("<font color=\"#ff0000\"> 你的账号已绑定手机号码： "
							+ userInfo.getPhone()
							 + "</font>"));
			phoneTips.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.f);
			accountLayout.addView(phoneTips);
			
			TextView adviceTips = new TextView(context);
			RelativeLayout.LayoutParams adviceTipsParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			adviceTips.setGravity(Gravity.CENTER);
			adviceTipsParams.addRule(RelativeLayout.BELOW, TIPS_VIEW_ID);
			adviceTipsParams.setMargins(margin * 2, margin, 0, margin);
			adviceTips.setLayoutParams(adviceTipsParams);
			adviceTips.setText(Html
					.fromHtml("<font color=\"#ff0000\"> （为了账号安全建议不要解除绑定）</font>"));
			adviceTips.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.f);
			accountLayout.addView(adviceTips);

		}

		{
			// portion for code input and buttons
			// layout
			LinearLayout contentLayout = new LinearLayout(context);
			LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			contentLayoutParams.setMargins(margin * 2, 0, margin * 2, 0);
			contentLayout.setLayoutParams(contentLayoutParams);
			contentLayout.setOrientation(LinearLayout.HORIZONTAL);
			contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);

			// main
			mainLayout.addView(contentLayout);

			{
				LinearLayout inputLayout = new LinearLayout(context);
				LinearLayout.LayoutParams inputLayoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
				inputLayout.setLayoutParams(inputLayoutParams);
				inputLayout.setOrientation(LinearLayout.VERTICAL);
				inputLayout.setGravity(Gravity.CENTER_VERTICAL);

				contentLayout.addView(inputLayout);

				{
					// veretification code

					{
						LinearLayout verifyCodeLayout = new LinearLayout(
								context);

						RelativeLayout.LayoutParams verifyCodeLayoutParams  = new RelativeLayout.LayoutParams(
								LayoutParams.MATCH_PARENT,
								DisplayUtil.getDip(context, 60));
						verifyCodeLayoutParams.setMargins(0, margin*2, 0, 0);
						verifyCodeLayout.setLayoutParams(verifyCodeLayoutParams);

						verifyCodeLayout.setOrientation(LinearLayout.HORIZONTAL);
						verifyCodeLayout.setGravity(Gravity.CENTER_VERTICAL);

						inputLayout.addView(verifyCodeLayout);

						{
							// code input;
							FrameLayout inputCodeLayout = new FrameLayout(context);

							// Weight 1 lets the input frame fill the width left beside the
							// fixed-width code button in this horizontal row.
							LinearLayout.LayoutParams inputCodeLayoutParams = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT,
									DisplayUtil.getDip(context, 50), 1);
							inputCodeLayout.setLayoutParams(inputCodeLayoutParams);
							inputCodeLayout.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("edit_text.9.png"));
							inputCodeLayout.setBackgroundColor(0xffffffff);

							verifyCodeLayout.addView(inputCodeLayout);

							// The label and the EditText below share one FrameLayout and overlap,
							// with the label added first so that it is drawn underneath the input.
							TextView codeTextView = new TextView(context);
							LinearLayout.LayoutParams codeTextViewParams = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.WRAP_CONTENT,
									LinearLayout.LayoutParams.MATCH_PARENT);
							codeTextView.setLayoutParams(codeTextViewParams);
							codeTextView
									.setPadding(2 * margin, 0, 0, 0);

							codeTextView.setText("验证码:");
							
							codeTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.f);
							codeTextView.setTextColor(0xff000000);
							codeTextView.setGravity(Gravity.CENTER_VERTICAL);
							inputCodeLayout.addView(codeTextView);

							codeInput = new EditText(context);

							codeInput.setLayoutParams(new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT,
									LinearLayout.LayoutParams.MATCH_PARENT));
							// The 70dip left padding starts typed text to the right of the "验证码:"
							// label that sits under the transparent input.
							codeInput.setPadding(DisplayUtil.getDip(context, 70), 0, 0, 0);
							codeInput.setBackgroundColor(0x00000000);
							// Limits typing to a numeric keyboard; onClick still only checks that
							// the trimmed text is not blank.
							codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
							codeInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
							codeInput.setHint("请输入验证码");
							codeInput.setHintTextColor(Color.argb(255, 207, 207,
									207));

							inputCodeLayout.addView(codeInput);
						}

						// Portrait uses a 60dip button with 10dip text, while landscape uses 90dip
						// with 15dip text; the verifyButton field is set here and used later by
						// the callbacks and by uiHandler.
						verifyButton = new SecondaryOrangeButton(context);
						LinearLayout.LayoutParams getVerifyCodeButtonParams = new LinearLayout.LayoutParams(
								DisplayUtil.getDip(context, 60),
								DisplayUtil.getDip(context, 50));
						getVerifyCodeButtonParams.setMargins(margin, 0, 0, 0);
						verifyButton
								.setLayoutParams(getVerifyCodeButtonParams);
						verifyButton.setText("获取验证码");
						verifyButton.setTextColor(Color.WHITE);
						verifyButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);

						verifyButton.setOnClickListener(UnbindPhoneView.this);
						verifyCodeLayout.addView(verifyButton);
					}

					

					// sumbmit button

					LinearLayout unbindButtonLayout = new LinearLayout(context);
					RelativeLayout.LayoutParams unbindButtonLayoutParams = new RelativeLayout.LayoutParams(
							LayoutParams.MATCH_PARENT,
							DisplayUtil.getDip(context, 60));
					unbindButtonLayoutParams.setMargins(0, margin * 4, 0,
							margin * 4);
					unbindButtonLayout.setLayoutParams(unbindButtonLayoutParams);

					unbindButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
					unbindButtonLayout.setGravity(Gravity.CENTER_VERTICAL);

					inputLayout.addView(unbindButtonLayout);
					{
						unbindButton = new SecondaryOrangeButton(context);
						LinearLayout.LayoutParams submitButtonParams = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								DisplayUtil.getDip(context, 50));
						submitButtonParams.setMargins(0, 0, 0, 0);
						unbindButton.setLayoutParams(submitButtonParams);
						unbindButton.setText("解除绑定");
						unbindButton.setTextColor(Color.WHITE);
						unbindButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
						unbindButton.setOnClickListener(UnbindPhoneView.this);

						unbindButtonLayout.addView(unbindButton);

					}

					// warm tips
					{
						LinearLayout warmtipsLayout = new LinearLayout(context);
						LinearLayout.LayoutParams warmtipsLayoutParams = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.MATCH_PARENT);
						warmtipsLayoutParams.setMargins(0, margin, 0, 0);
						warmtipsLayout.setLayoutParams(warmtipsLayoutParams);

						warmtipsLayout.setOrientation(LinearLayout.VERTICAL);

						warmtipsLayout.setGravity(Gravity.LEFT);

						inputLayout.addView(warmtipsLayout);

						// tips title1 tip1

						TextView wramTipsView1 = new TextView(context);
						RelativeLayout.LayoutParams wramTipsView1Params = new RelativeLayout.LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
						wramTipsView1Params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
						wramTipsView1Params.setMargins(margin * 5, 0, 0, 0);
						wramTipsView1.setLayoutParams(wramTipsView1Params);
						wramTipsView1
								.setText("温馨提示:\n"
										+ "1.本手机仅作为身份验证，不收取任何费，请放心使用\n"
										+ "2.本公司承诺保障您的隐私，不会泄露您的号码信息");
						wramTipsView1.setTextColor(Color.BLACK);
						wramTipsView1
								.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
						warmtipsLayout.addView(wramTipsView1);

					}
				}

			}

		}

	}

	/**
	 * Places the same controls as portrait in a 75dip panel: the account sits left and the rating
	 * right on one row, the phone line with the advice appended goes under the account, and the
	 * side margins are wider (8 × margin).
	 */
	private void buildLandscapeLayout(Context context) {
		int margin = DisplayUtil.getDip(context, 5);

		// layout
		LinearLayout mainLayout = new LinearLayout(context);
		LinearLayout.LayoutParams mainLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		mainLayout.setLayoutParams(mainLayoutParams);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);

		// main
		addView(mainLayout);

		{
			// area for account and safe
			RelativeLayout accountLayout = new RelativeLayout(context);
			LinearLayout.LayoutParams accountLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					DisplayUtil.getDip(context, 75));
			accountLayoutParams.setMargins(0, margin * 2, 0, 0);
			accountLayout.setLayoutParams(accountLayoutParams);
			accountLayout.setBackgroundColor(0xfffcf4e7);
			accountLayout.setGravity(Gravity.CENTER_VERTICAL);
			mainLayout.addView(accountLayout);
			// display account
			TextView textViewAccount = new TextView(context);
			textViewAccount.setId(ACCOUNT_VIEW_ID);
			RelativeLayout.LayoutParams textViewAccountParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			textViewAccountParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			textViewAccountParams.addRule(RelativeLayout.CENTER_VERTICAL);
			textViewAccountParams.setMargins(margin * 8, 0, 0, 0);
			textViewAccount.setLayoutParams(textViewAccountParams);
			textViewAccount.setText(Html
					.fromHtml("<font color=\"#333333\"> 星河游戏账号:"
							+ (userInfo.getLoginAccount() == null ? "" : userInfo
									.getLoginAccount()) + "</font>"));
			
			textViewAccount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.f);
			accountLayout.addView(textViewAccount);

			String safetext;
			if (TextUtil.isEmpty(GameSDK.getInstance().getUserInfo()
					.getPhone())) {
				safetext = "低";
			} else {
				safetext = "高";
			}

			// display account safe
			TextView safeView = new TextView(context);
			RelativeLayout.LayoutParams safeViewLayoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			safeViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			safeViewLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			safeViewLayoutParams.setMargins(0, 0, margin * 8, 0);
			safeView.setLayoutParams(safeViewLayoutParams);
			safeView.setText(Html
					.fromHtml("<font color=\"#000000\"> 账号安全系数   </font><font color=\"#078a2a\"> "
							+ safetext + "</font>"));
			
			
			safeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.f);
			accountLayout.addView(safeView);

			// display bind phoneNumber
			TextView phoneTips = new TextView(context);
			RelativeLayout.LayoutParams phoneTipsParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// Placed under the account line through ACCOUNT_VIEW_ID; the rating view has no id
			// because nothing here is positioned against it.
			phoneTipsParams.addRule(RelativeLayout.BELOW, ACCOUNT_VIEW_ID);
			phoneTipsParams.setMargins(margin * 8, margin, 0, margin);
			phoneTips.setLayoutParams(phoneTipsParams);
			phoneTips.setText(Html
					.fromHtml("<font color=\"#ff0000\"> 你的账号已绑定手机号码： "
							+ userInfo.getPhone()
							+ "</font><font color=\"#ff3333\"> （为了账号安全建议不要解除绑定）</font>"));
			phoneTips.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.f);
			accountLayout.addView(phoneTips);

			RelativeLayout.LayoutParams checkBoxParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			checkBoxParams.rightMargin = DisplayUtil.getDip(context, 20);
			checkBoxParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			checkBoxParams.addRule(RelativeLayout.CENTER_VERTICAL);

		}

		{
			// portion for code input and buttons
			// layout
			LinearLayout contentLayout = new LinearLayout(context);
			LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			contentLayoutParams.setMargins(margin * 8, 0, margin * 8, 0);
			contentLayout.setLayoutParams(contentLayoutParams);
			contentLayout.setOrientation(LinearLayout.HORIZONTAL);
			contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);

			// main
			mainLayout.addView(contentLayout);

			{
				LinearLayout inputLayout = new LinearLayout(context);
				LinearLayout.LayoutParams inputLayoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
				inputLayout.setLayoutParams(inputLayoutParams);
				inputLayout.setOrientation(LinearLayout.VERTICAL);
				inputLayout.setGravity(Gravity.CENTER_VERTICAL);

				contentLayout.addView(inputLayout);

				{
					// veretification code

					{
						LinearLayout verifyCodeLayout = new LinearLayout(
								context);
						RelativeLayout.LayoutParams verifyCodeLayoutParams  = new RelativeLayout.LayoutParams(
								LayoutParams.MATCH_PARENT,
								DisplayUtil.getDip(context, 60));
						verifyCodeLayoutParams.setMargins(0, margin*2, 0, 0);
						verifyCodeLayout.setLayoutParams(verifyCodeLayoutParams);

						verifyCodeLayout.setOrientation(LinearLayout.HORIZONTAL);
						verifyCodeLayout.setGravity(Gravity.CENTER_VERTICAL);
						inputLayout.addView(verifyCodeLayout);
						{
							// code input;
							FrameLayout inputCodeLayout = new FrameLayout(context);

							LinearLayout.LayoutParams inputCodeLayoutParams = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT,
									DisplayUtil.getDip(context, 50), 1);
							inputCodeLayout.setLayoutParams(inputCodeLayoutParams);
							inputCodeLayout.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("edit_text.9.png"));
							inputCodeLayout.setBackgroundColor(0xffffffff);
							
							verifyCodeLayout.addView(inputCodeLayout);

							TextView codeTextView = new TextView(context);
							LinearLayout.LayoutParams codeTextViewParams = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.WRAP_CONTENT,
									LinearLayout.LayoutParams.MATCH_PARENT);
							codeTextView.setLayoutParams(codeTextViewParams);
							codeTextView
									.setPadding(2 * margin, 0, 0, 0);

							codeTextView.setText("验证码:");
							codeTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
									15.f);
							codeTextView.setTextColor(0xff000000);
							codeTextView.setGravity(Gravity.CENTER_VERTICAL);
							inputCodeLayout.addView(codeTextView);

							codeInput = new EditText(context);

							codeInput
									.setLayoutParams(new LinearLayout.LayoutParams(
											LinearLayout.LayoutParams.MATCH_PARENT,
											LinearLayout.LayoutParams.MATCH_PARENT));
							codeInput
									.setPadding(DisplayUtil.getDip(context, 70), 0, 0,
											0);
							codeInput.setBackgroundColor(0x00000000);
							codeInput
									.setInputType(InputType.TYPE_CLASS_NUMBER);
							codeInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
							codeInput.setHint("请输入验证码");
							codeInput.setHintTextColor(Color.argb(255, 207, 207,
									207));

							inputCodeLayout.addView(codeInput);
						}

						// Reassigns verifyButton for the landscape tree, so only the button built
						// by the chosen layout is ever relabelled or re-enabled.
						verifyButton = new SecondaryOrangeButton(context);
						LinearLayout.LayoutParams getVerifyCodeButtonParams = new LinearLayout.LayoutParams(
								DisplayUtil.getDip(context, 90),
								DisplayUtil.getDip(context, 50));
						getVerifyCodeButtonParams.setMargins(margin, 0, 0, 0);
						verifyButton
								.setLayoutParams(getVerifyCodeButtonParams);
						verifyButton.setText("获取验证码");
						verifyButton.setTextColor(Color.WHITE);
						verifyButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

						verifyButton.setOnClickListener(UnbindPhoneView.this);
						verifyCodeLayout.addView(verifyButton);

					}

					

					// sumbmit button

					LinearLayout unbindButtonLayout = new LinearLayout(context);
					RelativeLayout.LayoutParams unbindButtonLayoutParams = new RelativeLayout.LayoutParams(
							LayoutParams.MATCH_PARENT,
							DisplayUtil.getDip(context, 60));
					unbindButtonLayoutParams.setMargins(0, margin * 4, 0,
							margin * 4);
					unbindButtonLayout.setLayoutParams(unbindButtonLayoutParams);

					unbindButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
					unbindButtonLayout.setGravity(Gravity.CENTER_VERTICAL);

					inputLayout.addView(unbindButtonLayout);
					{
						unbindButton = new SecondaryOrangeButton(context);
						LinearLayout.LayoutParams submitButtonParams = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								DisplayUtil.getDip(context, 50));
						submitButtonParams.setMargins(0, 0, 0, 0);
						unbindButton.setLayoutParams(submitButtonParams);
						unbindButton.setText("解除绑定");
						unbindButton.setTextColor(Color.WHITE);
						unbindButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
						unbindButton.setOnClickListener(UnbindPhoneView.this);

						unbindButtonLayout.addView(unbindButton);

					}

					// warm tips
					{
						LinearLayout warmtipsLayout = new LinearLayout(context);
						LinearLayout.LayoutParams warmtipsLayoutParams = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.MATCH_PARENT);
						warmtipsLayoutParams.setMargins(0, margin, 0, 0);
						warmtipsLayout.setLayoutParams(warmtipsLayoutParams);

						warmtipsLayout.setOrientation(LinearLayout.VERTICAL);

						warmtipsLayout.setGravity(Gravity.LEFT);

						inputLayout.addView(warmtipsLayout);

						// tips title1 tip1

						TextView wramTipsView1 = new TextView(context);
						RelativeLayout.LayoutParams wramTipsView1Params = new RelativeLayout.LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
						wramTipsView1Params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
						wramTipsView1Params.setMargins(margin * 5, 0, 0, 0);
						wramTipsView1.setLayoutParams(wramTipsView1Params);
						wramTipsView1
								.setText("温馨提示:\n"
										+ "1.本手机仅作为身份验证，不收取任何费，请放心使用\n"
										+ "2.本公司承诺保障您的隐私，不会泄露您的号码信息");
						wramTipsView1.setTextColor(Color.BLACK);
						wramTipsView1
								.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
						warmtipsLayout.addView(wramTipsView1);

					}

				}

			}
		}

	}

		/**
		 * Each tick waits one second on countThread, then sends the seconds left to uiHandler.
		 * Starting from 90, the first run sends 89, uiHandler shows "89s" and posts the task
		 * again, and this repeats until countdown drops from 1 to 0. That tick sends 0 and resets
		 * the button after about 90 seconds. Once cancelled, the next tick sends 0 straight after
		 * its sleep.
		 */
		Runnable countdownTask = new Runnable() {
			@Override
			public void run() {
				// Any exception in a tick, such as an interrupted sleep, is caught below and ends
				// the loop with no message sent, so the button keeps its current state.
				try {
					SdkLog.log("oneSecondThread");
					// The message comes from countHandler's pool, but uiHandler.sendMessage makes
					// uiHandler its target, so handleMessage runs on the UI thread.
					Message msg = countHandler.obtainMessage();
					Thread.sleep(1000);
					if (countdown > 0 && !countCancelled) {
						countdown--;
						msg.arg1 = countdown;
						uiHandler.sendMessage(msg);
					} else {
						msg.arg1 = 0;
						uiHandler.sendMessage(msg);
					}
				} catch (Exception e) {
				}

			}
		};

	/**
	 * While a request is out, every click is dropped. The code button only starts a code request.
	 * The unbind button first checks the stored phone and that the typed code is not blank,
	 * toasting if either fails, and only then stops the countdown and submits.
	 */
	@Override
	public void onClick(View view) {
		if(requesting){
			//在请求中，不用点击
		}else if (view == this.verifyButton) {
			sendVerifyCode(getContext());
		} else if (view == unbindButton) {
			// The phone checked is the one stored on the account, not anything typed, so this
			// check fails only when the stored number does not have 11 characters.
			String phoneNumber = userInfo.getPhone();
			String verifyCode = codeInput.getText().toString();

			if (!isValidPhone(phoneNumber)) {
				GameSDK.getInstance().makeToast("请输入正确的手机号码");
			} else if (verifyCode.trim().equals("")) {
				GameSDK.getInstance().makeToast("请输入校验码");
			} else {
				stopCountdown();
				submitUnbind(getContext());
			}

		}

	}

	/**
	 * Asks the server to send a code for the logged-in account, identified by login_account and
	 * session_id in a JSON body. The reply goes to a TYPE_SEND_CODE callback, and a LoadingOverlay
	 * is passed along with the request. If building the JSON fails, the stack trace is printed,
	 * nothing is sent and requesting stays false.
	 */
	public void sendVerifyCode(Context context) {

		try {
			// The endpoint name is filled into the fixed API base; submitUnbind uses the same base
			// with its own endpoint.
			String url = String.format("https://www.gamesdk.example/api/v1/%s",
					"unbind_phone_number_send");
			HttpRequest<ChangePasswordResponse> request;
			request = new HttpRequest<ChangePasswordResponse>(context,
					new LoadingOverlay(context), new VerifyResultParser(),
					new VerifyCallback(TYPE_SEND_CODE));

			JSONObject jsonObj = new JSONObject();
			jsonObj.put("login_account", userInfo.getLoginAccount());
			jsonObj.put("session_id", userInfo.getSessionId());

			// The first array element is the URL and the second is the JSON body; requesting is
			// set only after execute returns without an exception.
			request.execute(new String[] { url, jsonObj.toString() });
			requesting = true;

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Sends the same fields as sendVerifyCode to the verify endpoint, adds the typed code as
	 * "verify", and routes the reply to a TYPE_VERIFY callback.
	 */
	public void submitUnbind(Context context) {

		try {
			String url = String.format("https://www.gamesdk.example/api/v1/%s",
					"unbind_phone_number_verify");
			HttpRequest<ChangePasswordResponse> request;
			request = new HttpRequest<ChangePasswordResponse>(context,
					new LoadingOverlay(context), new VerifyResultParser(),
					new VerifyCallback(TYPE_VERIFY));

			JSONObject jsonObj = new JSONObject();
			jsonObj.put("login_account", userInfo.getLoginAccount());
			jsonObj.put("session_id", userInfo.getSessionId());
			jsonObj.put("verify", codeInput.getText().toString());

			request.execute(new String[] { url, jsonObj.toString() });
			requesting = true;

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Must run before countdownTask is posted: otherwise a cancel flag left by stopCountdown would
	 * make the very first tick report 0 and reset the button at once.
	 */
	public void resetCountdown() {
		countCancelled = false;
		countdown = DEFAULT_COUNTDOWN;
	}

	/**
	 * Setting the flag and zeroing countdown make a tick that is already sleeping report 0, which
	 * resets the button; removeCallbacks only drops ticks still queued on countThread.
	 */
	public void stopCountdown() {
		countCancelled = true;
		countdown = 0;

		countHandler.removeCallbacks(countdownTask);
	}

	/**
	 * Once the looper has quit, ticks posted later to countHandler are not run, so a view attached
	 * again shows no countdown.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// 视图移出窗口后结束倒计时线程
		countThread.quit();
	}
	
	/**
	 * Called by uiHandler on the UI thread when a tick reports 0; it undoes the disabled state set
	 * when a code was sent.
	 */
	public void resetVerifyButton(){
		verifyButton.setEnabled(true);
		verifyButton.setText("获取验证码");
	}

	/**
	 * Only the length is checked: any 11-character string passes, whatever its characters.
	 */
	public boolean isValidPhone(String phone) {
		if (phone.length() != 11) {
			return false;
		}

		return true;
	}

	/**
	 * One instance is made per request, and its type, fixed at construction, picks the branch that
	 * handles the reply. Both methods clear requesting first, so the buttons respond again
	 * whatever the outcome.
	 */
	private class VerifyCallback implements
			ResultCallback<ChangePasswordResponse> {
		private int type;

		public VerifyCallback(int requestType) {
			this.type = requestType;
		}

		@Override
		public void onSuccess(ChangePasswordResponse object) {
			requesting = false;
			if (type == TYPE_SEND_CODE) {
				// A result of 1 means success; any other value is passed to onFailure with the
				// server's message, so the user sees it as a toast.
				if (object.getResult() == 1) {
					GameSDK.getInstance().makeToast(object.getMessage());

					// resetCountdown runs before the task is posted, so a cancel flag from an
					// earlier stop cannot end this run. The button is disabled here and gets its
					// seconds label from the first tick about a second later.
					resetCountdown();
					verifyButton.setText(countdown + "s");
					verifyButton.setEnabled(false);
					verifyButton.setText("获取验证码");
					countHandler.post(countdownTask);

				} else {
					onFailure(object.getResult(), object.getMessage());
				}

			} else if (type == TYPE_VERIFY) {
				if (object.getResult() == 1) {
					GameSDK.getInstance().makeToast(object.getMessage());

					// Clears the phone on GameSDK's shared user, which the safety rating reads,
					// before telling the listener, if one is set.
					GameSDK.getInstance().getUserInfo().setPhone("");
					if (unbindListener != null) {
						unbindListener.onUnbindFinished();
					}
				} else {
					onFailure(object.getResult(), object.getMessage());
				}
			}
		}

		@Override
		public void onFailure(int errorCode, String errorMessage) {
			requesting = false;
			if (type == TYPE_SEND_CODE) {

				GameSDK.getInstance().makeToast(errorMessage);

			} else if (type == TYPE_VERIFY) {

				GameSDK.getInstance().makeToast(errorMessage);
			}
		}

	}

	/**
	 * Implemented by the host of this view to learn when the server has confirmed the unbind; it
	 * is called only from the TYPE_VERIFY success branch.
	 */
	public interface UnbindListener {
		public void onUnbindFinished();
	}

}

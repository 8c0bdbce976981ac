/*
 * Builds a screen that binds an email address to the signed-in account, and drives its two server
 * calls and the resend countdown. One of two layout builders, chosen by orientation, creates the
 * same email field, code field and two buttons. onClick checks the input and calls sendEmailCode
 * or verifyEmailCode, each of which posts JSON through HttpRequest with an EmailCallback tagged by
 * request type. requestPending blocks further clicks from when a request starts until its callback
 * runs. After a successful send, countdownTask runs on the private countThread, sleeping one
 * second per tick and messaging uiHandler, which updates the send button and reposts the task;
 * cancelled and remainingSeconds are shared between those two threads.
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

import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.SdkLog;
import com.veldezo.shoumeng.sdk.game.model.ChangePasswordResponse;
import com.veldezo.shoumeng.sdk.game.model.UserInfo;
import com.veldezo.shoumeng.sdk.game.model.parser.VerifyResultParser;
import com.veldezo.shoumeng.sdk.net.HttpRequest;
import com.veldezo.shoumeng.sdk.net.ResultCallback;
import com.veldezo.shoumeng.sdk.loading.ResourceLoader;
import com.veldezo.shoumeng.sdk.widget.button.SecondaryOrangeButton;
import com.veldezo.shoumeng.sdk.util.DisplayUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view is the click listener for both buttons, so onClick tells them apart by object identity.
 */
public class EmailBindView extends RelativeLayout implements View.OnClickListener {
	private static final int PLACEHOLDER_ID = 278;
	/**
	 * Given to the account text so the tips text can be placed below it with a RelativeLayout
	 * BELOW rule; both builders use it.
	 */
	private static final int ACCOUNT_TEXT_ID = 279;
	private EditText emailInput;
	private EditText codeInput;
	private Button sendCodeButton;
	private Button submitButton;
	/**
	 * Background looper thread that runs countdownTask; it is started in init and quit when the
	 * view leaves the window.
	 */
	private HandlerThread countThread;
	/**
	 * Created in init with no looper argument, so its messages are handled on the thread that
	 * built the view, which must have a looper.
	 */
	private Handler uiHandler;
	/**
	 * Posts work onto countThread's looper, off the thread that owns the views.
	 */
	private Handler workerHandler;
	private UserInfo userInfo;
	/**
	 * Set by cancelCountdown and cleared by resetCountdown; countdownTask reads it on the worker
	 * thread to end the count early.
	 */
	private boolean cancelled = false;
	private final int COUNTDOWN_SECONDS = 60;
	/**
	 * Seconds left before the send button is enabled again; it is reset to 60 on each successful
	 * send and lowered by one per tick.
	 */
	private int remainingSeconds = COUNTDOWN_SECONDS;
	/**
	 * Tells EmailCallback which request it is answering, so success and failure take the right
	 * branch.
	 */
	private final int TYPE_SEND = 1;
	private final int TYPE_VERIFY = 2;
	/**
	 * True from when a request is handed to HttpRequest until its callback clears it; onClick
	 * ignores every click while it is set.
	 */
	private boolean requestPending = false;

	// Waits one second on the worker thread, then reports the remaining seconds to the UI handler.
	Runnable countdownTask = new Runnable() {
		public void run() {
			try {
				SdkLog.log("oneSecondThread");
				// The message comes from workerHandler's pool, but sending it through uiHandler
				// makes uiHandler its target, so handleMessage runs on the view's thread.
				Message msg = workerHandler.obtainMessage();
				Thread.sleep(1000);
				// Example: after a send, remainingSeconds is 60, so the first tick posts 59; the
				// tick that lowers 1 to 0 posts 0 and ends the count, about 60 seconds in. A
				// cancelled count, or one already at zero, posts 0 straight after the sleep.
				if (remainingSeconds > 0 && !cancelled) {
					remainingSeconds--;
					msg.arg1 = remainingSeconds;

					uiHandler.sendMessage(msg);
				} else {
					msg.arg1 = 0;
					uiHandler.sendMessage(msg);
				}
			} catch (Exception ex) {
			}
		}
	};

	/**
	 * userInfo is taken from the SDK singleton before init, because both layout builders read the
	 * account from it.
	 */
	public EmailBindView(Context context) {
		super(context);
		this.userInfo = GameSDK.getInstance().getUserInfo();
		init(context);

	}

	public EmailBindView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.userInfo = GameSDK.getInstance().getUserInfo();
		init(context);

	}

	public EmailBindView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.userInfo = GameSDK.getInstance().getUserInfo();
		init(context);

	}

	/**
	 * Uses the given user instead of the SDK one; it must be non-null, since the builders call
	 * getAccount on it.
	 */
	public EmailBindView(Context context, UserInfo userInfo) {
		super(context);
		this.userInfo = userInfo;
		init(context);
	}

	/**
	 * Each call starts another countThread and adds another full layout, so it should run once per
	 * view. The handlers are set up before the layout because the send callback later posts to
	 * both.
	 */
	public void init(Context context) {

		countThread = new HandlerThread("count", Thread.NORM_PRIORITY);
		countThread.start();

		workerHandler = new Handler(countThread.getLooper());
		uiHandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// A positive count shows as, for example, "59s" and schedules the next tick; zero
				// restores the button and email field through resetSendButton.
				if (msg.arg1 > 0) {
					sendCodeButton.setText(msg.arg1 + "s");

					workerHandler.post(countdownTask);
				} else {
					resetSendButton();
				}
			};
		};

		LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		this.setLayoutParams(layoutParams);

		this.setGravity(Gravity.CENTER);

		// The landscape layout gets larger side margins (8 × margin instead of 2 × margin) and
		// wider buttons (90dip instead of 60dip) with larger text. Otherwise both builders create
		// the same widgets and assign the same fields.
		boolean isLandscape = GameSDK.getInstance().isLandscape();
		if (isLandscape) {
			buildLandscapeLayout(context);
		} else {
			buildPortraitLayout(context);
		}

	}

	/**
	 * Lays out, from top to bottom, a tinted account panel 80dip tall and two input rows 60dip
	 * tall, each with a 50dip field beside a 60dip button. margin is 5dip here, so the panel sits
	 * 30dip below the top and the input block is inset 10dip on both sides.
	 */
	private void buildPortraitLayout(Context context) {
		int margin = DisplayUtil.getDip(context, 5);

		LinearLayout mainLayout = new LinearLayout(context);
		LinearLayout.LayoutParams mainLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		mainLayout.setLayoutParams(mainLayoutParams);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		this.addView(mainLayout);

		RelativeLayout accountLayout = new RelativeLayout(context);
		LinearLayout.LayoutParams accountLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, DisplayUtil.getDip(context, 80));
		accountLayoutParams.setMargins(0, 6 * margin, 0, 0);
		accountLayout.setLayoutParams(accountLayoutParams);
		accountLayout.setBackgroundColor(0xFFFCF4E7);
		accountLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		mainLayout.addView(accountLayout);

		TextView textViewAccount = new TextView(context);
		textViewAccount.setId(ACCOUNT_TEXT_ID);
		RelativeLayout.LayoutParams textViewAccountParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textViewAccountParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		textViewAccountParams.setMargins(0, margin, 0, margin);
		textViewAccount.setLayoutParams(textViewAccountParams);
		// A null account shows as an empty name after the label; otherwise the account is put into
		// the HTML string as it is.
		textViewAccount.setText(Html
				.fromHtml("<font color=\"#333333\"> 星河游戏账号:"
						+ (null == userInfo.getAccount() ? "" : userInfo
								.getAccount()) + "</font>"));
		textViewAccount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		accountLayout.addView(textViewAccount);

		TextView tipsLayout = new TextView(context);
		RelativeLayout.LayoutParams tipsLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tipsLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Depends on ACCOUNT_TEXT_ID being set on the account text above; both views sit in the
		// same RelativeLayout.
		tipsLayoutParams.addRule(RelativeLayout.BELOW, ACCOUNT_TEXT_ID);
		tipsLayoutParams.setMargins(margin * 2, margin, 0, margin);
		tipsLayout.setLayoutParams(tipsLayoutParams);
		tipsLayout.setText(Html
				.fromHtml("<font color=\"#ff0000\"> (绑定邮箱后，可通过邮箱找回密码)" + "</font>"));
		tipsLayout.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		accountLayout.addView(tipsLayout);

		LayoutParams placeholderParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LinearLayout inputLayout = new LinearLayout(context);
		LinearLayout.LayoutParams inputLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		inputLayoutParams.setMargins(margin * 2, 0, margin * 2, 0);
		inputLayout.setLayoutParams(inputLayoutParams);
		inputLayout.setOrientation(LinearLayout.VERTICAL);
		inputLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		mainLayout.addView(inputLayout);

		LinearLayout phoneNumberLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams phoneNumberLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, DisplayUtil.getDip(context, 60));
		phoneNumberLayoutParams.setMargins(0, 0, margin, 0);

		phoneNumberLayout.setLayoutParams(phoneNumberLayoutParams);
		phoneNumberLayout.setOrientation(LinearLayout.HORIZONTAL);
		phoneNumberLayout.setGravity(Gravity.CENTER_VERTICAL);
		inputLayout.addView(phoneNumberLayout);

		FrameLayout inputNumberLayout = new FrameLayout(context);
		LinearLayout.LayoutParams inputNumberLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, DisplayUtil.getDip(context, 50), 1);
		inputNumberLayout.setLayoutParams(inputNumberLayoutParams);

		inputNumberLayout.setBackgroundDrawable(ResourceLoader
				.getNinePatchDrawable("edit_text.9.png"));
		inputNumberLayout.setBackgroundColor(Color.WHITE);
		phoneNumberLayout.addView(inputNumberLayout);

		TextView labelTextView = new TextView(context);
		LinearLayout.LayoutParams labelTextViewParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
		labelTextView.setLayoutParams(labelTextViewParams);
		labelTextView.setPadding(margin, 0, 0, 0);
		labelTextView.setText("邮  箱:");
		labelTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		labelTextView.setTextColor(Color.BLACK);
		labelTextView.setGravity(Gravity.CENTER_VERTICAL);
		// The label and the EditText added next share one FrameLayout, so they overlap.
		inputNumberLayout.addView(labelTextView);

		emailInput = new EditText(context);
		emailInput.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		// The 70dip left padding starts the typed text to the right of the label instead of
		// underneath it.
		emailInput.setPadding(DisplayUtil.getDip(context, 70), 0, 0, 0);
		emailInput.setBackgroundColor(Color.TRANSPARENT);
		emailInput.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		emailInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
		emailInput.setHint("请输入邮箱地址");
		emailInput.setHintTextColor(Color.argb(0xff, 0xcf, 0xcf, 0xcf));

		inputNumberLayout.addView(emailInput);

		// resetSendButton puts back this same label text when a countdown ends or is cancelled.
		sendCodeButton = new SecondaryOrangeButton(context);
		LinearLayout.LayoutParams getVerifyCodeButtonParams = new LinearLayout.LayoutParams(
				DisplayUtil.getDip(context, 60), DisplayUtil.getDip(context, 50));
		getVerifyCodeButtonParams.setMargins(margin, 0, 0, 0);
		sendCodeButton.setLayoutParams(getVerifyCodeButtonParams);
		sendCodeButton.setText("获取验证码");
		sendCodeButton.setTextColor(Color.WHITE);
		sendCodeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
		sendCodeButton.setOnClickListener(this);
		phoneNumberLayout.addView(sendCodeButton);

		LinearLayout verifyCodeLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams verifyCodeLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, DisplayUtil.getDip(context, 60));
		verifyCodeLayoutParams.setMargins(0, 2 * margin, 0, 0);
		verifyCodeLayout.setLayoutParams(verifyCodeLayoutParams);
		verifyCodeLayout.setOrientation(LinearLayout.HORIZONTAL);
		verifyCodeLayout.setGravity(Gravity.CENTER_VERTICAL);
		inputLayout.addView(verifyCodeLayout);

		FrameLayout inputCodeLayout = new FrameLayout(context);
		LinearLayout.LayoutParams inputCodeLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, DisplayUtil.getDip(context, 50), 1);
		inputCodeLayout.setLayoutParams(inputCodeLayoutParams);

		inputCodeLayout.setBackgroundDrawable(ResourceLoader
				.getNinePatchDrawable("edit_text.9.png"));
		inputCodeLayout.setBackgroundColor(Color.WHITE);
		verifyCodeLayout.addView(inputCodeLayout);

		TextView codeTextView = new TextView(context);
		LinearLayout.LayoutParams codeTextViewParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
		codeTextView.setLayoutParams(codeTextViewParams);
		codeTextView.setPadding(margin, 0, 0, 0);
		codeTextView.setText("验证码:");
		codeTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		codeTextView.setTextColor(Color.BLACK);
		codeTextView.setGravity(Gravity.CENTER_VERTICAL);
		inputCodeLayout.addView(codeTextView);

		codeInput = new EditText(context);
		codeInput.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		codeInput.setPadding(DisplayUtil.getDip(context, 70), 0, 0, 0);
		codeInput.setBackgroundColor(Color.TRANSPARENT);
		// Numeric input, so the keyboard offers digits for the code.
		codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		codeInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
		codeInput.setHint("请输入验证码");
		codeInput.setHintTextColor(Color.argb(0xff, 0xcf, 0xcf, 0xcf));

		inputCodeLayout.addView(codeInput);

		submitButton = new SecondaryOrangeButton(context);
		LinearLayout.LayoutParams submitButtonParams = new LinearLayout.LayoutParams(
				DisplayUtil.getDip(context, 60), DisplayUtil.getDip(context, 50));
		submitButtonParams.setMargins(margin, 0, 0, 0);
		submitButton.setLayoutParams(submitButtonParams);
		submitButton.setText("绑定邮箱");
		submitButton.setTextColor(Color.WHITE);
		submitButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
		submitButton.setOnClickListener(this);
		verifyCodeLayout.addView(submitButton);

		LinearLayout bottomLayout = new LinearLayout(context);
		bottomLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		this.addView(bottomLayout);

	}

	/**
	 * Landscape version of buildPortraitLayout. Keep the two in step, because onClick and the
	 * callbacks rely on the same four fields being set by either one.
	 */
	private void buildLandscapeLayout(Context context) {

		int margin = DisplayUtil.getDip(context, 5);

		LinearLayout mainLayout = new LinearLayout(context);
		LinearLayout.LayoutParams mainLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		mainLayout.setLayoutParams(mainLayoutParams);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		this.addView(mainLayout);

		RelativeLayout accountLayout = new RelativeLayout(context);
		LinearLayout.LayoutParams accountLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, DisplayUtil.getDip(context, 80));
		accountLayoutParams.setMargins(0, 6 * margin, 0, 0);
		accountLayout.setLayoutParams(accountLayoutParams);
		accountLayout.setBackgroundColor(0xFFFCF4E7);
		accountLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		mainLayout.addView(accountLayout);

		TextView textViewAccount = new TextView(context);
		textViewAccount.setId(ACCOUNT_TEXT_ID);
		RelativeLayout.LayoutParams textViewAccountParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textViewAccountParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		textViewAccountParams.setMargins(0, margin, 0, margin);
		textViewAccount.setLayoutParams(textViewAccountParams);
		textViewAccount.setText(Html
				.fromHtml("<font color=\"#333333\"> 星河游戏账号:"
						+ (null == userInfo.getAccount() ? "" : userInfo
								.getAccount()) + "</font>"));
		textViewAccount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		accountLayout.addView(textViewAccount);

		TextView tipsLayout = new TextView(context);
		RelativeLayout.LayoutParams tipsLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tipsLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		tipsLayoutParams.addRule(RelativeLayout.BELOW, ACCOUNT_TEXT_ID);
		tipsLayoutParams.setMargins(margin * 2, margin, 0, margin);
		tipsLayout.setLayoutParams(tipsLayoutParams);
		tipsLayout.setText(Html
				.fromHtml("<font color=\"#ff0000\"> (绑定邮箱后，可通过邮箱找回密码)" + "</font>"));
		tipsLayout.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		accountLayout.addView(tipsLayout);

		LayoutParams placeholderParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LinearLayout inputLayout = new LinearLayout(context);
		LinearLayout.LayoutParams inputLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		inputLayoutParams.setMargins(margin * 8, 0, margin * 8, 0);
		inputLayout.setLayoutParams(inputLayoutParams);
		inputLayout.setOrientation(LinearLayout.VERTICAL);
		inputLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		mainLayout.addView(inputLayout);

		LinearLayout phoneNumberLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams phoneNumberLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, DisplayUtil.getDip(context, 60));
		phoneNumberLayoutParams.setMargins(0, 0, margin, 0);

		phoneNumberLayout.setLayoutParams(phoneNumberLayoutParams);
		phoneNumberLayout.setOrientation(LinearLayout.HORIZONTAL);
		phoneNumberLayout.setGravity(Gravity.CENTER_VERTICAL);
		inputLayout.addView(phoneNumberLayout);

		FrameLayout inputNumberLayout = new FrameLayout(context);
		LinearLayout.LayoutParams inputNumberLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, DisplayUtil.getDip(context, 50), 1);
		inputNumberLayout.setLayoutParams(inputNumberLayoutParams);

		inputNumberLayout.setBackgroundDrawable(ResourceLoader
				.getNinePatchDrawable("edit_text.9.png"));
		inputNumberLayout.setBackgroundColor(Color.WHITE);
		phoneNumberLayout.addView(inputNumberLayout);

		TextView labelTextView = new TextView(context);
		LinearLayout.LayoutParams labelTextViewParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
		labelTextView.setLayoutParams(labelTextViewParams);
		labelTextView.setPadding(margin, 0, 0, 0);
		labelTextView.setText("邮  箱:");
		labelTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		labelTextView.setTextColor(Color.BLACK);
		labelTextView.setGravity(Gravity.CENTER_VERTICAL);
		inputNumberLayout.addView(labelTextView);

		emailInput = new EditText(context);
		emailInput.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		emailInput.setPadding(DisplayUtil.getDip(context, 70), 0, 0, 0);
		emailInput.setBackgroundColor(Color.TRANSPARENT);
		emailInput.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		emailInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
		emailInput.setHint("请输入邮箱地址");
		emailInput.setHintTextColor(Color.argb(0xff, 0xcf, 0xcf, 0xcf));
		inputNumberLayout.addView(emailInput);

		sendCodeButton = new SecondaryOrangeButton(context);
		LinearLayout.LayoutParams getVerifyCodeButtonParams = new LinearLayout.LayoutParams(
				DisplayUtil.getDip(context, 90), DisplayUtil.getDip(context, 50));
		getVerifyCodeButtonParams.setMargins(margin, 0, 0, 0);
		sendCodeButton.setLayoutParams(getVerifyCodeButtonParams);
		sendCodeButton.setText("获取验证码");
		sendCodeButton.setTextColor(Color.WHITE);
		sendCodeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		sendCodeButton.setOnClickListener(this);
		phoneNumberLayout.addView(sendCodeButton);

		LinearLayout verifyCodeLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams verifyCodeLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, DisplayUtil.getDip(context, 60));
		verifyCodeLayoutParams.setMargins(0, 2 * margin, 0, 0);
		verifyCodeLayout.setLayoutParams(verifyCodeLayoutParams);
		verifyCodeLayout.setOrientation(LinearLayout.HORIZONTAL);
		verifyCodeLayout.setGravity(Gravity.CENTER_VERTICAL);
		inputLayout.addView(verifyCodeLayout);

		FrameLayout inputCodeLayout = new FrameLayout(context);
		LinearLayout.LayoutParams inputCodeLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, DisplayUtil.getDip(context, 50), 1);
		inputCodeLayout.setLayoutParams(inputCodeLayoutParams);

		inputCodeLayout.setBackgroundDrawable(ResourceLoader
				.getNinePatchDrawable("edit_text.9.png"));
		inputCodeLayout.setBackgroundColor(Color.WHITE);
		verifyCodeLayout.addView(inputCodeLayout);

		TextView codeTextView = new TextView(context);
		LinearLayout.LayoutParams codeTextViewParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
		codeTextView.setLayoutParams(codeTextViewParams);
		codeTextView.setPadding(margin, 0, 0, 0);
		codeTextView.setText("验证码:");
		codeTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		codeTextView.setTextColor(Color.BLACK);
		codeTextView.setGravity(Gravity.CENTER_VERTICAL);
		inputCodeLayout.addView(codeTextView);

		codeInput = new EditText(context);
		codeInput.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		codeInput.setPadding(DisplayUtil.getDip(context, 70), 0, 0, 0);
		codeInput.setBackgroundColor(Color.TRANSPARENT);
		codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		codeInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
		codeInput.setHint("请输入验证码");
		codeInput.setHintTextColor(Color.argb(0xff, 0xcf, 0xcf, 0xcf));

		inputCodeLayout.addView(codeInput);

		submitButton = new SecondaryOrangeButton(context);
		LinearLayout.LayoutParams submitButtonParams = new LinearLayout.LayoutParams(
				DisplayUtil.getDip(context, 90), DisplayUtil.getDip(context, 50));
		submitButtonParams.setMargins(margin, 0, 0, 0);
		submitButton.setLayoutParams(submitButtonParams);
		submitButton.setText("绑定邮箱");
		submitButton.setTextColor(Color.WHITE);
		submitButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		submitButton.setOnClickListener(this);
		verifyCodeLayout.addView(submitButton);

	}

	@Override
	public void onClick(View view) {
		// While a request is in flight every click is dropped, so a double tap cannot start two
		// sends or two verifies.
		if (!requestPending) {
			if (view == sendCodeButton) {
				String email = emailInput.getText().toString();
				// Only the email format is checked before sending; the code field is not read on
				// this path.
				if (!isValidEmail(email)) {
					GameSDK.getInstance().makeToast("请输入正确的邮箱地址");
				} else {
					sendEmailCode(getContext());

				}
			} else if (view == submitButton) {
				String email = emailInput.getText().toString();
				String verifyCode = codeInput.getText().toString();
				if (!isValidEmail(email)) {
					GameSDK.getInstance().makeToast("请输入正确的邮箱地址");
				} else if (verifyCode.trim().equals("")) {
					GameSDK.getInstance().makeToast("请输入校验码");
				} else {
					verifyEmailCode(getContext());

				}

			}
		}
	}

	/**
	 * Sends the account, the typed email and the session id as one JSON body, and passes a new
	 * LoadingOverlay, a VerifyResultParser and an EmailCallback of type TYPE_SEND to HttpRequest.
	 */
	public void sendEmailCode(Context context) {
		try {
			String url = "https://www.game-center.example/api/v1/bind_email_send";
			HttpRequest<ChangePasswordResponse> request = new HttpRequest<ChangePasswordResponse>(
					context, new LoadingOverlay(context),
					new VerifyResultParser(), new EmailCallback(
							TYPE_SEND));
			JSONObject jsonObj = new JSONObject();

			jsonObj.put("login_account", userInfo.getAccount());
			jsonObj.put("email", emailInput.getText().toString());
			jsonObj.put("session_id", userInfo.getSessionId());

			request.execute(url, jsonObj.toString());
			// Set only after execute returns; if building the JSON throws, the flag stays false
			// and the buttons stay clickable.
			requestPending = true;
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Uses the same body as sendEmailCode plus the typed code under "verify". During a countdown
	 * the email field is disabled, so the address read here is the one the code was sent to.
	 */
	public void verifyEmailCode(Context context) {
		try {
			String url = "https://www.game-center.example/api/v1/bind_email_verify";
			HttpRequest<ChangePasswordResponse> request = new HttpRequest<ChangePasswordResponse>(
					context, new LoadingOverlay(context),
					new VerifyResultParser(), new EmailCallback(
							TYPE_VERIFY));
			JSONObject jsonObj = new JSONObject();

			jsonObj.put("login_account", userInfo.getAccount());
			jsonObj.put("email", emailInput.getText().toString());
			jsonObj.put("session_id", userInfo.getSessionId());
			jsonObj.put("verify", codeInput.getText().toString());

			request.execute(url, jsonObj.toString());
			requestPending = true;
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Prepares a fresh 60-second count but posts no tick; the caller must post countdownTask
	 * afterwards, as onSuccess does.
	 */
	public void resetCountdown() {
		this.cancelled = false;
		this.remainingSeconds = COUNTDOWN_SECONDS;
	}

	/**
	 * Call this on the view's thread, because it updates views directly. removeCallbacks drops a
	 * tick that has not started yet. A tick that is already sleeping sees cancelled and posts 0,
	 * which only calls resetSendButton again.
	 */
	public void cancelCountdown() {
		this.cancelled = true;
		this.remainingSeconds = 0;
		this.workerHandler.removeCallbacks(countdownTask);
		resetSendButton();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Tasks posted to workerHandler after the quit below are not run, so a running countdown
		// stops changing the button.
		super.onDetachedFromWindow();
		// 视图移出窗口后结束倒计时线程
		countThread.quit();
	}

	/**
	 * Enables the send button and the email field again and restores the label set by the
	 * builders; it runs when a tick reports zero and from cancelCountdown.
	 */
	public void resetSendButton() {
		sendCodeButton.setEnabled(true);
		emailInput.setEnabled(true);
		sendCodeButton.setText("获取验证码");
	}

	public boolean isValidEmail(String mail) {

		boolean valid = true;

		final String emailRegex = "^[a-zA-Z0-9][a-zA-Z0-9_.+-]*@[a-zA-Z0-9][a-zA-Z0-9.-]*\\.[a-zA-Z]{2,}$";

		final Pattern pattern = Pattern.compile(emailRegex);
		final Matcher mat = pattern.matcher(mail);
		if (!mat.find()) {
			valid = false;
		}
		return valid;

	}

	/**
	 * Handles replies to both requests, with type choosing the branch. Each path clears
	 * requestPending first, so the view accepts clicks again whatever the outcome.
	 */
	private class EmailCallback implements ResultCallback<ChangePasswordResponse> {
		private int type;

		public EmailCallback(int type) {
			this.type = type;
		}

		@Override
		public void onSuccess(ChangePasswordResponse object) {
			requestPending = false;
			// A code of 1 means accepted; any other code goes to onFailure, which toasts the
			// server message.
			if (type == TYPE_SEND) {
				int code = object.getCode();
				if (code == 1) {
					GameSDK.getInstance().makeToast(object.getMessage());
					// Locks the email field and the send button for the countdown; resetSendButton
					// unlocks them when the count reaches zero.
					resetCountdown();
					sendCodeButton.setText(remainingSeconds + "s");
					sendCodeButton.setEnabled(false);
					emailInput.setEnabled(false);
					sendCodeButton.setText("获取验证码");
					// Starts the ticks on countThread; the seconds label first appears when the
					// first tick reports 59, about a second later.
					workerHandler.post(countdownTask);
				} else {
					onFailure(object.getCode(), object.getMessage());
				}
			} else if (type == TYPE_VERIFY) {
				int code = object.getCode();
				// A successful verify only shows the server message and leaves the countdown,
				// fields and buttons as they are.
				if (code == 1) {
					GameSDK.getInstance().makeToast(object.getMessage());
					
				} else {
					onFailure(object.getCode(), object.getMessage());
				}
			}
		}

		@Override
		public void onFailure(int errorCode, String errorMessage) {
			// Both types show the error text as given; a type that matches neither constant only
			// clears the flag.
			requestPending = false;
			if (type == TYPE_SEND) {
				GameSDK.getInstance().makeToast(errorMessage);
			} else if (type == TYPE_VERIFY) {
				GameSDK.getInstance().makeToast(errorMessage);
			}
		}

	}
}

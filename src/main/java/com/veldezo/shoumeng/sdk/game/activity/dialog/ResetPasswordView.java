/*
 * Builds a password-reset dialog and reports clicks to an OnVerifyActionListener. It holds a
 * verification-code field, a send-code button with a 60-step countdown, a new-password field, a
 * reset button and a back button. initViews creates the background HandlerThread, its
 * countdownHandler, the uiHandler and all views, so it must run before onClick, sendVerifyCode or
 * any countdown tick. The countdown loops between the two handlers: countdownTask sleeps a second
 * on the background thread, lowers countdown and sends the value to uiHandler. uiHandler updates
 * the button and posts the task again until the value reaches 0. countdown and cancelled are
 * written by sendVerifyCode and stopCountdown and read by the task on the background thread.
 */
package com.veldezo.shoumeng.sdk.game.activity.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.InputType;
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
import com.veldezo.shoumeng.sdk.loading.ResourceLoader;
import com.veldezo.shoumeng.sdk.util.DisplayUtil;
import com.veldezo.shoumeng.sdk.widget.PopupLayout;
import com.veldezo.shoumeng.sdk.widget.button.LoginReturnButton;
import com.veldezo.shoumeng.sdk.widget.button.OrangeLoginButton;

/**
 * 重置密码界面
 */
public class ResetPasswordView extends PopupLayout implements OnClickListener {
	/**
	 * Action codes passed as the first argument of OnVerifyActionListener.onAction.
	 */
	public static final int ACTION_SEND_CODE = 1;
	public static final int ACTION_RESET = 2;
	public static final int ACTION_BACK = 3;

	/**
	 * Receives the user's choice. For ACTION_RESET it gets the trimmed code and the untrimmed
	 * password; for ACTION_SEND_CODE and ACTION_BACK both strings are null.
	 */
	public interface OnVerifyActionListener {
		void onAction(int action, String code, String newPassword);
	}

	private OnVerifyActionListener listener;

	private HandlerThread countdownThread;
	private Handler countdownHandler;
	public Handler uiHandler;

	/**
	 * Seconds left in the countdown. sendVerifyCode sets it to 60, each countdownTask run lowers
	 * it by one, and stopCountdown forces it to 0.
	 */
	private int countdown = 60;

	private Button resetButton;
	private Button backButton;

	private EditText verifyCodeInput;
	private EditText newPasswordInput;
	private Button getCodeButton;

	private final int backButtonId = 4;
	private final int getCodeButtonId = 5;

	/**
	 * When true, the next tick reports 0 whatever countdown holds, which ends the loop.
	 */
	private boolean cancelled = false;
	
	public ResetPasswordView(Context context) {
		super(context);
	}

	public ResetPasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ResetPasswordView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ResetPasswordView(Context context, String name) {
		super(context, name);
	}
	

	public void setListener(OnVerifyActionListener onVerifyViewButtonClickListener) {
		this.listener = onVerifyViewButtonClickListener;
	}

	@Override
	public void onClick(View v) {

		// With no listener every click is ignored, including the send-code button, so no countdown
		// starts either.
		if (listener == null) {
			return;
		}

		if (v == getCodeButton) {
			// The countdown starts and the button is disabled before the listener hears
			// ACTION_SEND_CODE.
			sendVerifyCode(getContext());
			listener.onAction(ACTION_SEND_CODE, null, null);
		} else if (v == resetButton) {
			// An empty or all-space code shows a toast and returns without calling the listener.
			if (verifyCodeInput.getText().toString().trim().equals("")) {
				GameSDK.getInstance().makeToast("请输入校验码");
				return;
			}
			// The blank check uses trimmed text, but the length check counts the raw text, so at
			// least 6 characters are required. "abcde" (5) is rejected and "abcdef" (6) passes.
			if (newPasswordInput.getText().toString().trim().equals("") || newPasswordInput.getText().length() < 6) {
				GameSDK.getInstance().makeToast("请输入大于6位字符的新密码");
				return;
			}

			// The code is passed trimmed, the password exactly as typed.
			listener.onAction(ACTION_RESET, verifyCodeInput.getText().toString().trim(), newPasswordInput.getText().toString());
		} else if (v == backButton) {
			listener.onAction(ACTION_BACK, null, null);
		}

	}

	@Override
	protected void initViews(Context context) {
		
		// countdownTask runs on this background looper, so its one-second sleep never blocks the
		// thread that draws the views. The looper lives until onDetachedFromWindow quits it.
		countdownThread = new HandlerThread("count", Thread.NORM_PRIORITY);
		countdownThread.start();
		countdownHandler = new Handler(countdownThread.getLooper());

		// Created without a looper argument, so it is bound to the looper of the thread running
		// initViews, and the button changes in handleMessage happen on that thread.
		uiHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				// Trace: after sendVerifyCode the first tick sends 59, so the button reads "59s"
				// and the task is posted again. 58, 57 and so on follow about a second apart until
				// a tick sends 0.
				if (msg.arg1 > 0) {
					getCodeButton.setText(msg.arg1 + "s");
					countdownHandler.post(countdownTask);
				} else {
					// Reached when the count runs out or stopCountdown has run. The button is
					// enabled again, its text cleared and the send-code image restored.
					getCodeButton.setEnabled(true);
					getCodeButton.setText("");
					getCodeButton.setBackgroundDrawable(ResourceLoader.getBitmapDrawable("getverifycode.png"));
				}
			}
		};

		this.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		this.setGravity(Gravity.CENTER);

		LinearLayout backgroundLayout = new LinearLayout(context);
		// The 330 by 280 translucent frame around the 320 by 270 main panel leaves a 5-unit border
		// on each side, and centre gravity keeps the panel in the middle.
		backgroundLayout.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.getDip(context, 330), DisplayUtil.getDip(context, 280)));
		backgroundLayout.setBackgroundColor(0x44EFEFEF);
		backgroundLayout.setGravity(Gravity.CENTER);
		this.addView(backgroundLayout);

		LinearLayout mainLayout = new LinearLayout(context);
		mainLayout.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.getDip(context, 320), DisplayUtil.getDip(context, 270)));
		mainLayout.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("login_bg.9.png"));
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		mainLayout.setBackgroundColor(0xFFFFFFFF);
		backgroundLayout.addView(mainLayout);

		// Shared spacing unit for the margins and padding below.
		int verticalSpace = DisplayUtil.getDip(context, 5);

		RelativeLayout tittleLayout = new RelativeLayout(context);
		LinearLayout.LayoutParams tittleLayoutParams = new LinearLayout.LayoutParams(DisplayUtil.getDip(context, 300), DisplayUtil.getDip(context, 50));
		tittleLayout.setLayoutParams(tittleLayoutParams);
		mainLayout.addView(tittleLayout);

		// 返回键
		backButton = new LoginReturnButton(context);
		// The back button sits at the left edge, centred vertically, while the title is centred in
		// the whole title bar independently of it.
		RelativeLayout.LayoutParams backButtonLayoutParams = new RelativeLayout.LayoutParams(DisplayUtil.getDip(context, 35), DisplayUtil.getDip(context, 35));
		backButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backButtonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton.setLayoutParams(backButtonLayoutParams);
		backButton.setId(backButtonId);
		backButton.setOnClickListener(this);
		tittleLayout.addView(backButton);

		// 标题
		TextView tittleText = new TextView(context);
		RelativeLayout.LayoutParams tittleTextParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		tittleTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		tittleText.setLayoutParams(tittleTextParams);
		tittleText.setText("验证&密码重置");
		tittleText.setTextColor(0xFFFF6600);
		tittleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		tittleLayout.addView(tittleText);

		// Content 205 high below the 50-high title bar fits the 270-high panel with 15 to spare.
		LinearLayout contentLayout = new LinearLayout(context);
		contentLayout.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.getDip(context, 320), DisplayUtil.getDip(context, 205)));
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		contentLayout.setBackgroundColor(0xFFFFFFFF);
		mainLayout.addView(contentLayout);

		// 提示信息
		TextView methodOneText = new TextView(context);

		RelativeLayout.LayoutParams methodOneTextParams = new RelativeLayout.LayoutParams(DisplayUtil.getDip(context, 280),

		RelativeLayout.LayoutParams.WRAP_CONTENT);

		methodOneTextParams.setMargins(verticalSpace, verticalSpace, verticalSpace, verticalSpace * 2);
		methodOneText.setLayoutParams(methodOneTextParams);
		methodOneText.setText("已发送校验码，请查收");
		methodOneText.setTextColor(0xFF000000);
		methodOneText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		contentLayout.addView(methodOneText);

		// 输入项父布局
		LinearLayout verifyLayout = new LinearLayout(context);
		LinearLayout.LayoutParams verifyLayoutParams = new LinearLayout.LayoutParams(DisplayUtil.getDip(context, 280), DisplayUtil.getDip(context, 50));
		verifyLayoutParams.setMargins(0, DisplayUtil.getDip(context, 7), 0, verticalSpace);
		verifyLayout.setLayoutParams(verifyLayoutParams);
		contentLayout.addView(verifyLayout);

		// 验证码输入栏
		LinearLayout verifyCodeLayout = new LinearLayout(context);
		verifyCodeLayout.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("edit_text.9.png"));
		// verifyLayout is a horizontal LinearLayout, so this box, with width 0 and weight 1, takes
		// whatever of the 280 width the 80-wide send-code button leaves.
		LinearLayout.LayoutParams verifyCodeLayoutParams = new LinearLayout.LayoutParams(0, DisplayUtil.getDip(context, 50), 1);
		verifyCodeLayout.setLayoutParams(verifyCodeLayoutParams);
		verifyLayout.addView(verifyCodeLayout);

		verifyCodeInput = new EditText(context);
		verifyCodeInput.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		verifyCodeInput.setPadding(DisplayUtil.getDip(context, 5), 0, 0, 0);
		verifyCodeInput.setBackgroundColor(0x00000000);
		// The number input type brings up a numeric keyboard for the code.
		verifyCodeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		verifyCodeInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
		verifyCodeInput.setPadding(verticalSpace, 0, 0, verticalSpace);
		verifyCodeInput.setHint("请输入校验码");
		verifyCodeInput.setHintTextColor(Color.argb(255, 207, 207, 207));
		verifyCodeLayout.addView(verifyCodeInput);

		// 获取验证码按钮
		getCodeButton = new Button(context);
		// RelativeLayout parameters with MATCH_PARENT height. The rule only applies if the button
		// is added to a RelativeLayout.
		RelativeLayout.LayoutParams getCodeButtonParams = new RelativeLayout.LayoutParams(DisplayUtil.getDip(context, 80), RelativeLayout.LayoutParams.MATCH_PARENT);
		getCodeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		getCodeButton.setLayoutParams(getCodeButtonParams);
		getCodeButton.setBackgroundDrawable(ResourceLoader.getBitmapDrawable("getverifycode.png"));
		getCodeButton.setOnClickListener(this);
		verifyLayout.addView(getCodeButton);

		// 新密码栏
		FrameLayout newPSWLayout = new FrameLayout(context);
		// A FrameLayout stacks its children, so the label and the input overlap. The input's
		// 65-unit left padding makes typed text start after the label.
		newPSWLayout.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("edit_text.9.png"));
		LinearLayout.LayoutParams newPSWLayoutParams = new LinearLayout.LayoutParams(DisplayUtil.getDip(context, 280), DisplayUtil.getDip(context, 50));
		newPSWLayoutParams.setMargins(0, DisplayUtil.getDip(context, 7), 0, verticalSpace);
		newPSWLayout.setLayoutParams(newPSWLayoutParams);
		contentLayout.addView(newPSWLayout);

		TextView newPSWLabel = new TextView(context);
		newPSWLabel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
		newPSWLabel.setPadding(DisplayUtil.getDip(context, 10), 0, 0, 0);
		newPSWLabel.setText("新密码:");
		newPSWLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		newPSWLabel.setGravity(Gravity.CENTER_VERTICAL);
		newPSWLabel.setTextColor(0xFF000000);
		newPSWLayout.addView(newPSWLabel);

		newPasswordInput = new EditText(context);
		newPasswordInput.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		newPasswordInput.setPadding(DisplayUtil.getDip(context, 65), 0, 0, 0);
		newPasswordInput.setBackgroundColor(0x00000000);
		// The password variation masks the typed characters.
		newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		newPasswordInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
		newPSWLayout.addView(newPasswordInput);

		// 重置按钮
		resetButton = new OrangeLoginButton(context);
		LinearLayout.LayoutParams resetPSWButtonParams = new LinearLayout.LayoutParams(DisplayUtil.getDip(context, 280), DisplayUtil.getDip(context, 50));
		resetPSWButtonParams.setMargins(0, verticalSpace * 2, 0, verticalSpace);
		resetButton.setLayoutParams(resetPSWButtonParams);
		resetButton.setOnClickListener(this);
		resetButton.setText("重置密码进入游戏");
		resetButton.setOnClickListener(this);
		contentLayout.addView(resetButton);
	}

	/**
	 * Does not stop the loop directly. The next tick, up to a second later, sees cancelled and
	 * reports 0, which re-enables the button. A later sendVerifyCode clears cancelled and starts
	 * again from 60.
	 */
	public void stopCountdown() {
		cancelled = true;
		countdown = 0;
	}

	@Override
	protected void onDetachedFromWindow() {
		// Quitting the looper drops tasks still queued on it. A tick that is already sleeping
		// still finishes and sends its message to uiHandler.
		super.onDetachedFromWindow();
		// 视图移出窗口后结束倒计时线程
		countdownThread.quit();
	}

	/**
	 * Resets the countdown to 60 and disables the button until a tick reporting 0 arrives. Every
	 * tick goes through countdownHandler, off the UI thread.
	 */
	public void sendVerifyCode(Context context) {
		cancelled = false;
		countdown = 60;
		getCodeButton.setText("60s");
		getCodeButton.setEnabled(false);
		getCodeButton.setBackgroundDrawable(ResourceLoader.getBitmapDrawable("regetverifycode.png"));
		// Only the first tick is posted here, and uiHandler posts each later one after updating
		// the button.
		countdownHandler.post(countdownTask);
	}

	Runnable countdownTask = new Runnable() {
		@Override
		public void run() {
			// The message is taken before the one-second sleep and sent after it, so each tick
			// arrives about a second after it was posted.
			Message msg = uiHandler.obtainMessage();
			try {
				// An interrupted sleep is ignored, and the tick goes on at once.
				Thread.sleep(1000);
			} catch (Exception e) {
			}

			// Each run sends exactly one message: the lowered count, or 0 once the count is spent
			// or cancelled. From countdown 1 the run lowers it to 0 and sends 0, which takes the
			// handler's re-enable branch and ends the loop.
			if (countdown > 0 && !cancelled) {
				countdown--;
				msg.arg1 = countdown;
				uiHandler.sendMessage(msg);
			} else {
				msg.arg1 = 0;
				uiHandler.sendMessage(msg);
			}
		}
	};

}

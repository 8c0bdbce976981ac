/*
 * Runs a two-step phone-binding form inside the dialog frame: a first request asks the server to
 * send a code to the typed number, then a second request submits that code. Each request is posted
 * through HttpRequest with a LoadingOverlay and a RequestCallback tagged with its step. The
 * requesting flag makes onClick ignore taps while a request is pending. After a successful send, a
 * resend countdown runs: countdownTask sleeps on a private HandlerThread and reports each tick to
 * uiHandler, which updates the button and reposts the task. Call the constructor, then init
 * (super.init builds the views, then initialize starts the thread and wires the checkbox);
 * detaching from the window quits the thread.
 */
package com.veldezo.shoumeng.sdk.game.activity.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.Html;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.shoumeng.sdk.game.activity.SMContainerActivity;
import com.veldezo.shoumeng.sdk.game.model.ChangePasswordResponse;
import com.veldezo.shoumeng.sdk.game.model.UserInfo;
import com.veldezo.shoumeng.sdk.game.model.parser.VerifyResultParser;
import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.net.HttpRequest;
import com.veldezo.shoumeng.sdk.net.ResultCallback;
import com.veldezo.shoumeng.sdk.loading.ResourceLoader;
import com.veldezo.shoumeng.sdk.util.DisplayUtil;
import com.veldezo.shoumeng.sdk.util.TextUtil;
import com.veldezo.shoumeng.sdk.widget.CheckItemView;
import com.veldezo.shoumeng.sdk.widget.button.SecondaryOrangeButton;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneBindFrame extends DialogFrame implements OnClickListener {

	/**
	 * Called when a successful bind has continueAfterBind true, and when the close button is
	 * pressed.
	 */
	public interface OnBindFinishListener {
		void onBindFinished();
	}

	/**
	 * One instance per request; type records which step it answers (typeSend or typeVerify) and
	 * selects the branch.
	 */
	private class RequestCallback implements ResultCallback<ChangePasswordResponse> {

		private int type;
		
		public RequestCallback(int type) {
			this.type = type;
		}

		@Override
		public void onSuccess(ChangePasswordResponse response) {
			// Cleared first on every outcome so that onClick accepts the next tap.
			requesting = false;
			if(type == typeSend) {
				// A result code of 1 is the only success; any other code goes to onFailure with
				// the server's message.
				if (response.getResultCode() == 1) {
					GameSDK.getInstance().makeToast(response.getMessage());
					// 初始化倒计时
					resetCountdown();
					// Shows the starting 90 before the first tick; the first message, about a
					// second later, shows 89.
					getCodeButton.setText(countdown + "s");
					getCodeButton.setEnabled(false);
					// Locks the phone field during the countdown so the submitted number stays the
					// one the code was sent to; restoreGetCodeButton unlocks it.
					phoneEdit.setEnabled(false);
					getCodeButton.setBackgroundDrawable(ResourceLoader.getBitmapDrawable("regetverifycode.png"));
					countHandler.post(countdownTask);
				} else {
					onFailure(response.getResultCode(), response.getMessage());
				}
			}else if(type == typeVerify){
				if(response.getResultCode() == 1){
					//成功
					GameSDK.getInstance().makeToast(response.getMessage());
					
					GameSDK.getInstance().getUserInfo().setPhone(phoneEdit.getText().toString());
					// When continueAfterBind is false, the login result is passed on and the
					// hosting activity is finished; the context must then be an
					// SMContainerActivity, or the cast throws.
					if(!isContinueAfterBind()){
						GameSDK.getInstance().handleLoginResult(GameSDK.getInstance().getUserInfo());
						SMContainerActivity activity = (SMContainerActivity)context;
						activity.finish();
					} else {
						if (finishListener != null) {
							finishListener.onBindFinished();
						}
					}
				} else {
					onFailure(response.getResultCode(), response.getMessage());
				}
			}
		}

		@Override
		public void onFailure(int statusCode, String errorMsg) {
			requesting = false;
			if (type == typeSend) {
				GameSDK.getInstance().makeToast(errorMsg);
			}else if(type == typeVerify){
				GameSDK.getInstance().makeToast(errorMsg);
			}
		}
	}

	/**
	 * Stored by initialize; the verify branch casts it to the hosting activity.
	 */
	private Context context;
	private OnBindFinishListener finishListener;
	/**
	 * Background thread whose looper runs countdownTask; started in initialize and quit when the
	 * view detaches.
	 */
	private HandlerThread countThread;
	private Handler countHandler;
	/**
	 * Bound to the looper of the thread that calls initialize, which must have one; handleMessage
	 * changes views, so that thread should be the UI thread.
	 */
	private Handler uiHandler;
	/**
	 * Set by stopCountdown so that the next tick reports 0 instead of decrementing.
	 */
	private boolean countStopped = false;
	private final int countdownTotal = 90;
	/**
	 * Seconds left; resetCountdown sets it back to countdownTotal after each successful send.
	 */
	private int countdown = countdownTotal;
	
	private final int typeSend = 1;
	private final int typeVerify = 2;
		
	private UserInfo userInfo;
	private Button bindButton;
	private EditText phoneEdit;
	private EditText codeEdit;
	private Button getCodeButton;
	/**
	 * True from the start of a request until its callback runs; onClick ignores every tap in that
	 * window.
	 */
	private boolean requesting = false;
	/**
	 * Defaults to true, so a successful bind notifies finishListener instead of finishing the
	 * activity.
	 */
	private boolean continueAfterBind = true;
	
	private CheckItemView noRemindCheck;
	/**
	 * Controls only whether the no-remind checkbox is visible.
	 */
	private boolean loginAfterType = false;
	/**
	 * Id given to the code row so the checkbox parameters can refer to it in a BELOW rule.
	 */
	private final int verifyLayoutId = 0x101;
	
	public PhoneBindFrame(Context context,UserInfo userInfo,boolean loginAfterType) {
		super(context);
		this.userInfo = userInfo;
		this.loginAfterType = loginAfterType;
	}
	
	@Override
	public void init() {
		// Order matters: super.init builds the content and creates noRemindCheck, which initialize
		// then wires; reversing the calls would hand setupNoRemindCheck a null view.
		super.init();
		initialize(getContext());
	}
	
	public void setOnBindFinishListener(OnBindFinishListener listener) {
		this.finishListener = listener;
	}
	
	public boolean isContinueAfterBind() {
		return continueAfterBind;
	}

	public void setContinueAfterBind(boolean continueAfterBind) {
		this.continueAfterBind = continueAfterBind;
	}
	
	/**
	 * One tick sleeps a second on the counter thread, then sends the new value to uiHandler, which
	 * reposts this task while the value is above 0. From 3 it sends 2, then 1, then 0, and 0
	 * restores the button; once stopped it sends 0.
	 */
	Runnable countdownTask = new Runnable(){
		public void run() {
			try{
				// Sending through uiHandler makes uiHandler the message's target, so handleMessage
				// runs on its thread and not on the counter thread.
				Message msg = countHandler.obtainMessage();
				//每秒秒钟递减1秒 
				Thread.sleep(1000);
				if(countdown > 0 && !countStopped){
					msg.arg1 = --countdown;
					uiHandler.sendMessage(msg);
				}else{
					msg.arg1 = 0;
					uiHandler.sendMessage(msg);
				}
			}catch(Exception e){}
		}
	};
	
	/**
	 * Does nothing before the content view exists or when the code is empty.
	 */
	public void fillVerifyCode(String verifyCode){
		if(codeEdit != null && !TextUtil.isEmpty(verifyCode)){
			codeEdit.setText(verifyCode);
			GameSDK.getInstance().makeToast("已经成功为您输入验证码");
		}
	}
	
	public void initialize(Context context) {
		this.context = context;
		
		// Creates a new thread on each call; init reaches this method only once.
		countThread = new HandlerThread("count", Thread.NORM_PRIORITY);
		countThread.start();
		countHandler = new Handler(countThread.getLooper());
		
		uiHandler = new Handler(){
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				
				// A positive value updates the label and schedules the next tick; 0 ends the
				// countdown.
				if(msg.arg1 > 0){
					getCodeButton.setText(msg.arg1+"s");
					countHandler.post(countdownTask);
				}else{
					restoreGetCodeButton();
				}
			}
		};
		
		// 居中显示
		setGravity(Gravity.CENTER);
		
		// Depends on noRemindCheck, which only buildContentView creates.
		setupNoRemindCheck();
	}
	
	@Override
	protected View createContentView(Context context) {
		return buildContentView(context);
	}

	/**
	 * Stacks the account header, the tip, the phone row with its send button, the code row with
	 * the bind button, and the checkbox; it also assigns the view fields that onClick and the
	 * callbacks use.
	 */
	private View buildContentView(Context context){
		final int padding = DisplayUtil.getDip(context, 5);
		LinearLayout rootLayout = new LinearLayout(context);
		rootLayout.setBackgroundColor(Color.WHITE);
		rootLayout.setPadding(padding, padding, padding, padding);
    	LayoutParams rootLayoutParams = new LayoutParams(
    			LayoutParams.WRAP_CONTENT,
    			LayoutParams.WRAP_CONTENT);
    	rootLayout.setLayoutParams(rootLayoutParams);
    	rootLayout.setOrientation(LinearLayout.VERTICAL);
    	rootLayout.setGravity(Gravity.CENTER_HORIZONTAL);
    	
    	//游戏账号标题
    	RelativeLayout accountLayout = new RelativeLayout(context);
    	LayoutParams accountLayoutParams = new LayoutParams(
    			LayoutParams.FILL_PARENT,
    			DisplayUtil.getDip(context, 35));
    	accountLayout.setLayoutParams(accountLayoutParams);
    	accountLayout.setBackgroundColor(0xFFF2FAFA);
    	rootLayout.addView(accountLayout);
    	
    	TextView textViewAccount = new TextView(context);
    	RelativeLayout.LayoutParams textViewAccountParams = 
    			new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT); 
    	textViewAccountParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    	textViewAccount.setLayoutParams(textViewAccountParams);
    	// A null login account is shown as empty text; plain concatenation would print the word
    	// null.
    	textViewAccount.setText(
    			Html.fromHtml("<font color=\"#000000\"> 示例游戏账号:</" +
    					"font><font color=\"#2789f4\"> "+(userInfo.getLoginAccount() == null ? ("") : (userInfo.getLoginAccount()))+"" +
    							"</font>"));
    	accountLayout.addView(textViewAccount);
    	
    	TextView textViewTips =  new TextView(context);
    	LayoutParams textViewTipsParams = new LayoutParams(
    			DisplayUtil.getDip(context, 300),
    			LayoutParams.WRAP_CONTENT);
    	textViewTipsParams.topMargin = padding; 
    	textViewTips.setLayoutParams(textViewTipsParams);
    	textViewTips.setTextColor(Color.BLACK);
    	textViewTips.setGravity(Gravity.CENTER);
    	textViewTips.setText(
    			Html.fromHtml("<font color=\"#000000\"> 绑定手机增强付费安全，可通过验证找回密码" +
    					"</font>"));
    	rootLayout.addView(textViewTips);
    	
    	//手机标题栏和输入框
    	LinearLayout phoneNumberLayout = new LinearLayout(context);
    	LayoutParams phoneNumberLayoutParams = new LayoutParams(
    			DisplayUtil.getDip(context, 300),
    			DisplayUtil.getDip(context, 40));
    	phoneNumberLayoutParams.setMargins(0, padding, 0, 0);
    	phoneNumberLayout.setLayoutParams(phoneNumberLayoutParams);
    	phoneNumberLayout.setOrientation(LinearLayout.HORIZONTAL);
    	phoneNumberLayout.setGravity(Gravity.CENTER_VERTICAL);
    	rootLayout.addView(phoneNumberLayout);
    	
    	FrameLayout inputNumberLayout = new FrameLayout(context);
    	LayoutParams inputNumberLayoutParams = new LayoutParams(
    			DisplayUtil.getDip(context, 235),
    			DisplayUtil.getDip(context, 40));
    	inputNumberLayout.setLayoutParams(inputNumberLayoutParams);
    	inputNumberLayout.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("edit_text.9.png"));
    	phoneNumberLayout.addView(inputNumberLayout);
    	
    	//标题
    	TextView labelTextView = new TextView(context);
    	LayoutParams labelTextViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
    	labelTextView.setLayoutParams(labelTextViewParams);
    	labelTextView.setPadding(padding * 2, 0, 0, 0);
    	labelTextView.setText("手    机:");
    	labelTextView.setTextColor(Color.BLACK);
    	labelTextView.setGravity(Gravity.CENTER_VERTICAL);
    	inputNumberLayout.addView(labelTextView);
    	
    	//输入框
    	phoneEdit = new EditText(context);
    	phoneEdit.setLayoutParams(new LinearLayout.LayoutParams(
    			LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
    	// The 70 dip left padding clears the label drawn under it in the same FrameLayout, so
    	// typed digits do not overlap it.
    	phoneEdit.setPadding(DisplayUtil.getDip(context, 70), 0, 0, 0);
    	// A transparent background lets the nine-patch on the parent frame show through.
    	phoneEdit.setBackgroundColor(0);
    	phoneEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
    	phoneEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
    	phoneEdit.setHint("请输入手机号码");
    	phoneEdit.setHintTextColor(Color.argb(0xff, 0xcf, 0xcf, 0xcf));
    	inputNumberLayout.addView(phoneEdit);
    	
    	//获取验证码按钮
    	getCodeButton = new Button(context);
    	LinearLayout.LayoutParams getVerifyCodeButtonParams = new LinearLayout.LayoutParams(
    			DisplayUtil.getDip(context, 60), 
    			DisplayUtil.getDip(context, 40));
    	getVerifyCodeButtonParams.setMargins(padding, 0, 0, 0);
    	getCodeButton.setLayoutParams(getVerifyCodeButtonParams);
    	getCodeButton.setBackgroundDrawable(ResourceLoader.getBitmapDrawable("getverifycode.png"));
    	getCodeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.f);
    	getCodeButton.setOnClickListener(this);
    	phoneNumberLayout.addView(getCodeButton);
    	
    	//校验码标题栏和输入框
    	LinearLayout verifyCodeLayout = new LinearLayout(context);
    	LayoutParams verifyCodeLayoutParams = new LayoutParams(
    			DisplayUtil.getDip(context, 300),
    			DisplayUtil.getDip(context, 40));
    	verifyCodeLayoutParams.setMargins(0, padding * 2, 0, 0);
    	verifyCodeLayout.setLayoutParams(verifyCodeLayoutParams);
    	verifyCodeLayout.setOrientation(LinearLayout.HORIZONTAL);
    	verifyCodeLayout.setGravity(Gravity.CENTER_VERTICAL);
    	rootLayout.addView(verifyCodeLayout);
    	
    	FrameLayout inputCodeLayout = new FrameLayout(context);
    	LayoutParams inputCodeLayoutParams = new LayoutParams(
    			DisplayUtil.getDip(context, 235),
    			DisplayUtil.getDip(context, 40));
    	inputCodeLayout.setLayoutParams(inputCodeLayoutParams);
    	inputCodeLayout.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("edit_text.9.png"));
    	verifyCodeLayout.addView(inputCodeLayout);
    	
    	//标题
    	TextView codeTextView = new TextView(context);
    	LayoutParams codeTextViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
    	codeTextView.setLayoutParams(codeTextViewParams);
    	codeTextView.setPadding(padding * 2, 0, 0, 0);
    	codeTextView.setText("校验码:");
    	codeTextView.setTextColor(Color.BLACK);
    	codeTextView.setGravity(Gravity.CENTER_VERTICAL);
    	inputCodeLayout.addView(codeTextView);
    	
    	//输入框
    	codeEdit = new EditText(context);
    	codeEdit.setLayoutParams(new LinearLayout.LayoutParams(
    			LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
    	codeEdit.setPadding(DisplayUtil.getDip(context, 70), 0, 0, 0);
    	codeEdit.setBackgroundColor(0);
    	codeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
    	codeEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
    	codeEdit.setHint("请输入校验码");
    	codeEdit.setHintTextColor(Color.argb(0xff, 0xcf, 0xcf, 0xcf));
    	inputCodeLayout.addView(codeEdit);
    	
    	//绑定手机按钮
    	bindButton = new SecondaryOrangeButton(context);
    	LinearLayout.LayoutParams submitButtonParams = new LinearLayout.LayoutParams(
    			DisplayUtil.getDip(context, 60), 
    			DisplayUtil.getDip(context, 40));
    	submitButtonParams.setMargins(padding, 0, 0, 0);
    	bindButton.setLayoutParams(submitButtonParams);
    	bindButton.setText("绑定手机");
    	bindButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.f);
    	bindButton.setTextColor(Color.WHITE);
    	bindButton.setOnClickListener(this);
    	verifyCodeLayout.addView(bindButton);
		
    	verifyCodeLayout.setId(verifyLayoutId);
    	
    	// 不再提示
		RelativeLayout.LayoutParams noNoticeParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		noNoticeParams.topMargin = padding;
		noNoticeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		noNoticeParams.addRule(RelativeLayout.BELOW,verifyLayoutId);
		noRemindCheck = new CheckItemView(context);
		rootLayout.addView(noRemindCheck, noNoticeParams);
		noRemindCheck.setText("不再提示");
		
    	return rootLayout;
	}

	/**
	 * 安装不再提示按钮
	 */
	protected void setupNoRemindCheck() {
		// Saves the inverse of the box for this user id: checking it stores false, unchecking it
		// stores true.
		noRemindCheck.setOnChangeListener(new CheckItemView.OnChangeListener() {
			
			@Override
			public void onChange(boolean isChecked) {
				GameSDK.getInstance().saveNoticeSetting(userInfo.getUserId(), !isChecked);
			}
		});
		
		// Shown only when the frame was built with loginAfterType true.
		if (loginAfterType) {
			noRemindCheck.setVisibility(View.VISIBLE);
		} else {
			noRemindCheck.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		if(requesting){
			return ;
		}
		if(v == getCodeButton){
			String phoneNumber = phoneEdit.getText().toString();
			if (!isValidPhone(phoneNumber)) {
				GameSDK.getInstance().makeToast("请输入正确的手机号码");
			} else {
				sendVerifyCode(getContext());
			}
		}else if(v == bindButton){
			String phoneNumber = phoneEdit.getText().toString();
			String verifyCode = codeEdit.getText().toString();
			
			if (!isValidPhone(phoneNumber)) {
				GameSDK.getInstance().makeToast("请输入正确的手机号码");
			} else if (verifyCode.trim().equals("")) {
				GameSDK.getInstance().makeToast("请输入校验码");
			} else {
				submitBindPhone(getContext());
			}
		}
	}
	
	@Override
	protected void onRightButtonClick() {
		if (finishListener != null) {
			finishListener.onBindFinished();
		}
	}
	
	/**
	 * Posts the login account, phone number and session id as a JSON string. A JSONException only
	 * prints a stack trace and leaves requesting false, so the user can tap again.
	 */
	public void sendVerifyCode(Context context) {
		try{
    		String url = String.format("https://www.sdk-api.example/api/v1/%s",
    				"bind_phone_number_send");
            HttpRequest<ChangePasswordResponse> request = new HttpRequest<ChangePasswordResponse>(context, new LoadingOverlay(context), 
            		new VerifyResultParser(),
            		new RequestCallback(typeSend));
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("login_account", userInfo.getLoginAccount());
            jsonObj.put("phone_number", phoneEdit.getText().toString());
            jsonObj.put("session_id", userInfo.getSessionId());
            request.execute(url, jsonObj.toString());
            // Set after execute; RequestCallback clears it in both outcomes.
            requesting = true;
		}catch(JSONException e){
			e.printStackTrace();
		}
	}

	/**
	 * Same body as sendVerifyCode plus the typed code under the verify key, answered by a
	 * typeVerify callback.
	 */
	public void submitBindPhone(Context context) {
		try{
    		String url = String.format("https://www.sdk-api.example/api/v1/%s",
    				"bind_phone_number_verify");
            HttpRequest<ChangePasswordResponse> request = new HttpRequest<ChangePasswordResponse>(context, new LoadingOverlay(context), 
            		new VerifyResultParser(),
            		new RequestCallback(typeVerify));
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("login_account", userInfo.getLoginAccount());
            jsonObj.put("phone_number", phoneEdit.getText().toString());
            jsonObj.put("session_id", userInfo.getSessionId());
            jsonObj.put("verify", codeEdit.getText().toString());
            request.execute(url, jsonObj.toString());
            requesting = true;
		}catch(JSONException e){
			e.printStackTrace();
		}
	}
	/**
	 * Only resets state; the caller must post countdownTask itself.
	 */
	public void resetCountdown(){
		countStopped = false;
		countdown = countdownTotal;
	}
	/**
	 * Removes a tick that is queued; a tick already sleeping still sends 0, which calls
	 * restoreGetCodeButton again.
	 */
	public void stopCountdown(){
		countStopped = true;
		countdown = 0;
		countHandler.removeCallbacks(countdownTask);
		restoreGetCodeButton();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// 对话框关闭后结束倒计时线程；init 之前没有线程
		if (countThread != null) {
			countThread.quit();
		}
	}
	
	/**
	 * Returns false when the content was never built.
	 */
	public boolean isNoRemindChecked(){
		return noRemindCheck != null ? noRemindCheck.isSelected() : false;
	}
	
	/**
	 * Undoes the countdown: re-enables the button and phone field, clears the seconds label and
	 * restores the normal image.
	 */
	public void restoreGetCodeButton(){
		getCodeButton.setEnabled(true);
		phoneEdit.setEnabled(true);
		getCodeButton.setText("");
		getCodeButton.setBackgroundDrawable(ResourceLoader.getBitmapDrawable("getverifycode.png"));
	}
	
	/**
	 * Checks length only: any 11-character string passes, while an empty string or a 10-digit
	 * number fails.
	 */
	public boolean isValidPhone(String phoneNumber) {
		if (phoneNumber.length() == 11) {
			return true;
		}

		return false;
	}
}

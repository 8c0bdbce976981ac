/*
 * Builds a quick-registration popup and checks what the user types before handing it on. initViews
 * creates the nested layouts, the account and password fields, and the back and register buttons,
 * storing the fields and buttons in instance fields. The getters, the setters and onClick read
 * those fields, so initViews must have run before any of them is used. A register click runs a
 * fixed chain of checks and shows a toast for the first failure. Only input that passes every
 * check reaches the OnRegisterOKListener, and the back button reports to the
 * OnRegisterCancelListener.
 */
package com.veldezo.shoumeng.sdk.game.activity.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldezo.shoumeng.sdk.loading.ResourceLoader;
import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.util.DisplayUtil;
import com.veldezo.shoumeng.sdk.util.StorageUtil;
import com.veldezo.shoumeng.sdk.util.TextUtil;
import com.veldezo.shoumeng.sdk.widget.PopupLayout;
import com.veldezo.shoumeng.sdk.widget.button.GreenLoginButton;
import com.veldezo.shoumeng.sdk.widget.button.LoginReturnButton;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 注册视图
 * 
 */
public class RegisterView extends PopupLayout implements android.view.View.OnClickListener {

	/**
	 * Created in initViews and read through the getters and onClick; until initViews runs they are
	 * null.
	 */
	private EditText accountInput;
	private EditText passwordInput;
	private EditText confirmInput; 

	/**
	 * onClick tells which button was pressed by comparing the clicked view to these fields by
	 * identity.
	 */
	private Button backButton;
	private Button registerButton;
	private Button clearButton;
	/**
	 * Both listeners may be null. With no register listener, a register click that gets past the
	 * account-length check does nothing. With no cancel listener, the back button does nothing.
	 */
	private OnRegisterOKListener registerListener;
	private OnRegisterCancelListener cancelListener;

	public RegisterView(Activity context) {
		super(context);
	}

	public RegisterView(Activity context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RegisterView(Activity context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Builds the whole view tree in code, with no layout resources: a translucent outer box, a
	 * white vertical panel inside it, a title row, then the input fields, a tip line and the
	 * register button.
	 */
	@Override
	protected void initViews(Context context) {
		setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		setGravity(Gravity.CENTER);

		// All sizes pass through DisplayUtil.getDip, and 5 here becomes the base spacing: the
		// title row uses it doubled on top, and the tip line uses half of it below.
		final int margin = DisplayUtil.getDip(context, 5);
		LinearLayout backgroundLayout = new LinearLayout(context);

		// The outer box is 330 by 280 against the inner panel's 320 by 270. With centered gravity,
		// the translucent colour shows as a band about 5 units wide on each side.
		backgroundLayout.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.getDip(context,
				330), DisplayUtil.getDip(context, 280)));
		backgroundLayout.setBackgroundColor(0x44EFEFEF);
		backgroundLayout.setGravity(Gravity.CENTER);
		addView(backgroundLayout);

		LinearLayout mainLayout = new LinearLayout(context);
		mainLayout.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.getDip(context,
				320), DisplayUtil.getDip(context, 270)));
		mainLayout.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("login_bg.9.png"));
		mainLayout.setOrientation( LinearLayout.VERTICAL);
		mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		mainLayout.setBackgroundColor(Color.WHITE);
		
		backgroundLayout.addView(mainLayout); 

		// A FrameLayout stacks its children, so the back button in the top-left corner and the
		// centered title row overlap in the same 50-unit-tall strip.
		FrameLayout tittleFrame = new FrameLayout(context);
		LinearLayout.LayoutParams tittleFrameLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DisplayUtil.getDip(context, 50));
		tittleFrame.setLayoutParams(tittleFrameLayoutParams);
		mainLayout.addView(tittleFrame);

		// Clicks are routed to this view's onClick, which takes the cancel branch for this button.
		backButton = new LoginReturnButton(context);
		FrameLayout.LayoutParams backButtonLayoutParams = new FrameLayout.LayoutParams(
				DisplayUtil.getDip(context, 35), DisplayUtil.getDip(context, 35));
		backButtonLayoutParams.setMargins(margin, margin, 0, 0);
		backButton.setLayoutParams(backButtonLayoutParams);
		backButton.setOnClickListener(this);
		tittleFrame.addView(backButton);

		LinearLayout tittleLayout = new LinearLayout(context);
		FrameLayout.LayoutParams tittleLayoutParams = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		tittleLayoutParams.setMargins(0, margin * 2, 0, margin);
		tittleLayout.setLayoutParams(tittleLayoutParams);
		tittleLayout.setOrientation(LinearLayout.HORIZONTAL);
		tittleLayout.setGravity(Gravity.CENTER);
		tittleFrame.addView(tittleLayout);

		ImageView imageView = new ImageView(context);

		imageView.setImageDrawable(ResourceLoader.getBitmapDrawable("logo_login.png"));
		LinearLayout.LayoutParams imageLayout = new LinearLayout.LayoutParams(
				DisplayUtil.getDip(context, 140), DisplayUtil.getDip(context, 50));
		imageView.setLayoutParams(imageLayout);
		imageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				StorageUtil.openUrl(getContext(), "http://m.sdk-portal.example");
			}
		});

		TextView tittleText = new TextView(context);
		RelativeLayout.LayoutParams tittleTextParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tittleTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		tittleText.setLayoutParams(tittleTextParams);
		tittleText.setText("快速注册");
		tittleText.setTextColor(0xFFFF6600);
		tittleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		tittleLayout.addView(tittleText);

		LinearLayout contentLayout = new LinearLayout(context);
		contentLayout.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.getDip(context,
				320), DisplayUtil.getDip(context, 200)));
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		contentLayout.setBackgroundColor(Color.WHITE);
		mainLayout.addView(contentLayout);

		// Each field row is a FrameLayout, so the label and the EditText are drawn on top of each
		// other, with the row's nine-patch image as their shared background.
		FrameLayout loginAccountLayout = new FrameLayout(context);
		loginAccountLayout.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("edit_text.9.png"));
		LinearLayout.LayoutParams loginAccountLayoutParams = new LinearLayout.LayoutParams(
				DisplayUtil.getDip(context, 280), DisplayUtil.getDip(context, 50));
		loginAccountLayoutParams.setMargins(0, 0, 0, 0);
		loginAccountLayout.setLayoutParams(loginAccountLayoutParams);
		contentLayout.addView(loginAccountLayout);

		TextView loginAccountLabel = new TextView(context);
		loginAccountLabel.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		loginAccountLabel.setPadding(DisplayUtil.getDip(context, 10), 0, 0, 0);
		loginAccountLabel.setText("账号:");
		loginAccountLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		loginAccountLabel.setGravity(Gravity.CENTER_VERTICAL);
		loginAccountLabel.setTextColor(Color.BLACK);
		loginAccountLayout.addView(loginAccountLabel);

		accountInput = new EditText(context);
		accountInput.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		// The 65-unit left padding starts the typed text past the overlaid label, which itself
		// sits 10 units in. If the label text or size changes, this padding must change with it.
		accountInput.setPadding(DisplayUtil.getDip(context, 65), 0, 0, 0);
		accountInput.setBackgroundColor(Color.TRANSPARENT);
		accountInput.setInputType(InputType.TYPE_CLASS_TEXT);
		// The keyboard's action key moves focus from the account field to the password field, and
		// on the password field it shows DONE instead.
		accountInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		accountInput.setHint("手机号/QQ号/邮箱");
		accountInput.setHintTextColor(Color.argb(0xFF, 0xCF, 0xCF, 0xCF));
		loginAccountLayout.addView(accountInput);

		FrameLayout passwordLayout = new FrameLayout(context);
		passwordLayout.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("edit_text.9.png"));
		LinearLayout.LayoutParams passwordLayoutParams = new LinearLayout.LayoutParams(
				DisplayUtil.getDip(context, 280), DisplayUtil.getDip(context, 50));
		passwordLayoutParams.setMargins(0, DisplayUtil.getDip(context, 15), 0, 0);
		passwordLayout.setLayoutParams(passwordLayoutParams);
		contentLayout.addView(passwordLayout);

		TextView passwordLabel = new TextView(context);
		passwordLabel.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT));
		passwordLabel.setPadding(DisplayUtil.getDip(context, 10), 0, 0, 0);
		passwordLabel.setText("密码:");
		passwordLabel.setGravity(Gravity.CENTER_VERTICAL);
		passwordLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		passwordLabel.setTextColor(Color.BLACK);
		passwordLayout.addView(passwordLabel);

		passwordInput = new EditText(context);
		passwordInput.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		passwordInput.setPadding(DisplayUtil.getDip(context, 65), 0, 0, 0);
		passwordInput.setBackgroundColor(Color.TRANSPARENT);
		// The password variation masks the typed characters; without TYPE_CLASS_TEXT the variation
		// flag has no effect.
		passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		passwordInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
		passwordInput.setHint("请输入密码");
		passwordInput.setHintTextColor(Color.argb(0xFF, 0xCF, 0xCF, 0xCF));
		passwordLayout.addView(passwordInput);
		
		TextView registerTips = new TextView(context);
	 
		LinearLayout.LayoutParams  registerTipLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		registerTipLp.setMargins(0, margin, 0, margin/2);
		registerTips.setLayoutParams(registerTipLp);
		registerTips.setText("点击输入框可进行修改,不支持中文符号,密码6-20位");
		registerTips.setTextColor(Color.RED);
		registerTips.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		contentLayout.addView(registerTips);
		

		// The button row is 280 units wide, like the field rows, and the register button fills it
		// with MATCH_PARENT.
		LinearLayout buttonLayout = new LinearLayout(context);
		LinearLayout.LayoutParams buttonLayoutParam = new LinearLayout.LayoutParams(DisplayUtil.getDip(context, 280), DisplayUtil.getDip(context, 50));
		buttonLayoutParam.setMargins(0, margin * 2, 0, 0);
		buttonLayoutParam.gravity = Gravity.CENTER_HORIZONTAL;
		buttonLayout.setLayoutParams(buttonLayoutParam);
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		contentLayout.addView(buttonLayout);

		// Routed to onClick, whose first branch runs the registration checks.
		registerButton = new GreenLoginButton(context);
		LinearLayout.LayoutParams registerLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		registerButton.setLayoutParams(registerLayoutParams);
		registerButton.setText("确认注册");
		registerButton.setOnClickListener(this);
		buttonLayout.addView(registerButton);
		
		
	}

	/**
	 * Returns the field's current text; an empty field gives an empty string, not null.
	 */
	public String getAccount() {
		return accountInput.getText().toString();
	}

	public void setAccount(String loginAccount) {
		accountInput.setText(loginAccount);
	}

	public String getPassword() {
		return passwordInput.getText().toString();
	}

	public void setPassword(String password) {
		passwordInput.setText(password);
	}

	public String getConfirm() {
		// 快速注册没有确认密码框，确认密码就是密码框里的密码
		return passwordInput.getText().toString();
	}

	public void setConfirm(String confirm) { 
	}

	/**
	 * Setting again replaces the earlier listener; only one of each kind is held.
	 */
	public void setRegisterListener(OnRegisterOKListener onRegisterOKListener) {
		this.registerListener = onRegisterOKListener;
	}

	public void setCancelListener(OnRegisterCancelListener onRegisterCancelListener) {
		this.cancelListener = onRegisterCancelListener;
	}

	/**
	 * Checks run in order and stop at the first failure, each shown as a long toast: empty
	 * account, empty password, account length, password length, then character rules.
	 */
	@Override
	public void onClick(View view) {

		if (view == registerButton) {
			String loginAccount = getAccount();
			String password = getPassword();

			if (TextUtil.isEmpty(loginAccount)) {
				Toast.makeText(getContext(), "请输入帐号", Toast.LENGTH_LONG).show();
			} else if (TextUtil.isEmpty(password)) {
				Toast.makeText(getContext(), "请输入密码", Toast.LENGTH_LONG).show();
			} else if((loginAccount.length()<6||loginAccount.length()>20)){
				Toast.makeText(getContext(), "请输入6-20位字母或数字组成的账号", Toast.LENGTH_LONG)
				.show();
			}else if (registerListener != null) {
				// "<= 5 or >= 21" rejects the same lengths as "< 6 or > 20", so passwords of 6 to
				// 20 characters pass. This check runs only when a register listener is set.
				if(password.length()<=5||password.length()>=21){
					Toast.makeText(getContext(), "密码长度为6-20位字符", Toast.LENGTH_LONG)
					.show();
				}else{
					if((isAlphanumeric(loginAccount) && isAlphanumeric(password)
							&& hasNoChinese(loginAccount) && hasNoChinese(password))
							||(isEmail(loginAccount) && isAlphanumeric(password)
							&& hasNoChinese(password))){
						// The raw field text is passed on without trimming, so leading or trailing
						// spaces would already have failed the character checks above.
						registerListener.onRegister(loginAccount, password);
					}else{
						Toast.makeText(getContext(), "用户名或密码不能包含中文或非法字符", Toast.LENGTH_LONG)
						.show();
					}
				}
					
			}
		} else if (view == backButton) { 
			// Nothing is cleared or hidden here; dismissing the popup is left to the listener.
			if (cancelListener != null) {
				cancelListener.onCancel();
			}
		} else if(view == clearButton){
			passwordInput.setText("");
			GameSDK.getInstance().makeToast("请在输入框输入密码");
		}  
	}
	
	// 判断字符串是否只由字母或数字组成  
    public boolean isAlphanumeric(String userName) {  
        
      // 编写正则表达式，用来判定的字符串可以通过  
      //-- 暂不支持中文 ,[\u4E00-\u9FA5]为汉字，  
      String regex = "([a-z]|[A-Z]|[0-9])+";  
      // 创建一个pattern对象并编译  
      Pattern p = Pattern.compile(regex);     
      // 创建一个matcher对象  
      Matcher m = p.matcher(userName);     
      // matches() must cover the whole string, and the + requires at least one character, so an
      // empty string returns false.
      return m.matches();  
  
     }  
  

    
	     /**
	      * The class is a negated range, so true means every character lies outside that range and
	      * the string is not empty. For example, "abc" returns true, and a string holding one
	      * character from the range returns false.
	      */
	     public boolean hasNoChinese(String userName) {  
	        
		      // 编写正则表达式，用来判定的字符串可以通过  
		      String regex = "([^\u4E00-\\u9FA5])+";  
		      // 创建一个pattern对象并编译  
		      Pattern p = Pattern.compile(regex);     
		      // 创建一个matcher对象  
		      Matcher m = p.matcher(userName);     
		      return m.matches();  
		  
     	}
    
	     public boolean isEmail(String email){  
	         
	         Pattern pattern = Pattern  
	                 .compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");  

	         Matcher matcher = pattern.matcher(email);  
	         return matcher.matches();  
	     }  

     	  
	
	/**
	 * Called only after the checks in onClick pass, with the account and password exactly as
	 * typed.
	 */
	public interface OnRegisterOKListener {
		void onRegister(String accountName, String password);
	}

	/**
	 * Fired by the back button; it takes no arguments and passes on none of the field text.
	 */
	public interface OnRegisterCancelListener {
		void onCancel();
	}
}

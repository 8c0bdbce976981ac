/*
 * Builds a password change form inside the content layout that the PageFrame parent provides, then
 * sends the change to the server. Each constructor sets userInfo and then calls buildLayout, which
 * picks the landscape or portrait builder from GameSDK.isLandscape(). Both builders read userInfo
 * and assign the three EditText fields and changeButton. A click on changeButton runs length and
 * match checks in onClick, and then requestPasswordChange posts a JSON body through HttpRequest
 * with a PasswordChangeCallback. The isRequesting flag is set once a request has started and
 * cleared on both callback paths, so only one request runs at a time; on result code 1 the new
 * password is saved locally and the inputs are cleared.
 */
package com.veldezo.shoumeng.sdk.game.activity.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.model.ChangePasswordResponse;
import com.veldezo.shoumeng.sdk.game.model.UserInfo;
import com.veldezo.shoumeng.sdk.game.model.parser.VerifyResultParser;
import com.veldezo.shoumeng.sdk.game.titlebar.PageFrame;
import com.veldezo.shoumeng.sdk.loading.ResourceLoader;
import com.veldezo.shoumeng.sdk.net.HttpRequest;
import com.veldezo.shoumeng.sdk.net.ResultCallback;
import com.veldezo.shoumeng.sdk.util.DisplayUtil;
import com.veldezo.shoumeng.sdk.widget.button.SecondaryOrangeButton;

import org.json.JSONObject;

/**
 * Password change panel shown inside the notice bar's content area. It builds one of two layouts
 * depending on orientation, checks the three inputs on click, and sends the change request. Both
 * layouts read userInfo.getLoginAccount() while building, so the constructors without a UserInfo
 * take the logged-in user from GameSDK.
 */
public class PasswordChangeView extends PageFrame implements View.OnClickListener {

	/** 用户信息 */
	private UserInfo userInfo;
	
	/** 按钮 */
	private Button changeButton;
	
	/** 修改密码的输入框 */
	private EditText oldPasswordInput;
	/**
	 * Like oldPasswordInput, these fields are assigned only by the layout builders, and onClick,
	 * requestPasswordChange and updateLocalPassword read them, so buildLayout must have run before
	 * any of those methods.
	 */
	private EditText newPasswordInput;
	private EditText confirmPasswordInput;
	private final int modeFirst = 1;
	private final int modeSecond = 2;
	
	
	
	/** 网络请求状态 */
	private boolean isRequesting = false;
	
	
	
	/**
	 * Takes the user from GameSDK before building, because both builders call
	 * userInfo.getLoginAccount() and a null userInfo would throw a NullPointerException there.
	 */
	public PasswordChangeView(Context context) {
		super(context);
		this.userInfo = GameSDK.getInstance().getUserInfo();
		buildLayout(context);
	}
	
	/**
	 * Used when the view is created with XML attributes; it reads the user from GameSDK before
	 * buildLayout, the same as the one-argument form.
	 */
	public PasswordChangeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.userInfo = GameSDK.getInstance().getUserInfo();
		buildLayout(context);
	}
		
	
	/**
	 * The given userInfo must be non-null, since it is dereferenced while building and again when
	 * the request body is made.
	 */
	public PasswordChangeView(Context context, UserInfo userInfo){
		super(context);
		this.userInfo = userInfo;
		buildLayout(context);
	}
		
	
	/**
	 * Passes title to the PageFrame parent; userInfo has to be assigned before buildLayout, which
	 * reads it.
	 */
	public PasswordChangeView(Context context, String title, UserInfo userInfo) {
		
		super(context, title);
		this.userInfo = userInfo;
		
		buildLayout(context);
		
	}
	
	
	/**
	 * Reads the orientation at the time of the call. Each builder appends views to
	 * getContentLayout() and reassigns the input and button fields, so the fields always point at
	 * the most recently built form.
	 */
	public void buildLayout(Context context) {
		if (GameSDK.getInstance().isLandscape()) {
			buildLandscapeLayout(context);
		} else {
			buildPortraitLayout(context);
		}
	}

	/**
	 * 横向的布局
	 * 
	 * @param context
	 */
	protected void buildLandscapeLayout(Context context) {
		// margin5 is 5 dip converted to pixels, and most spacings are multiples of it; for
		// example, the account bar's top margin is margin5*2 = 10 dip.
		int margin5 = DisplayUtil.getDip(context, 5);
		// Views go into the PageFrame content layout in this order: a 50 dip account bar, then a
		// full-size vertical container that holds the form.
		LinearLayout backgroundLinearLayout = getContentLayout();
		
		
		// 游戏账号
		LinearLayout accountLayout = new LinearLayout(context);
		LinearLayout.LayoutParams accountLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				DisplayUtil.getDip(context, 50));
		accountLayout.setLayoutParams(accountLayoutParams);	
		// The margins are changed on the params object after setLayoutParams. They still apply
		// because the view keeps that same object and is measured only after addView.
		accountLayoutParams.setMargins(0, margin5*2, 0, 0 );
		accountLayout.setGravity(Gravity.CENTER);
		accountLayout.setBackgroundColor(0xFFFCF4E7);
		accountLayout.setOrientation(LinearLayout.VERTICAL);
		accountLayout.setId(1);
		backgroundLinearLayout.addView(accountLayout);
		
		TextView textViewAccount = new TextView(context);
		LinearLayout.LayoutParams textViewAccountParams = new LinearLayout.LayoutParams(DisplayUtil.getDip(context, 300), LayoutParams.WRAP_CONTENT);
		textViewAccount.setLayoutParams(textViewAccountParams);
		// A null login account is shown as an empty string after the label. The text goes through
		// Html.fromHtml so that the font tag can set its colour.
		textViewAccount.setText(Html.fromHtml("<font color=\"#333333\"> 示例平台账号:" + ((userInfo.getLoginAccount() == null) ? "" : userInfo.getLoginAccount())+ "</font>"));
		textViewAccount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);	
		textViewAccount.setGravity(Gravity.CENTER);
		accountLayout.addView(textViewAccount);		
		
		// 背景布局
		LinearLayout backgroundLayout = new LinearLayout(context);
		LinearLayout.LayoutParams backgroundLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		backgroundLayout.setLayoutParams(backgroundLayoutParams);
		backgroundLayout.setOrientation(LinearLayout.VERTICAL);
		backgroundLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		backgroundLinearLayout.addView(backgroundLayout);
		
		
		// 主体布局
		LinearLayout mainLayout = new LinearLayout(context);
		LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		RelativeLayout.LayoutParams mainLayoutParams = new RelativeLayout.LayoutParams(
				linearLayoutParams);
		
		mainLayout.setGravity(Gravity.CENTER);
		// Side margins are margin5*8 = 40 dip on each side in landscape, against margin5*3 = 15
		// dip in the portrait builder.
		mainLayoutParams.setMargins(margin5 * 8, 0, margin5 * 8, 0);
		mainLayout.setLayoutParams(mainLayoutParams);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		mainLayout.setId(2);
		backgroundLayout.addView(mainLayout);

	

		
		// 修改密码---标题
		TextView tittleText = new TextView(context);
		RelativeLayout.LayoutParams tittleTextParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, 
				LayoutParams.WRAP_CONTENT);	
		tittleTextParams.setMargins( 0 , margin5 * 2, 0, margin5 * 2);
		tittleText.setLayoutParams(tittleTextParams);
		tittleText.setText("修改密码");
		tittleText.setTextColor(0xFFFF0000);
		tittleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		
		
		/** 原密码 */
		FrameLayout oldPasswordLayout = new FrameLayout(context);
		// Each input row is a FrameLayout, so the label and the EditText overlap within it; the
		// EditText's left padding keeps typed text clear of the label.
		oldPasswordLayout.setBackgroundDrawable(ResourceLoader
				.getNinePatchDrawable("edit_text.9.png"));
		LinearLayout.LayoutParams oldPasswordLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				DisplayUtil.getDip(context, 40));
		oldPasswordLayout.setBackgroundColor(0xFFFFFFFF);
		oldPasswordLayoutParams.setMargins(0,
				DisplayUtil.getDip(context, 10), 0, 0);
		oldPasswordLayout.setLayoutParams(oldPasswordLayoutParams);
		
		// Rows are stacked in mainLayout in the order they are added: old password, new password,
		// confirmation, then the button.
		mainLayout.addView(oldPasswordLayout);

		TextView oldPasswordLabel = new TextView(context);
		oldPasswordLabel.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT));
		oldPasswordLabel.setPadding(DisplayUtil.getDip(context, 10), 0, 0, 0);
		oldPasswordLabel.setText("原密码:");
		oldPasswordLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		oldPasswordLabel.setGravity(Gravity.CENTER_VERTICAL);
		oldPasswordLabel.setTextColor(0xFF000000);
		oldPasswordLayout.addView(oldPasswordLabel);

		// 输入框
		oldPasswordInput = new EditText(context);
		oldPasswordInput.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		// The 70 dip left padding starts the text past the label, which is itself padded 10 dip
		// from the left edge.
		oldPasswordInput.setPadding(DisplayUtil.getDip(context, 70), 0, 0, 0);
		// An alpha of 0 makes the EditText background fully transparent, so the row's own
		// background shows behind the text.
		oldPasswordInput.setBackgroundColor(0x0000000);
		// The password variation masks the typed characters, and IME_ACTION_DONE gives the soft
		// keyboard a Done action.
		oldPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		oldPasswordInput.setImeOptions(EditorInfo.IME_ACTION_DONE);

		oldPasswordInput.setHint("请输入原密码");
		oldPasswordInput.setHintTextColor(Color.argb(255, 207, 207, 207));
		oldPasswordLayout.addView(oldPasswordInput);
		
		
    	/** 新密码 */
    	FrameLayout newPasswordLayout = new FrameLayout(context);
        newPasswordLayout.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("edit_text.9.png"));
        LinearLayout.LayoutParams newPasswordLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                DisplayUtil.getDip(context, 40));
        newPasswordLayout.setBackgroundColor(0xFFFFFFFF);
        newPasswordLayoutParams.setMargins(0, DisplayUtil.getDip(context, 10),0,0);
        newPasswordLayout.setLayoutParams(newPasswordLayoutParams);
        
        mainLayout.addView(newPasswordLayout);
        
        
        TextView newPasswordLabel = new TextView(context);
        newPasswordLabel.setLayoutParams(new LinearLayout.LayoutParams(
        		LayoutParams.WRAP_CONTENT, 
        		LayoutParams.FILL_PARENT));
        newPasswordLabel.setPadding(DisplayUtil.getDip(context, 10), 0, 0, 0);
        newPasswordLabel.setText("新密码:");
        newPasswordLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        newPasswordLabel.setGravity(Gravity.CENTER_VERTICAL);
        newPasswordLabel.setTextColor(0xFF000000);
        newPasswordLayout.addView(newPasswordLabel);
        
        // 输入框
        newPasswordInput = new EditText(context);
        newPasswordInput.setLayoutParams(new LinearLayout.LayoutParams(
        		LayoutParams.FILL_PARENT,
        		LayoutParams.FILL_PARENT));
        // Same 70 dip offset as the old password row, because the label text here has the same
        // length.
        newPasswordInput.setPadding(DisplayUtil.getDip(context, 70), 0, 0, 0);
        newPasswordInput.setBackgroundColor(0x0000000);
        newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        newPasswordInput.setImeOptions(EditorInfo.IME_ACTION_DONE);

        newPasswordInput.setHint("6-20个字符,区分大小写");
        newPasswordInput.setHintTextColor(Color.argb(255, 207, 207, 207));
        newPasswordLayout.addView(newPasswordInput);

        
        
    	/** 确认新密码 */
    	FrameLayout newPasswordSureLayout = new FrameLayout(context);
        newPasswordSureLayout.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("edit_text.9.png"));
        LinearLayout.LayoutParams newPasswordSureLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                DisplayUtil.getDip(context, 40));
        newPasswordSureLayout.setBackgroundColor(0xFFFFFFFF);
        newPasswordSureLayoutParams.setMargins(0, DisplayUtil.getDip(context, 10),0,0);
        newPasswordSureLayout.setLayoutParams(newPasswordSureLayoutParams);
        
        mainLayout.addView(newPasswordSureLayout);
        
        
        TextView newPasswordSureLabel = new TextView(context);
        newPasswordSureLabel.setLayoutParams(new LinearLayout.LayoutParams(
        		LayoutParams.FILL_PARENT,
        		LayoutParams.FILL_PARENT));
        newPasswordSureLabel.setPadding(DisplayUtil.getDip(context, 10), 0, 0, 0);
        newPasswordSureLabel.setText("确认密码:");
        newPasswordSureLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        newPasswordSureLabel.setGravity(Gravity.CENTER_VERTICAL);
        newPasswordSureLabel.setTextColor(0xFF000000);
        newPasswordSureLayout.addView(newPasswordSureLabel);
        
        // 输入框
        confirmPasswordInput = new EditText(context);
        confirmPasswordInput.setLayoutParams(new LinearLayout.LayoutParams(
        		LayoutParams.FILL_PARENT,
        		LayoutParams.FILL_PARENT));
        // 85 dip instead of 70, to clear the longer confirmation label.
        confirmPasswordInput.setPadding(DisplayUtil.getDip(context, 85), 0, 0, 0);
        confirmPasswordInput.setBackgroundColor(0x0000000);
        confirmPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        confirmPasswordInput.setImeOptions(EditorInfo.IME_ACTION_DONE);

        confirmPasswordInput.setHint("6-20个字符,区分大小写");
        confirmPasswordInput.setHintTextColor(Color.argb(255, 207, 207, 207));
        newPasswordSureLayout.addView(confirmPasswordInput);        
  
		
		// 重置密码 按钮
		changeButton = new SecondaryOrangeButton(context);
		// linearLayoutParams is replaced with a new object for the button. mainLayoutParams was
		// already built from the earlier params, so the container's size is unaffected.
		linearLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT,
				DisplayUtil.getDip(context, 40));
		linearLayoutParams.setMargins(0, margin5 * 2, 0, margin5);
		changeButton.setLayoutParams(linearLayoutParams);
		changeButton.setText("重置密码");
		changeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				15);
		changeButton.setTextColor(0xFFFFFFFF);
		// The view itself listens for clicks; onClick tells the button apart by comparing the
		// source with changeButton.
		changeButton.setOnClickListener(this);
		mainLayout.addView(changeButton);

	}
	
	
	/**
	 * 竖向的布局
	 * 
	 * @param context
	 */
	protected void buildPortraitLayout(Context context) {
		
        // The portrait tree is the same as the landscape one except for two things: the account
        // bar has a margin5 bottom margin, and mainLayout has narrower side margins.
        int margin5 = DisplayUtil.getDip(context, 5);
        LinearLayout backgroundLinearLayout = getContentLayout();
        
        // 游戏账号
		LinearLayout accountLayout = new LinearLayout(context);
		LinearLayout.LayoutParams accountLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				DisplayUtil.getDip(context, 50));
		accountLayout.setLayoutParams(accountLayoutParams);	
		// The bottom margin of margin5 (5 dip) here is 0 in landscape.
		accountLayoutParams.setMargins(0, margin5*2, 0, margin5 );
		accountLayout.setGravity(Gravity.CENTER);
		accountLayout.setBackgroundColor(0xFFFCF4E7);
		accountLayout.setOrientation(LinearLayout.VERTICAL);
		accountLayout.setId(1);
		backgroundLinearLayout.addView(accountLayout);
		
		TextView textViewAccount = new TextView(context);
		LinearLayout.LayoutParams textViewAccountParams = new LinearLayout.LayoutParams(DisplayUtil.getDip(context, 300), LayoutParams.WRAP_CONTENT);
		textViewAccount.setLayoutParams(textViewAccountParams);
		textViewAccount.setText(Html.fromHtml("<font color=\"#333333\"> 示例平台账号:" + ((userInfo.getLoginAccount() == null) ? "" : userInfo.getLoginAccount())+ "</font>"));
		textViewAccount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);	
		textViewAccount.setGravity(Gravity.CENTER);
		accountLayout.addView(textViewAccount);		
            
        
        // 背景布局
        LinearLayout backgroundLayout = new LinearLayout(context);
        LinearLayout.LayoutParams backgroundLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        backgroundLayout.setLayoutParams(backgroundLayoutParams);
        backgroundLayout.setOrientation(LinearLayout.VERTICAL);
        backgroundLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        backgroundLinearLayout.addView(backgroundLayout);
        
		
        // 主体布局
        LinearLayout mainLayout = new LinearLayout(context);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        RelativeLayout.LayoutParams mainLayoutParams = new RelativeLayout.LayoutParams(
                linearLayoutParams);
        mainLayout.setGravity(Gravity.CENTER);
        // margin5*3 = 15 dip on each side, leaving more width for the inputs on a narrow portrait
        // screen.
        mainLayoutParams.setMargins(margin5 * 3, 0, margin5 * 3, 0);
        mainLayout.setLayoutParams(mainLayoutParams);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        mainLayout.setId(2);
        backgroundLayout.addView(mainLayout);

        
        // 修改密码---标题
		TextView tittleText = new TextView(context);
		RelativeLayout.LayoutParams tittleTextParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, 
				LayoutParams.WRAP_CONTENT);	
		tittleTextParams.setMargins( 0 , margin5 * 2, 0, margin5 * 2);
		tittleText.setLayoutParams(tittleTextParams);
		tittleText.setText("修改密码");
		tittleText.setTextColor(0xFFFF0000);
		tittleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		
		
		
		/** 原密码 */
		FrameLayout oldPasswordLayout = new FrameLayout(context);
		oldPasswordLayout.setBackgroundDrawable(ResourceLoader
				.getNinePatchDrawable("edit_text.9.png"));
		LinearLayout.LayoutParams oldPasswordLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				DisplayUtil.getDip(context, 40));
		oldPasswordLayout.setBackgroundColor(0xFFFFFFFF);
		oldPasswordLayoutParams.setMargins(0,
				DisplayUtil.getDip(context, 10), 0, 0);
		oldPasswordLayout.setLayoutParams(oldPasswordLayoutParams);
		
		mainLayout.addView(oldPasswordLayout);

		TextView oldPasswordLabel = new TextView(context);
		oldPasswordLabel.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT));
		oldPasswordLabel.setPadding(DisplayUtil.getDip(context, 10), 0, 0, 0);
		oldPasswordLabel.setText("原密码:");
		oldPasswordLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		oldPasswordLabel.setGravity(Gravity.CENTER_VERTICAL);
		oldPasswordLabel.setTextColor(0xFF000000);
		oldPasswordLayout.addView(oldPasswordLabel);

		// 输入框
		oldPasswordInput = new EditText(context);
		oldPasswordInput.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		oldPasswordInput.setPadding(DisplayUtil.getDip(context, 70), 0, 0, 0);
		oldPasswordInput.setBackgroundColor(0x0000000);
		oldPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		oldPasswordInput.setImeOptions(EditorInfo.IME_ACTION_DONE);

		oldPasswordInput.setHint("请输入原密码");
		oldPasswordInput.setHintTextColor(Color.argb(255, 207, 207, 207));
		oldPasswordLayout.addView(oldPasswordInput);

		
		
    	/** 新密码 */
    	FrameLayout newPasswordLayout = new FrameLayout(context);
                newPasswordLayout.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("edit_text.9.png"));
                LinearLayout.LayoutParams newPasswordLayoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT,
                        DisplayUtil.getDip(context, 40));
                newPasswordLayout.setBackgroundColor(0xFFFFFFFF);
                newPasswordLayoutParams.setMargins(0, DisplayUtil.getDip(context, 10),0,0);
                newPasswordLayout.setLayoutParams(newPasswordLayoutParams);
        
                mainLayout.addView(newPasswordLayout);
        
        
                TextView newPasswordLabel = new TextView(context);
                newPasswordLabel.setLayoutParams(new LinearLayout.LayoutParams(
        		LayoutParams.WRAP_CONTENT, 
        		LayoutParams.FILL_PARENT));
                newPasswordLabel.setPadding(DisplayUtil.getDip(context, 10), 0, 0, 0);
                newPasswordLabel.setText("新密码:");
                newPasswordLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                newPasswordLabel.setGravity(Gravity.CENTER_VERTICAL);
                newPasswordLabel.setTextColor(0xFF000000);
                newPasswordLayout.addView(newPasswordLabel);
        
        // 输入框
        newPasswordInput = new EditText(context);
        newPasswordInput.setLayoutParams(new LinearLayout.LayoutParams(
        		LayoutParams.FILL_PARENT,
        		LayoutParams.FILL_PARENT));
        newPasswordInput.setPadding(DisplayUtil.getDip(context, 70), 0, 0, 0);
        newPasswordInput.setBackgroundColor(0x0000000);
        newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        newPasswordInput.setImeOptions(EditorInfo.IME_ACTION_DONE);

        newPasswordInput.setHint("6-20个字符,区分大小写");
        newPasswordInput.setHintTextColor(Color.argb(255, 207, 207, 207));
        newPasswordLayout.addView(newPasswordInput);

        
        
    	/** 确认新密码 */
    	FrameLayout newPasswordSureLayout = new FrameLayout(context);
                newPasswordSureLayout.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("edit_text.9.png"));
                LinearLayout.LayoutParams newPasswordSureLayoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT,
                        DisplayUtil.getDip(context, 40));
                newPasswordSureLayout.setBackgroundColor(0xFFFFFFFF);
                newPasswordSureLayoutParams.setMargins(0, DisplayUtil.getDip(context, 10),0,0);
                newPasswordSureLayout.setLayoutParams(newPasswordSureLayoutParams);
        
                mainLayout.addView(newPasswordSureLayout);
        
        
                TextView newPasswordSureLabel = new TextView(context);
                newPasswordSureLabel.setLayoutParams(new LinearLayout.LayoutParams(
        		LayoutParams.FILL_PARENT,
        		LayoutParams.FILL_PARENT));
                newPasswordSureLabel.setPadding(DisplayUtil.getDip(context, 10), 0, 0, 0);
                newPasswordSureLabel.setText("确认密码:");
                newPasswordSureLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                newPasswordSureLabel.setGravity(Gravity.CENTER_VERTICAL);
                newPasswordSureLabel.setTextColor(0xFF000000);
                newPasswordSureLayout.addView(newPasswordSureLabel);
        
        // 输入框
        confirmPasswordInput = new EditText(context);
        confirmPasswordInput.setLayoutParams(new LinearLayout.LayoutParams(
        		LayoutParams.FILL_PARENT,
        		LayoutParams.FILL_PARENT));
        confirmPasswordInput.setPadding(DisplayUtil.getDip(context, 85), 0, 0, 0);
        confirmPasswordInput.setBackgroundColor(0x0000000);
        confirmPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        confirmPasswordInput.setImeOptions(EditorInfo.IME_ACTION_DONE);

        confirmPasswordInput.setHint("6-20个字符,区分大小写");
        confirmPasswordInput.setHintTextColor(Color.argb(255, 207, 207, 207));
        newPasswordSureLayout.addView(confirmPasswordInput);      
		
		// 重置密码 按钮
		changeButton = new SecondaryOrangeButton(context);
		// As in landscape, a new params object is used for the button so that mainLayoutParams is
		// left as it was.
		linearLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT,
				DisplayUtil.getDip(context, 40));
		linearLayoutParams.setMargins(0, margin5 * 2, 0, margin5);
		changeButton.setLayoutParams(linearLayoutParams);
		changeButton.setText("重置密码");
		changeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				15);
		changeButton.setTextColor(0xFFFFFFFF);
		changeButton.setOnClickListener(this);
		mainLayout.addView(changeButton);
        
	}


	@Override
	public void onClick(View view) {
		// The PageFrame parent handles the click first, so its own controls keep working; the
		// password checks run only when the source is changeButton.
		super.onClick(view);
		if (view == changeButton){	
			
			// EditText.getText() returns an Editable, so these strings are never null, and empty
			// input arrives as "".
			String oldPSW = oldPasswordInput.getText().toString();
			String newPSW = newPasswordInput.getText().toString();
			String newPSWSure = confirmPasswordInput.getText().toString();
			
			// Checks stop at the first failure and show a single toast. Example: old password
			// "abc12" (5 characters) fails here even if the other two are valid; old "abc123", new
			// "abc1234", confirm "abc1235" reaches the third branch, because every length passes
			// but the confirmation differs from the new password.
			if (oldPSW.equals("") || oldPSW.length()<6) {
				GameSDK.getInstance().makeToast("原密码不能少于6位");			
			}else if (newPSW.equals("") || newPSW.length()<6) {
				// Runs only when the old password has at least 6 characters; there is no upper
				// length check.
				GameSDK.getInstance().makeToast("新密码不能少于6位");			
			} else if (newPSWSure.equals("") ||  newPSWSure.length()<6 ||  !newPSWSure.equals(newPSW) ) {
				GameSDK.getInstance().makeToast("确认密码和新密码必须一致");			
			}else{
				// 向服务器发起修改密码的请求	
				requestPasswordChange(getContext());
			}		
		}		
	}
	
	
	

	/**
	 * 向服务器发起修改密码的请求
	 */
	public void requestPasswordChange(Context context){

		
		// 不在请求中时才发起请求
		if (!isRequesting) {
		
			// isRequesting becomes true only after execute returns. If building the request or the
			// JSON throws, the catch leaves the flag false, so a later click can try again.
			try {
				String url = "https://www.sdk-service.example/api/v1/change_password";
				// Each request gets its own LoadingOverlay and PasswordChangeCallback instance;
				// the result reaches this view only through that callback.
				HttpRequest<ChangePasswordResponse> request = new HttpRequest<ChangePasswordResponse>(
						context,
						new LoadingOverlay(context),
						new VerifyResultParser(),
						new PasswordChangeCallback()
				);
			
				// The passwords are read again from the inputs here rather than passed in from
				// onClick; nothing between the two reads changes the fields.
				JSONObject jsonObj = new JSONObject();
				// The account and session come from userInfo, which the constructor fixed when the
				// view was built.
				jsonObj.put("login_account", userInfo.getLoginAccount());	// 登陆的账号
				jsonObj.put("old_password", oldPasswordInput.getText().toString());
				jsonObj.put("password", newPasswordInput.getText().toString());
				jsonObj.put("session_id", userInfo.getSessionId());
				
				// The JSON object is sent as a string together with the URL.
				request.execute(url, jsonObj.toString());
				isRequesting = true;
		
			} catch (Exception e) {
			}		
		
		}
		
	}

	
	
	/**
	 * 更新本地的密码
	 * 
	 */
	public boolean updateLocalPassword(){
		// Stays false unless the save below runs, so the caller can choose whether to show a
		// success toast.
		boolean flag = false;
		
		// Compares the new password and its confirmation again because this runs when the server
		// replies, and the user may have edited the fields meanwhile. On a mismatch nothing is
		// saved and the inputs are kept.
		if ( newPasswordInput.getText().toString().equals(confirmPasswordInput.getText().toString())){
		
			// Stores the login account with the new password as typed in the input, not a value
			// returned by the server.
			GameSDK.getInstance().saveLoginInfo(userInfo.getLoginAccount(),
				newPasswordInput.getText().toString());
			
			// 清空输入框
			oldPasswordInput.setText("");
			// The inputs are cleared only after saving, because saveLoginInfo reads
			// newPasswordInput just above.
			newPasswordInput.setText("");
			confirmPasswordInput.setText("");
			
			flag = true;
			
		}
			
		// True only when the save ran and the inputs were cleared.
		return flag;
	}
	
	



	/**
	 * 修改密码结果的回调接口
	 * 
	 *
	 */
	private class PasswordChangeCallback implements ResultCallback<ChangePasswordResponse> {

		/**
		 * Clears isRequesting first, so that every outcome, including codes other than 1, allows
		 * another attempt.
		 */
		@Override
		public void onSuccess(ChangePasswordResponse object) {
			isRequesting = false;
			
			// Result code 1 is the only success case.
			int result = object.getResultCode();			
			switch (result) {		

			// On success the toast appears only if updateLocalPassword confirms that the fields
			// still match; otherwise the reply produces no message.
			case 1:
				
				// 更新本地密码
				if (updateLocalPassword()){
					GameSDK.getInstance().makeToast("密码修改成功,请牢记您的新密码");
				}
				break;
				
			default:
				// Any other code is handled like a network failure, so code 0 with message m shows
				// a toast of m, and isRequesting is cleared a second time.
				onFailure(result, object.getMessage());
				break;
			}
			
		}

		@Override
		public void onFailure(int errorCode, String errorMessage) {
			// Resets the flag so the user can resubmit, shows the message as a toast, and leaves
			// the inputs untouched so they can be corrected.
			isRequesting = false;
			GameSDK.getInstance().makeToast(errorMessage);

		}
		
	}





}

/*
 * Builds a fixed-size popup panel that tells the user how to recover a password. It holds a header
 * row with a back button and a title, a numbered line with a tappable website link, a numbered
 * line with a tappable support mail address, and a confirm button. initViews, the PopupLayout
 * hook, creates every child and stores the two buttons in fields. onClick then matches the clicked
 * view against those fields and forwards ACTION_CLOSE or ACTION_BACK to the registered
 * OnMethodsClickListener. The links are opened by the text views' own link handling, not by
 * onClick, so only the two buttons reach the listener.
 */
package com.veldezo.shoumeng.sdk.game.activity.dialog;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.shoumeng.sdk.loading.ResourceLoader;
import com.veldezo.shoumeng.sdk.util.DisplayUtil;
import com.veldezo.shoumeng.sdk.widget.PopupLayout;
import com.veldezo.shoumeng.sdk.widget.button.LoginReturnButton;
import com.veldezo.shoumeng.sdk.widget.button.OrangeLoginButton;

/** 找回密码步骤总览界面 */
public class FindPasswordMethodsView extends PopupLayout implements OnClickListener
{

	/**
	 * Action codes handed to OnMethodsClickListener.onMethodSelected: 1 for the confirm button, 2
	 * for the back button.
	 */
	public static final int ACTION_CLOSE = 1;
	public static final int ACTION_BACK = 2;
	
	/**
	 * Both buttons are created in initViews; until then they are null and onClick cannot match any
	 * view to them.
	 */
	private Button confirmButton;
	private Button backButton;
	/**
	 * Receives the button actions; while it is null, onClick ignores every click.
	 */
	private OnMethodsClickListener methodsClickListener;
	
	/**
	 * View ids are chained from 1, so the title and content ids come out as 2, 3, 4 and 5, and
	 * lastViewId as 6. The three aliases below reuse those values: backButtonId is 3, titleTextId
	 * is 4 and methodTwoContentId is 5.
	 */
	private final int firstViewId = 1;
	private final int methodOneTitleId = firstViewId + 1;
	private final int methodOneContentId = methodOneTitleId + 1;
	private final int methodTwoTitleId = methodOneContentId + 1;
	private final int emailContentId = methodTwoTitleId + 1;
	private final int lastViewId = emailContentId + 1;
	private final int methodTwoContentId = emailContentId;
	private final int backButtonId = methodOneContentId;
	private final int titleTextId = methodTwoTitleId;
	
	/**
	 * Kept as a field after initViews builds it, unlike the local mail-address text.
	 */
	private SpannableString siteLinkText ;
	
	public FindPasswordMethodsView(Context context)
	{
		super(context);
	}

	public FindPasswordMethodsView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public FindPasswordMethodsView(Context context, AttributeSet attrs,
			int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	/**
	 * May be set before or after the views exist, since onClick reads the field at click time.
	 */
	public void setMethodsClickListener(OnMethodsClickListener onFindPasswordMethodsClickListener)
	{
		this.methodsClickListener = onFindPasswordMethodsClickListener;
	}
	
	@Override
	public void onClick(View v)
	{
		// Without a listener the click is dropped; views other than the two buttons fall through
		// both branches and are ignored.
		if(methodsClickListener != null)
		{
			if(v == confirmButton)
				methodsClickListener.onMethodSelected(ACTION_CLOSE);
			else if (v == backButton) {
				methodsClickListener.onMethodSelected(ACTION_BACK);
			}
		}
	}

	/** 重载方法,初始化界面 */
	@Override
	protected void initViews(Context context)
	{ 
		
		// Wraps to the content so the centred panel keeps its fixed dp size inside a
		// RelativeLayout parent.
		this.setLayoutParams(new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT));

		setGravity(Gravity.CENTER);

		// 背景的部分
		LinearLayout backgroundLayout = new LinearLayout(context);
		// The outer frame is 330x280 dp with a translucent light colour; centring the 320x270 dp
		// main layout inside it leaves a 5 dp border on each side, since (330 - 320) / 2 = 5.
		backgroundLayout
				.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.getDip(context, 330),
						DisplayUtil.getDip(context, 280)));
		backgroundLayout.setBackgroundColor(0x44EFEFEF);
		backgroundLayout.setGravity(Gravity.CENTER);

		this.addView(backgroundLayout);
		
		// 背景的部分
		LinearLayout mainLayout = new LinearLayout(context);
		mainLayout
				.setLayoutParams(new RelativeLayout.LayoutParams(DisplayUtil.getDip(context, 320),
						DisplayUtil.getDip(context, 270)));
		mainLayout.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("login_bg.9.png"));
		mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		mainLayout.setBackgroundColor(0xFFFFFFFF);
		mainLayout.setOrientation(LinearLayout.VERTICAL);

		backgroundLayout.addView(mainLayout);
		// Base spacing unit of 5 dp; the margins and paddings below use multiples of it, e.g. 4x =
		// 20 dp heading indent and 7x = 35 dp content indent.
		int subLayoutMargin = DisplayUtil.getDip(context, 5);
		// 找回密码的部分
		RelativeLayout tittleLayout = new RelativeLayout(context);
		LinearLayout.LayoutParams tittleLayoutParams = new LinearLayout.LayoutParams(  DisplayUtil.getDip(context, 300),
				DisplayUtil.getDip(context, 50));
		tittleLayout.setLayoutParams(tittleLayoutParams);

		mainLayout.addView(tittleLayout);

		backButton = new LoginReturnButton(context);
		RelativeLayout.LayoutParams backButtonLayoutParams = new RelativeLayout.LayoutParams(
				  DisplayUtil.getDip(context, 35),
				 DisplayUtil.getDip(context, 35) );
		// Pins the back button to the left and the title to the centre of the same 300x50 dp
		// header row, so the title stays centred whatever the button width.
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
				DisplayUtil.getDip(context, 320), DisplayUtil.getDip(context, 230));
		contentLayout.setLayoutParams(contentLayoutParams);
		// The margin is set after setLayoutParams but still applies, because the view holds this
		// same params object until it is laid out.
		contentLayoutParams.setMargins(0, subLayoutMargin, 0, 0);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		contentLayout.setBackgroundColor(0xFFFFFFFF);
		mainLayout.addView(contentLayout);

		TextView methodOneTittle = new TextView(context);
		RelativeLayout.LayoutParams methodOneTittleParams = new RelativeLayout.LayoutParams(
				DisplayUtil.getDip(context, 320), LayoutParams.WRAP_CONTENT);
		// Numbered headings get 20 dp left padding while their content lines get 35 dp, so each
		// content line sits 15 dp further in under its heading.
		methodOneTittle.setPadding(subLayoutMargin * 4, subLayoutMargin,subLayoutMargin,subLayoutMargin);
		methodOneTittleParams.setMargins(0, subLayoutMargin,0,subLayoutMargin);
		methodOneTittle.setLayoutParams(methodOneTittleParams);
		methodOneTittle.setText("1.您可以通过手机或电脑");
		methodOneTittle.setId(methodOneTitleId);
		methodOneTittle.setTextColor(0xFF000000);
		methodOneTittle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		contentLayout.addView(methodOneTittle);

		// Span offsets depend on the fixed text: the two-character prefix and four-character
		// suffix around the address give the range 2 to length - 4, which covers exactly the
		// address. Changing either wording means moving these offsets.
		siteLinkText = new SpannableString("访问www.game-portal.example找回密码");
		// Grey for the whole line first; the link range then gets its own URL span and blue colour
		// span on top.
		siteLinkText.setSpan(new ForegroundColorSpan(0xFF696969), 0, siteLinkText.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		siteLinkText.setSpan(new URLSpan("http://www.game-portal.example"), 2, siteLinkText.length() - 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		siteLinkText.setSpan(new ForegroundColorSpan(0xFF1783D8), 2, siteLinkText.length() - 4, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		TextView methodOneContent = new TextView(context);
		RelativeLayout.LayoutParams methodOneContentParams = new RelativeLayout.LayoutParams(
				DisplayUtil.getDip(context, 320), LayoutParams.WRAP_CONTENT);
		methodOneContentParams.setMargins(0, 0, 0, subLayoutMargin * 6);
		methodOneContent.setPadding(subLayoutMargin * 7,subLayoutMargin,subLayoutMargin,subLayoutMargin);
		methodOneContent.setLayoutParams(methodOneContentParams);
		methodOneContent.setText(siteLinkText);
		methodOneContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		methodOneContent.setId(methodOneContentId);
		// LinkMovementMethod is what makes the URLSpan respond to taps; without it the address
		// only looks like a link.
		methodOneContent.setMovementMethod(LinkMovementMethod.getInstance());
		contentLayout.addView(methodOneContent);

		TextView methodTwoTittle = new TextView(context);
		RelativeLayout.LayoutParams methodTwoTittleParams = new RelativeLayout.LayoutParams(
				DisplayUtil.getDip(context, 320), LayoutParams.WRAP_CONTENT);
		methodTwoTittleParams.setMargins(0, subLayoutMargin, 0, subLayoutMargin);
		methodTwoTittle.setPadding(subLayoutMargin * 4, subLayoutMargin,subLayoutMargin,subLayoutMargin);
		methodTwoTittle.setLayoutParams(methodTwoTittleParams);
		methodTwoTittle.setText("2.您也可以通过以下方式联系我们");
		methodTwoTittle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		methodTwoTittle.setId(methodTwoTitleId);
		methodTwoTittle.setTextColor(0xFF000000);
		contentLayout.addView(methodTwoTittle);

		// The prefix before the address is five characters (four characters plus the colon), so
		// the link and blue spans start at index 5 and run to the end.
		SpannableString serviceEMail = new SpannableString("客服邮箱:service@mail.example");
		serviceEMail.setSpan(new ForegroundColorSpan(0xFF696969), 0, serviceEMail.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		serviceEMail.setSpan(new URLSpan("mailto:service@mail.example"), 5, serviceEMail.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		serviceEMail.setSpan(new ForegroundColorSpan(0xFF1783D8), 5, serviceEMail.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		TextView methodTwoContent = new TextView(context);
		RelativeLayout.LayoutParams methodTwoContentParams = new RelativeLayout.LayoutParams(
				DisplayUtil.getDip(context, 320), LayoutParams.WRAP_CONTENT);
		methodTwoContentParams.setMargins(0, subLayoutMargin, 0, subLayoutMargin * 2);
		methodTwoContent.setPadding(subLayoutMargin * 7,subLayoutMargin,subLayoutMargin * 2,subLayoutMargin);
		methodTwoContent.setLayoutParams(methodTwoContentParams);
		methodTwoContent.setText(serviceEMail);
		methodTwoContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		methodTwoContent.setId(methodTwoContentId);
		// Same link handling as the website line, here opening the mailto address.
		methodTwoContent.setMovementMethod(LinkMovementMethod.getInstance());
		contentLayout.addView(methodTwoContent);
		
		// The confirm button is placed last in the content column with 25 dp above it; its click
		// is reported as ACTION_CLOSE.
		confirmButton = new OrangeLoginButton(context);
		LinearLayout.LayoutParams returnButtonParams = new LinearLayout.LayoutParams(
				DisplayUtil.getDip(context, 280), DisplayUtil.getDip(context, 50));
		returnButtonParams.setMargins(0, subLayoutMargin * 5, 0, subLayoutMargin);
		confirmButton.setLayoutParams(returnButtonParams);
		confirmButton.setOnClickListener(this);
		confirmButton.setText("知道了");
		contentLayout.addView(confirmButton);
	}
	
	/**
	 * Callback for this panel; action is ACTION_CLOSE or ACTION_BACK, as sent by onClick.
	 */
	public interface OnMethodsClickListener{
		public void onMethodSelected(int action);
	}

}

/*
 * Builds a full-screen page shell in code. It has an orange 38dip title bar with a centred title
 * and a close button on the right, and a content area below that callers fill through
 * getContentLayout. A bottom overlay strip scrolls a server notice. initView builds the views and,
 * half a second later, loadNotice sends a request; on success the strip shows the notice and
 * stores its id in the static noticeId. Tapping the strip's close icon hides it and
 * markNoticeHandled reports that id back. The back button runs the optional
 * OnBackButtonClickListener and then finishes the hosting Activity, and addMenuButton can add a
 * left menu button.
 */
package com.veldezo.shoumeng.sdk.game.titlebar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.SdkLog;
import com.veldezo.shoumeng.sdk.game.dialog.QuickNavDialog;
import com.veldezo.shoumeng.sdk.game.model.NoticeInfo;
import com.veldezo.shoumeng.sdk.game.model.parser.NoticeParser;
import com.veldezo.shoumeng.sdk.game.model.parser.ResultCodeParser;
import com.veldezo.shoumeng.sdk.loading.ResourceLoader;
import com.veldezo.shoumeng.sdk.net.HttpRequest;
import com.veldezo.shoumeng.sdk.net.ResultCallback;
import com.veldezo.shoumeng.sdk.util.DisplayUtil;
import com.veldezo.shoumeng.sdk.util.TextUtil;
import com.veldezo.shoumeng.sdk.widget.button.CloseButton;
import com.veldezo.shoumeng.sdk.widget.button.UserMoreButton;

import org.json.JSONException;
import org.json.JSONObject;

public class PageFrame extends RelativeLayout implements View.OnClickListener {

	private Context context;

	protected RelativeLayout titleLayout;

	protected LinearLayout contentLayout;

	private TextView noticeText;

	private TextView titleView;

	protected Button backButton;

	private OnBackButtonClickListener backListener;

	protected LinearLayout noticeLayout;

	private ImageView closeButton;

	/**
	 * Read in the notice callback: while false, a notice that arrives is neither shown nor
	 * recorded in noticeId.
	 */
	public boolean active = true;

	private String title;

	private QuickNavDialog menuDialog;

	/**
	 * Static, so the last loaded notice id is shared by every PageFrame and is the one reported
	 * when a strip is closed.
	 */
	private static int noticeId = 0;

	public LinearLayout getContentLayout() {
		return contentLayout;
	}

	/**
	 * Builds no child views, so titleView, contentLayout and the other fields stay null until
	 * initView is called.
	 */
	public PageFrame(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PageFrame(Context context) {
		super(context);
		initView(context);
	}

	public PageFrame(Context context, String tittle) {
		super(context);
		// Assigned before initView because initView reads title to set the initial title text.
		this.title = tittle;
		initView(context);
	}

	public void setOnBackButtonClickListener(
			OnBackButtonClickListener listener) {
		this.backListener = listener;
	}

	/**
	 * Must run on a thread with a Looper, since it creates a Handler, and context must be an
	 * Activity for goBack and addMenuButton.
	 */
	public void initView(Context context) {
		this.context = context;

		this.setFocusable(true);
		this.setFocusableInTouchMode(true);

		this.setLayoutParams(new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));

		// The root RelativeLayout holds two children: this vertical column (title bar over
		// content) and noticeLayout, which is added later and so is drawn on top of the content.
		LinearLayout mainLinearLayout = new LinearLayout(context);
		mainLinearLayout.setLayoutParams(new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		mainLinearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		mainLinearLayout.setBackgroundColor(0xFFFAFAFA);
		mainLinearLayout.setOrientation(LinearLayout.VERTICAL);
		this.addView(mainLinearLayout);

		titleLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams tittleLayoutLP = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				DisplayUtil.getDip(context, 38));
		titleLayout.setLayoutParams(tittleLayoutLP);
		titleLayout.setGravity(Gravity.CENTER_VERTICAL);
		titleLayout.setBackgroundColor(0xFFEE751A);
		mainLinearLayout.addView(titleLayout);

		backButton = new CloseButton(context);
		RelativeLayout.LayoutParams backButtonLayoutParams = new RelativeLayout.LayoutParams(
				DisplayUtil.getDip(context, 20),
				DisplayUtil.getDip(context, 20));
		backButtonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// Shared by the button margins and the title padding: with 9dip margins the title gets
		// 36dip of horizontal padding on each side.
		int  buttonMargin  =  DisplayUtil.getDip(getContext(), 9); 
		backButtonLayoutParams.setMargins(buttonMargin, buttonMargin, buttonMargin, buttonMargin);
		backButton.setLayoutParams(backButtonLayoutParams);
		backButton.setOnClickListener(this);
		titleLayout.addView(backButton);

		titleView = new TextView(context);
		RelativeLayout.LayoutParams titleTextLayout = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleTextLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleView.setLayoutParams(titleTextLayout);
		titleView.setSingleLine(true);
		titleView.setGravity(Gravity.CENTER);
		if (!TextUtil.isEmpty(title)) {
			titleView.setText(title);
		}
		titleView.setPadding(buttonMargin*4, 0, buttonMargin*4, 0);

		titleView.setTextColor(Color.WHITE);

		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleView.getPaint()
				.setFakeBoldText(true);
		titleLayout.addView(titleView);

		contentLayout = new LinearLayout(context);
		// Height MATCH_PARENT with weight 1 in the vertical column makes the content take all
		// space left under the 38dip title bar.
		LinearLayout.LayoutParams backgroundLinearLayoutLP = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, 1.0f);
		contentLayout.setLayoutParams(backgroundLinearLayoutLP);
		contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setBackgroundColor(Color.TRANSPARENT);
		
		contentLayout.setBackgroundColor(0xFFFAFAFA);
		mainLinearLayout.addView(contentLayout);
		
		
		int margin = DisplayUtil.getDip(getContext(), 5);
		// Aligned to the parent bottom inside the RelativeLayout, so it overlays the content
		// instead of pushing it up; it starts GONE until a notice loads.
		noticeLayout = new LinearLayout(context);
		noticeLayout.setOrientation(LinearLayout.HORIZONTAL);
		RelativeLayout.LayoutParams bottomLayoutParams = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		noticeLayout.setBackgroundColor(0x9F000000);
		noticeLayout.setPadding(margin, margin, margin, margin);
		noticeLayout.setLayoutParams(bottomLayoutParams);
		noticeLayout.setGravity(Gravity.CENTER);
		this.addView(noticeLayout);
		noticeLayout.setVisibility(View.GONE);


		ImageView adView = new ImageView(context);
		adView.setBackgroundDrawable(ResourceLoader.getBitmapDrawable("ad.png"));
		LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(
				DisplayUtil.getDip(getContext(), 30),
				DisplayUtil.getDip(getContext(), 20));
		adParams.setMargins(0, 0, margin, 0);
		adView.setLayoutParams(adParams);
		noticeLayout.addView(adView);

		noticeText = new TextView(context);
		noticeText.setTextSize(14);
		LinearLayout.LayoutParams noticeParams = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
		noticeText.setLayoutParams(noticeParams);
		noticeText.setTextColor(Color.WHITE);
		// Marquee scrolling only runs while the view is selected, and it works together with the
		// single line and MARQUEE ellipsize set below.
		noticeText.setSelected(true);

		noticeText.setSingleLine(true);
		noticeText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		noticeText.setGravity(Gravity.CENTER_VERTICAL);
		noticeLayout.addView(noticeText);

		closeButton = new ImageView(context);
		closeButton.setBackgroundDrawable(ResourceLoader
				.getBitmapDrawable("icon_close.png"));
		LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(
				DisplayUtil.getDip(getContext(), 20),
				DisplayUtil.getDip(getContext(), 20));
		closeParams.setMargins(margin, 0, 0, 0);
		closeButton.setLayoutParams(closeParams);
		closeButton.setOnClickListener(this);
		noticeLayout.addView(closeButton);

		// Fetch the scrolling notice shortly after the layout is built
		Handler handler = new Handler();
		// The Handler is bound to the Looper of the thread that called initView, so loadNotice
		// runs on that thread 500ms later.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				loadNotice();
			}
		}, 500);
	}

	@Override
	public void onClick(View v) {
		// Dispatches by identity, because the same listener is registered on both backButton and
		// closeButton.
		if (v == backButton) {
			goBack();
		} else if (v == closeButton) {
			noticeLayout.setVisibility(View.GONE);
			// Sends the static noticeId, which is 0 if no notice has loaded in any PageFrame yet.
			markNoticeHandled();
		}
	}

	/**
	 * Notifies the listener first and then finishes, so the listener runs while the Activity is
	 * still alive; a context that is not an Activity throws ClassCastException.
	 */
	public void goBack() {
		if (null != backListener) {
			backListener.onBackButtonClick();
		}
		((Activity) context).finish();
	}

	public void setTitleText(String strTittle) {
		titleView.setText(strTittle);
	}

	private void loadNotice() {
		// The request gets the URL and the JSON body as its two string arguments; NoticeParser
		// turns the response into a NoticeInfo for the callback.
		HttpRequest<NoticeInfo> request = new HttpRequest<NoticeInfo>(context,
				null, new NoticeParser(),
				new ResultCallback<NoticeInfo>() {
					@Override
					public void onSuccess(NoticeInfo result) {
						if (PageFrame.this.active) {
							noticeId = result.getId();
							// Concatenating the Spanned from Html.fromHtml into a String keeps
							// only its plain text, so HTML tags become text without styling.
							noticeText.setText(result.getTitle() + "："
									+ Html.fromHtml(result.getContent()));
							noticeLayout.setVisibility(View.VISIBLE);
							SdkLog.log("显示跑马灯");
						}
					}

					@Override
					public void onFailure(int errorCode, String errorMessage) {
						SdkLog.log(errorCode + "-" + errorMessage);
						// Any failure keeps the strip hidden, so a page never shows stale or
						// partial notice text.
						noticeLayout.setVisibility(View.GONE);
					}
				});
		JSONObject jsonObject = new JSONObject();
		// If reading the user info throws, the generic catch only logs it and the request still
		// goes out with whatever fields were put before the failure.
		try {
			jsonObject.put("login_account", GameSDK.getInstance()
					.getUserInfo().getLoginAccount());
			jsonObject.put("session_id",
					GameSDK.getInstance().getUserInfo().getSessionId());
			jsonObject.put("game_id", GameSDK.getInstance().getGameId());
			// Sent as notice type 3, matching the notice_type in markNoticeHandled.
			jsonObject.put("notice_type", 3);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		request.execute(new String[] { "https://www.gamecenter.example/api/message/get_notice",
				jsonObject.toString() });
	}

	public interface OnBackButtonClickListener {
		void onBackButtonClick();
	}

	/**
	 * Must be called after initView, because it adds to titleLayout, and context must be an
	 * Activity for the dialog.
	 */
	protected void addMenuButton() {
		menuDialog = new QuickNavDialog(context, (Activity) context);

		Button leftButton = new UserMoreButton(context);
		RelativeLayout.LayoutParams serviceButtonLayoutParams = new RelativeLayout.LayoutParams(
				DisplayUtil.getDip(context, 30),
				DisplayUtil.getDip(context, 30));
		serviceButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		serviceButtonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		int  buttonMargin  =  DisplayUtil.getDip(getContext(), 10); 
		serviceButtonLayoutParams.setMargins(buttonMargin, 0, 0, 0);
	
		leftButton.setLayoutParams(serviceButtonLayoutParams);
		leftButton.setOnClickListener(this);

		// Clicks on the 30dip left button open the QuickNavDialog created above.
		leftButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				menuDialog.show();
			}
		});
		titleLayout.addView(leftButton);
	}

	// Reports the closed notice to the server
	private void markNoticeHandled() {
		String url = "https://www.gamecenter.example/api/message/msg_handle";
		HttpRequest<Integer> request = new HttpRequest<Integer>(context, null,
				new ResultCodeParser(), new ResultCallback<Integer>() {
					@Override
					public void onSuccess(Integer object) {
						// A result code of 0 counts as accepted; any other code is only logged,
						// and the strip stays hidden either way.
						if (object == 0) {
							SdkLog.log("提交成功");
						} else {
							SdkLog.log("提交失败");
						}
					}

					@Override
					public void onFailure(int errorCode, String errorMessage) {
						SdkLog.log(errorMessage);
					}
				});
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("id", noticeId);
			jsonObject.put("login_account", GameSDK.getInstance()
					.getUserInfo().getLoginAccount());
			jsonObject.put("session_id",
					GameSDK.getInstance().getUserInfo().getSessionId());
			// Sent alongside the notice id and session so the server can match the close to the
			// notice that was shown.
			jsonObject.put("input_id", 2);
			jsonObject.put("notice_type", 3);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		request.execute(new String[] { url, jsonObject.toString() });
	}

}

/*
 * Shows a floating quick-navigation menu in the top-left corner over a translucent full-screen
 * theme, with a title bar and one icon button for each menuItems row. Each button is stored in
 * itemViews under its row index. onClick looks up the tapped button, fills a shared Intent for
 * that index and starts the target screen from the host activity, then dismisses the menu and
 * finishes that activity. Entries 1 to 4 open GeneralWebActivity with a page type, a title and an
 * address, and entries 2 and 3 also add login form data when user info is present. Tapping the
 * title bar or outside the menu closes it.
 */
package com.veldezo.shoumeng.sdk.game.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.veldezo.shoumeng.sdk.loading.ResourceLoader;
import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.PageNames;
import com.veldezo.shoumeng.sdk.game.SdkConstants;
import com.veldezo.shoumeng.sdk.game.model.UserInfo;
import com.veldezo.shoumeng.sdk.game.user.view.GeneralWebActivity;
import com.veldezo.shoumeng.sdk.game.user.view.MainActivity;
import com.veldezo.shoumeng.sdk.util.DisplayUtil;
import com.veldezo.shoumeng.sdk.util.RequestUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

public class QuickNavDialog extends BaseDialog implements OnClickListener {

	/**
	 * Each row is {icon resource name, label}. The row index is the key onClick branches on, so
	 * reordering rows changes where each button leads.
	 */
	private String[][] menuItems = new String[][] { { "pull_user.png", "用户中心" },
			{ "pull_message.png", "系统消息" }, { "pull_gift.png", "礼包中心" },
			{ "pull_bbs.png", "玩家论坛" }, { "pull_question.png", "客服帮助" } };


	/**
	 * Maps a row index to its button. It is filled in buildContent and searched by identity in
	 * onClick.
	 */
	private Map<Integer, View> itemViews = new HashMap<Integer, View>();

	  /**
	   * The host activity starts each target screen and is finished after every navigation.
	   */
	  private Activity activity;

    public  QuickNavDialog(Context context,Activity activity) {
        // The translucent, no-title, fullscreen theme is passed to the base dialog along with the
        // context.
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.activity=activity;
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestFeature inside setupWindow must run before setContentView in buildContent, so
		// this order is required.
		setupWindow();
		buildContent();
	}

	private void buildContent() {
		LinearLayout linearLayout = new LinearLayout(getContext());
		// The nine-patch background stretches to fit whatever size the wrapped menu content needs.
		linearLayout.setBackgroundDrawable(ResourceLoader
				.getNinePatchDrawable("pull_bg.9.png"));
		LayoutParams lParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lParams.setMargins(0, 0, 0, 0);
		linearLayout.setPadding(0, 0, 0, 0);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setLayoutParams(lParams);
		linearLayout.setGravity(Gravity.CENTER);
		
		setContentView(linearLayout);

		LinearLayout mainLayout = new LinearLayout(getContext());
		LayoutParams mainParams = new LayoutParams(
				DisplayUtil.getDip(getContext(), 130), LayoutParams.WRAP_CONTENT);

		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setLayoutParams(mainParams);
		mainLayout.setGravity(Gravity.CENTER);
		// A 3 dip right padding on the 130 dip wide column keeps the items off the right edge of
		// the background.
		mainLayout.setPadding(0, 0, DisplayUtil.getDip(getContext(), 3), 0);
		linearLayout.addView(mainLayout);

		LinearLayout titleLayout = new LinearLayout(getContext());
		titleLayout.setBackgroundColor(Color.TRANSPARENT);
		LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				DisplayUtil.getDip(getContext(), 38));
		
		titleLayout.setOrientation(LinearLayout.HORIZONTAL);
		titleLayout.setGravity(Gravity.CENTER_VERTICAL);
		titleLayout.setLayoutParams(titleParams);
		// The whole title row works as a close control.
		titleLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		mainLayout.addView(titleLayout);

		ImageView leftButton = new ImageView(getContext());
		leftButton.setBackgroundDrawable(ResourceLoader
				.getBitmapDrawable("user_more_1.png"));
		LayoutParams leftButtonParams = new LayoutParams(DisplayUtil
				.getDip(getContext(), 30), DisplayUtil.getDip(getContext(), 30));
		int margin = DisplayUtil.getDip(getContext(), 5);
		// The left margin is twice margin and the right margin is one margin, which spaces the
		// 30x30 dip icon from the edge and from the title text.
		leftButtonParams.setMargins(margin * 2, 0, margin, 0);
		leftButton.setLayoutParams(leftButtonParams);
		titleLayout.addView(leftButton);

		TextView nameView = new TextView(getContext());
		nameView.setTextColor(Color.WHITE);
		nameView.setText("快速导航");
		nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		LayoutParams nameParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		nameView.setLayoutParams(nameParams);
		nameView.getPaint().setFakeBoldText(true);
		nameView.setGravity(Gravity.CENTER);
		titleLayout.addView(nameView);
	
		// 分隔线
		View lineView = new View(getContext());
		LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				DisplayUtil.getDip(getContext(), 2));
		int padding = DisplayUtil.getDip(getContext(), 5);
		// The 2 dip white line is inset by the same 5 dip on both sides and separates the title
		// from the menu items.
		lineParams.setMargins(padding, 0, padding, 0);
		lineView.setBackgroundColor(Color.WHITE);
		lineView.setLayoutParams(lineParams);
		mainLayout.addView(lineView);

		for (int i = 0; i < menuItems.length; i++) {
			Button textView = new Button(getContext());
			Drawable icon = ResourceLoader.getBitmapDrawable(menuItems[i][0]);
            // setCompoundDrawables draws with the bounds already set on the drawable, so they are
            // set first here. They run from (1,1) to 30 by 28 dip in pixels, giving an icon about
            // 30x28 dip, offset by one pixel.
            icon.setBounds(1,1,DisplayUtil.getDip(getContext(),30), DisplayUtil.getDip(getContext(),28));
            textView.setCompoundDrawables(icon,null,null,null);
			textView.setText(menuItems[i][1]);
			textView.setTextColor(Color.WHITE);
			// A transparent background removes the default button look, so only the icon and white
			// text show over the nine-patch.
			textView.setBackgroundColor(Color.TRANSPARENT);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			LayoutParams textParams = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			textView.setLayoutParams(textParams);

			// Every menu button is registered, and the index i is what onClick branches on.
			itemViews.put(i, textView);
			textView.setOnClickListener(this);
			mainLayout.addView(textView);
		}
	}

	private void setupWindow() {
		Window dialogWindow = getWindow();
		dialogWindow.setLayout(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
		dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
		// Top-left gravity with x and y at zero pins the menu to the screen corner.
		dialogWindow.setGravity(Gravity.TOP | Gravity.LEFT);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		lp.x = 0;
		lp.y = 0;
		dialogWindow.setAttributes(lp);

		// Touching outside the menu dismisses it.
		setCanceledOnTouchOutside(true);
	}
	
	@Override
	public void onClick(View view){
		// One Intent is reused across the branches below, and each key matches only one branch, so
		// extras from different entries never mix.
		Intent intent=new Intent();
		
		   for (Entry<Integer, View> entry : itemViews.entrySet()) {
	            if (view == entry.getValue()) {
	                int key = entry.getKey();
	                // Entry 0 opens MainActivity with no extras.
	                if(key==0){
	                   
	                	intent.setClass(activity, MainActivity.class);
						activity.startActivity(intent);
						// The menu is dismissed before its host activity is finished, so the
						// dialog is not left attached to an activity that is going away.
						dismiss();
						activity.finish();
	                    
	                }
	                if(key==1){
	                 

					// Messages entry: the info page address goes through
					// SdkConstants.appendSessionParams before it is passed as the page address.
					intent.putExtra("intent_type", PageNames.PAGE_MESSAGE);
					intent.putExtra("intent_tittle", "消息中心");
					intent.putExtra("intent_url",
							SdkConstants
									.appendSessionParams(SdkConstants.INFO_PAGE_URL));
					intent.setClass(activity, GeneralWebActivity.class);
					activity.startActivity(intent);
					dismiss();
					activity.finish();
	                }
	                if(key==2){
                  
					// With no user info, postData stays empty. Otherwise
					// RequestUtil.buildLoginParams builds it from the login account, the session
					// id and the gift page address.
					UserInfo userInfo = GameSDK.getInstance().getUserInfo();
					String postData = "";
					if (userInfo != null) {
						postData = RequestUtil.buildLoginParams(userInfo
								.getLoginAccount(), userInfo.getSessionId(), SdkConstants
								.getLibaoUrl());
					}
					// This entry uses the forum page type and the same fixed address as entry 3.
					// It differs only in its title and in the page address placed into postData.
					intent.putExtra("intent_type", PageNames.PAGE_GAME_FORUM);
					intent.putExtra("intent_tittle", "礼包中心");
					intent.putExtra("intent_url",
							"https://m.gamehub.example/api/sdk/go");
					intent.putExtra("post_data", postData);
					intent.setClass(activity, GeneralWebActivity.class);
					activity.startActivity(intent);
					dismiss();
					activity.finish();
	                }
	                if(key==3){
	              
					// Same steps as entry 2, but the game forum address goes into the login data.
					UserInfo userInfo = GameSDK.getInstance().getUserInfo();
					String postData = "";
					if (userInfo != null) {
						postData = RequestUtil.buildLoginParams(userInfo
								.getLoginAccount(), userInfo.getSessionId(), SdkConstants
								.getGameForumUrl());
					}
					intent.putExtra("intent_type", PageNames.PAGE_GAME_FORUM);
					intent.putExtra("intent_tittle", "游戏论坛");
					intent.putExtra("intent_url",
							"https://m.gamehub.example/api/sdk/go");
					intent.putExtra("post_data", postData);
					intent.setClass(activity, GeneralWebActivity.class);
					activity.startActivity(intent);
					dismiss();
					activity.finish();}
	                if(key==4){
		           
					// The help entry passes the service page address as it is, with no session or
					// login data.
					intent.putExtra("intent_type", PageNames.PAGE_HELP_CENTER);
					intent.putExtra("intent_tittle", "客服帮助");
					intent.putExtra("intent_url", SdkConstants.SERVICE_PAGE_URL);

					intent.setClass(activity, GeneralWebActivity.class);
					activity.startActivity(intent);
					dismiss();
					activity.finish();
	                }
	                   }
	        }
		}
	}

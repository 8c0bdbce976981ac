/*
 * Builds the account-center page inside a PageFrame: a clickable logo, the account name, three
 * image buttons, three menu rows and a switch-account button, arranged in landscape or portrait
 * according to GameSDK.isLandscape(). Every button and row sends its clicks to onClick. On the
 * first click for a destination, onClick creates a full-screen sub-panel and adds it to the
 * hosting Activity's content. Each click then hides this panel, shows that sub-panel and records
 * it in currentView. Each sub-panel's back button reaches goBack through the shared backListener,
 * which uses currentView and this panel's visibility to choose what back does. The Context must be
 * an Activity, because sub-panels are attached and the logout path finishes through a cast to
 * Activity.
 */
package com.veldezo.shoumeng.sdk.game.panel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldezo.shoumeng.sdk.game.SdkConstants;
import com.veldezo.shoumeng.sdk.game.SdkLog;
import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.activity.dialog.PasswordChangeView;
import com.veldezo.shoumeng.sdk.game.model.UserInfo;
import com.veldezo.shoumeng.sdk.game.titlebar.PageFrame;
import com.veldezo.shoumeng.sdk.loading.ResourceLoader;
import com.veldezo.shoumeng.sdk.util.DisplayUtil;
import com.veldezo.shoumeng.sdk.util.StorageUtil;
import com.veldezo.shoumeng.sdk.widget.button.ImageButton;
import com.veldezo.shoumeng.sdk.widget.button.SecondaryOrangeButton;

import mobi.shoumeng.sdk.util.MetaDataUtil;

public class AccountCenterPanel extends PageFrame implements View.OnClickListener {
	
	/**
	 * Set by initLayout; the click handlers use getContext() rather than this field.
	 */
	private Context context;
	/**
	 * The view now shown for this page: this panel after building, or the sub-panel last opened by
	 * onClick; onClick and goBack hide it.
	 */
	private View currentView;
	/**
	 * Taps on the account name since the last info toast; only the listener of the layout actually
	 * built touches it.
	 */
	private int clickCount;
	/**
	 * Field initialisers run after the PageFrame constructor returns and before the constructor
	 * body, so this is already set when initLayout adds children to it.
	 */
	LinearLayout contentLayout = getContentLayout();
	private ImageButton tradeDetailsButton;
	private ImageButton accountSecurityButton;
	private ImageButton modifyPasswordButton;
	private SimpleMenuItemView customerCenterItem;
	private SimpleMenuItemView messageCenterItem;
	private SimpleMenuItemView forumItem;
	private SimpleMenuItemView aboutUsItem;
	private Button logoutButton;
	private Button backButton2;
	/**
	 * The sub-panels below stay null until their button is first clicked, then are created once
	 * and reused.
	 */
	private RecordView transactionDetailsView;
	private AccountBindPanel accountSecurityView;
	private PasswordChangeView changePasswordView;
	private ServiceCenterPanel customerCenterView;
	/**
	 * Shared by the forum and about-us rows; each click resets its title and loads its own page.
	 */
	private ServiceContentPanel webPageView;
	
	/**
	 * Source of the displayed account name, also handed to the transaction and password
	 * sub-panels; three constructors take it from GameSDK, the fourth from the caller.
	 */
	private UserInfo userInfo;
	
	/**
	 * Installed on every sub-panel so its back button returns through this panel's goBack.
	 */
	private OnBackButtonClickListener backListener = new OnBackButtonClickListener() {
		@Override
		public void onBackButtonClick() {
			goBack();
		}
	};
	
	public AccountCenterPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.userInfo = GameSDK.getInstance().getUserInfo();
		initLayout(context);
	}
	
	public AccountCenterPanel(Context context, String tittle) {
		super(context, tittle);
		this.userInfo = GameSDK.getInstance().getUserInfo();
		initLayout(context);
	}

	public AccountCenterPanel(Context context) {
		super(context);
		this.userInfo = GameSDK.getInstance().getUserInfo();
		initLayout(context);
	}
	
	/**
	 * Uses the given user instead of GameSDK's current one; it must be non-null because both
	 * layouts read its login account while building.
	 */
	public AccountCenterPanel(Context context,UserInfo userInfo) {
		super(context);
		this.userInfo = userInfo;
		initLayout(context);
	}
	/**
	 * Stores the context and builds one layout; calling it again would add a second set of
	 * children to contentLayout.
	 */
	public void initLayout(Context context){
		this.context = context;
		GameSDK.getInstance();
		if (GameSDK.isLandscape()) {
			buildLandscapeLayout(context);
		} else {			
			buildPortraitLayout(context);
		}
	}
	
	/**
	 * Landscape arrangement, in which the three image buttons sit side by side in one horizontal
	 * row.
	 */
	public void buildLandscapeLayout(Context context) {
		// Base spacing unit of 5dp converted to pixels; the other spacings are multiples of it,
		// e.g. 2*margin is 10dp.
		int margin = DisplayUtil.getDip(context, 5);
		ImageView imageView = new ImageView(context);
		imageView.setImageDrawable(ResourceLoader.getBitmapDrawable("logo_login.png"));
		LinearLayout.LayoutParams imageLayout = new LinearLayout.LayoutParams(DisplayUtil.getDip(context, 240), 
				  DisplayUtil.getDip(context, 50));
		imageLayout.setMargins(0, 2*margin, 0, 0);
		imageView.setPadding(DisplayUtil.getDip(context, 8), DisplayUtil.getDip(context, 8), DisplayUtil.getDip(context, 8), DisplayUtil.getDip(context, 8));
		imageView.setLayoutParams(imageLayout);
		// Tapping the logo opens a fixed web address through StorageUtil with the view's own
		// context.
		imageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				StorageUtil.openUrl(getContext(), "http://m.portal.example");
			}
		});
		contentLayout.addView(imageView);

		TextView userNameTxt = new TextView(context);
		// Height of ten units, i.e. 50dp.
		RelativeLayout.LayoutParams userNameTxtLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,margin*10);
		userNameTxt.setLayoutParams(userNameTxtLp);
		userNameTxt.setGravity(Gravity.CENTER);

		String loginAccount = userInfo.getLoginAccount();
		// The account name is wrapped in a font tag so Html.fromHtml renders it, after the label,
		// in a fixed text color.
		String strusername = "<font color=\"#333333\"> 星云游戏账号：" + loginAccount + "</font>";
		userNameTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		userNameTxt.setText(Html.fromHtml(strusername));
		userNameTxt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hidden info toast: taps one to five raise clickCount from 0 to 5. The sixth tap
				// shows the game id, read from the SHOUMENG_GAME_ID manifest meta-data with 1 as
				// default, and the SDK version string, then resets the count to 0.
				if (clickCount == 5) {
					int gameId = MetaDataUtil.getInt(getContext(), "SHOUMENG_GAME_ID", 1);
					String notice = "GAMEID：" + gameId + " 版本号：2.5.3";
					Toast.makeText(getContext(), notice, Toast.LENGTH_LONG).show();
					clickCount = 0;
				} else {
					clickCount++;
				}

			}
		});
		contentLayout.addView(userNameTxt);
		
		LinearLayout operationsLayout = new LinearLayout(context);
		LinearLayout.LayoutParams operationsLayoutLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		// A bottom margin of 6*margin (30dp) separates the button row from the menu rows; weight 1
		// lets the row take spare space along contentLayout.
		operationsLayoutLp.setMargins(0, 0, 0, 6*margin);
		operationsLayout.setLayoutParams(operationsLayoutLp);
		operationsLayout.setOrientation(LinearLayout.HORIZONTAL);
		operationsLayout.setGravity(Gravity.CENTER);
		contentLayout.addView(operationsLayout);
		
		tradeDetailsButton = new ImageButton(context, "trade_details_press.png", "trade_details_normal.png");
		tradeDetailsButton.setOnClickListener(this);
		operationsLayout.addView(tradeDetailsButton);
		
		accountSecurityButton = new ImageButton(context, "account_security_press.png", "account_security_normal.png");
		accountSecurityButton.setOnClickListener(this);
		operationsLayout.addView(accountSecurityButton);
		
		modifyPasswordButton = new ImageButton(context, "modify_ password_press.png", "modify_ password_normal.png");
		modifyPasswordButton.setOnClickListener(this);
		operationsLayout.addView(modifyPasswordButton);
		
		// Only the first menu row gets a top margin of one unit; the following two pass 0 and
		// stack directly under it.
		customerCenterItem = new SimpleMenuItemView(context, "客户中心", "account_service.png", margin);
		customerCenterItem.setOnClickListener(this);
		contentLayout.addView(customerCenterItem);
		
		forumItem = new SimpleMenuItemView(context, "游戏论坛", "account_forum.png", 0);
		forumItem.setOnClickListener(this);
		contentLayout.addView(forumItem);
		
		aboutUsItem = new SimpleMenuItemView(context, "关于我们", "account_about.png", 0);
		aboutUsItem.setOnClickListener(this);
		contentLayout.addView(aboutUsItem);
		
		logoutButton = new SecondaryOrangeButton(context);
		logoutButton.setText("切换账号");
		RelativeLayout.LayoutParams btnLogoutLp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				 DisplayUtil.getDip(context, 45));
		btnLogoutLp.setMargins(2 * margin, margin, 2 * margin, margin);
		logoutButton.setLayoutParams(btnLogoutLp);
		logoutButton.setOnClickListener(this);
		contentLayout.addView(logoutButton);
		
		// INVISIBLE rather than GONE keeps the button's space, so the page keeps the same layout
		// whether or not the game registered a switch-account listener.
		if (!GameSDK.getInstance().hasSwitchAccountListener()) {
			logoutButton.setVisibility(View.INVISIBLE);
		}else{
			logoutButton.setVisibility(View.VISIBLE);
		}
		
		// The page itself is the first current view, so the first navigating click hides this
		// panel.
		currentView = this;
	}
	
	/**
	 * Portrait arrangement, identical to buildLandscapeLayout except that the image buttons stack
	 * vertically and their container has no bottom margin.
	 */
	public void buildPortraitLayout(Context context) {
		int margin = DisplayUtil.getDip(context, 5);
		ImageView imageView = new ImageView(context);
		imageView.setImageDrawable(ResourceLoader.getBitmapDrawable("logo_login.png"));
		LinearLayout.LayoutParams imageLayout = new LinearLayout.LayoutParams(DisplayUtil.getDip(context, 240), 
				  DisplayUtil.getDip(context, 50));
		imageLayout.setMargins(0, 2*margin, 0, 0);
		imageView.setPadding(DisplayUtil.getDip(context, 8), DisplayUtil.getDip(context, 8), DisplayUtil.getDip(context, 8), DisplayUtil.getDip(context, 8));
		imageView.setLayoutParams(imageLayout);
		imageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				StorageUtil.openUrl(getContext(), "http://m.portal.example");
			}
		});
		contentLayout.addView(imageView);

		TextView userNameTxt = new TextView(context);
		RelativeLayout.LayoutParams userNameTxtLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,margin*10);
		userNameTxt.setLayoutParams(userNameTxtLp);
		userNameTxt.setGravity(Gravity.CENTER);

		String loginAccount = userInfo.getLoginAccount();
		String strusername = "<font color=\"#333333\"> 星云游戏账号：" + loginAccount + "</font>";
		userNameTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		userNameTxt.setText(Html.fromHtml(strusername));
		userNameTxt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clickCount == 5) {
					int gameId = MetaDataUtil.getInt(getContext(), "SHOUMENG_GAME_ID", 1);
					String notice = "GAMEID：" + gameId + " 版本号：2.5.3";
					Toast.makeText(getContext(), notice, Toast.LENGTH_LONG).show();
					clickCount = 0;
				} else {
					clickCount++;
				}

			}
		});
		contentLayout.addView(userNameTxt);
		
		LinearLayout operationsLayout = new LinearLayout(context);
		LinearLayout.LayoutParams operationsLayoutLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		operationsLayout.setLayoutParams(operationsLayoutLp);
		operationsLayout.setOrientation(LinearLayout.VERTICAL);
		operationsLayout.setGravity(Gravity.CENTER);
		contentLayout.addView(operationsLayout);
		
		tradeDetailsButton = new ImageButton(context, "trade_details_press.png", "trade_details_normal.png");
		tradeDetailsButton.setOnClickListener(this);
		operationsLayout.addView(tradeDetailsButton);
		
		accountSecurityButton = new ImageButton(context, "account_security_press.png", "account_security_normal.png");
		accountSecurityButton.setOnClickListener(this);
		operationsLayout.addView(accountSecurityButton);
		
		modifyPasswordButton = new ImageButton(context, "modify_ password_press.png", "modify_ password_normal.png");
		modifyPasswordButton.setOnClickListener(this);
		operationsLayout.addView(modifyPasswordButton);
		
		customerCenterItem = new SimpleMenuItemView(context, "客户中心", "account_service.png", margin);
		customerCenterItem.setOnClickListener(this);
		contentLayout.addView(customerCenterItem);
		
		forumItem = new SimpleMenuItemView(context, "游戏论坛", "account_forum.png", 0);
		forumItem.setOnClickListener(this);
		contentLayout.addView(forumItem);
		
		aboutUsItem = new SimpleMenuItemView(context, "关于我们", "account_about.png", 0);
		aboutUsItem.setOnClickListener(this);
		contentLayout.addView(aboutUsItem);
		
		logoutButton = new SecondaryOrangeButton(context);
		logoutButton.setText("切换账号");
		RelativeLayout.LayoutParams btnLogoutLp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				 DisplayUtil.getDip(context, 45));
		btnLogoutLp.setMargins(2 * margin, margin, 2 * margin, margin);
		logoutButton.setLayoutParams(btnLogoutLp);
		logoutButton.setOnClickListener(this);
		contentLayout.addView(logoutButton);
		
		if (!GameSDK.getInstance().hasSwitchAccountListener()) {
			logoutButton.setVisibility(View.INVISIBLE);
		}else{
			logoutButton.setVisibility(View.VISIBLE);
		}
		
		currentView = this;
	}

	/**
	 * Forwards a code to the account-security sub-panel; the call is dropped if that panel has not
	 * been opened yet.
	 */
	public void dispatchCode(String code) {
		if (accountSecurityView != null) {
			accountSecurityView.submitCode(code);
		}
	}

	@Override
	public void onClick(View v) {
		// 标题栏与公告条的按钮交给 PageFrame
		super.onClick(v);
		if (v.getParent() == titleLayout || v.getParent() == noticeLayout) {
			return;
		}
		// Full-screen params used when a sub-panel is first added to the Activity content.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		// Every navigating click hides the current view first; the switch-account click is
		// excluded so the page stays visible behind its confirmation dialog.
		if (v != logoutButton) {
			if (currentView != null)
				currentView.setVisibility(View.GONE);
		}

		// Switching account needs confirmation: cancel only dismisses, while the positive button
		// finishes the hosting Activity and then logs out through GameSDK.
		if (v == logoutButton) {
			new AlertDialog.Builder(getContext())
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle("注销帐号").setMessage("确定要切换帐号?")
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dlg, int i) {
							
						}
					})
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dlg, int i) {
									((Activity) getContext()).finish();
									GameSDK.getInstance().logout(getContext());
								}
							}).show();
		} else if (v == tradeDetailsButton) {
			// The login check reads GameSDK's current user, not the userInfo field passed to the
			// sub-panel.
			if (GameSDK.getInstance().getUserInfo() == null) {
				GameSDK.getInstance().makeToast("您还未登录星云帐号,请先登录.");
				return;
			}
			
			// Built and attached once; later clicks only make the existing panel visible again.
			if (transactionDetailsView == null) {
				transactionDetailsView = new RecordView(getContext(), "交易明细",userInfo);
				transactionDetailsView.setOnBackButtonClickListener(backListener);
				((Activity) getContext()).addContentView(transactionDetailsView, lp);
			}

			setVisibility(View.GONE);
			
			transactionDetailsView.setVisibility(View.VISIBLE);
			// Recording it lets goBack hide this sub-panel and show the page again.
			currentView = transactionDetailsView;
		} else if (v== modifyPasswordButton) {
			SdkLog.debug("modifythepasswordView on clicked");
			if (GameSDK.getInstance().getUserInfo() == null) {
				GameSDK.getInstance().makeToast("您还未登录星云帐号,请先登录.");
				return;
			}
			
			if (changePasswordView == null) {
				changePasswordView = new PasswordChangeView(getContext(),"修改密码",userInfo);
				changePasswordView.setOnBackButtonClickListener(backListener);
				((Activity) getContext()).addContentView(changePasswordView, lp);
			}

			setVisibility(View.GONE);
			
			changePasswordView.setVisibility(View.VISIBLE);
			currentView = changePasswordView;
		} else if (v == accountSecurityButton) {
			SdkLog.debug("to accountMenuView");
			
			if (GameSDK.getInstance().getUserInfo() == null) {
				GameSDK.getInstance().makeToast("您还未登录星云帐号,请先登录.");
				return;
			}
			
			if (accountSecurityView == null) {
				// Unlike the transaction and password panels, this one receives GameSDK's current
				// user rather than the userInfo field.
				accountSecurityView = new AccountBindPanel(getContext(), "账号安全",GameSDK.getInstance().getUserInfo());
				accountSecurityView.setOnBackButtonClickListener(backListener);
				((Activity) getContext()).addContentView(accountSecurityView, lp);
			}

			setVisibility(View.GONE);
			
			accountSecurityView.setVisibility(View.VISIBLE);
			currentView = accountSecurityView;
		} else if (v == customerCenterItem) {
			if (GameSDK.getInstance().getUserInfo() == null) {
				GameSDK.getInstance().makeToast("您还未登录星云帐号,请先登录.");
				return;
			}
			
			if (customerCenterView == null) {
				customerCenterView = new ServiceCenterPanel(getContext(), "客户中心");
				customerCenterView.setOnBackButtonClickListener(backListener);
				((Activity) getContext()).addContentView(customerCenterView, lp);
			}

			this.setVisibility(View.GONE);
			
			customerCenterView.setVisibility(View.VISIBLE);
			currentView = customerCenterView;
		} else if (v == forumItem) {
			// Whichever of the forum and about-us rows is clicked first creates the shared panel
			// with its own title; setTitleText below sets the right title on every click.
			if (webPageView == null) {
				webPageView = new ServiceContentPanel(getContext(), "游戏论坛");
				webPageView.setOnBackButtonClickListener(backListener);
				((Activity) getContext()).addContentView(webPageView, lp);
			}

			this.setVisibility(View.GONE);
			webPageView.setTitleText("游戏论坛");
			// The page is reloaded on each click, so switching between forum and about-us replaces
			// the earlier content.
			webPageView.serviceContentView.loadUrl(SdkConstants.getGameForumUrl());
			webPageView.setVisibility(View.VISIBLE);
			currentView = webPageView;
		} else if (v == aboutUsItem) {
			if (webPageView == null) {
				webPageView = new ServiceContentPanel(getContext(), "关于我们");
				webPageView.setOnBackButtonClickListener(backListener);
				((Activity) getContext()).addContentView(webPageView, lp);
			}

			this.setVisibility(View.GONE);
			webPageView.setTitleText("关于我们");
			webPageView.serviceContentView.loadUrl(SdkConstants.ABOUT_US_URL);
			webPageView.setVisibility(View.VISIBLE);
			currentView = webPageView;
		}
	}

	/**
	 * Three cases. If the account-security panel is current but both it and this page are hidden,
	 * back is passed into that panel. If this page is showing, PageFrame handles back. Otherwise
	 * the current sub-panel is hidden and this page shown again.
	 */
	@Override
	public void goBack() {
		if (accountSecurityView != null && currentView == accountSecurityView &&
				accountSecurityView.getVisibility() == View.GONE &&
				this.getVisibility() == View.GONE) {
			accountSecurityView.goBack();
		} else if (this.getVisibility() == View.VISIBLE) {
			super.goBack();
		} else {
			// For example, after opening transaction details this page is GONE and currentView is
			// the record view, so back hides the record view and restores the page.
			currentView.setVisibility(View.GONE);
			this.setVisibility(View.VISIBLE);
		}
	}
}

/*
 * Shows a prompt anchored near the bottom of the screen, with an icon, a fixed promotional message
 * and Cancel/Install buttons, all built in code. onCreate runs setupWindow first, which stores the
 * screen width and configures the window, then initViews, which sizes the content row from that
 * width and routes both buttons to this dialog's onClick. Cancel only dismisses. Install dismisses
 * and then calls ActivityLauncher.startInstall. Tapping outside the dialog also closes it without
 * installing.
 */
package com.veldezo.shoumeng.sdk.game.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.veldezo.shoumeng.sdk.widget.button.RedButton;
import com.veldezo.shoumeng.sdk.util.DisplayUtil;

import com.veldezo.shoumeng.sdk.widget.button.GreenButton;
import com.veldezo.shoumeng.sdk.util.ActivityLauncher;
import com.veldezo.shoumeng.sdk.loading.ResourceLoader;

public class InstallPromptDialog extends BaseDialog implements
		View.OnClickListener {

	private Button installButton;
	private Button cancelButton;
	/**
	 * Screen width in pixels, written by setupWindow and read by initViews; it stays 0 until
	 * setupWindow has run.
	 */
	private int screenWidth;
	private
	String info = "立即安装万精游激活此功能，再享免费游戏币、代金券、VIP礼包等专属福利！";
	public InstallPromptDialog(Context context) {
		super(context);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The order matters: setupWindow calls requestFeature, which Android only accepts before
		// setContentView in initViews, and initViews needs screenWidth already set.
		setupWindow();
		initViews();
	}
	
	private void initViews() {
		
		LinearLayout backgroundLayout = new LinearLayout(getContext());
		backgroundLayout.setBackgroundColor(Color.WHITE);
		LayoutParams backgroundParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		backgroundLayout.setOrientation(LinearLayout.HORIZONTAL);
		backgroundLayout.setLayoutParams(backgroundParams);

		setContentView(backgroundLayout);
		
		// The inner row is 80% of the screen width: on a 1080 px wide display that is (int)(1080 *
		// 0.8) = 864 px, with a 10dp margin on every side inside the white background.
		LinearLayout linearLayout = new LinearLayout(getContext());
		LayoutParams lParams = new LayoutParams(
				(int) (screenWidth * 0.8), LayoutParams.WRAP_CONTENT);
		int margin = DisplayUtil.getDip(getContext(), 10);
		lParams.setMargins(margin, margin, margin, margin);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.setGravity(Gravity.CENTER);
		linearLayout.setLayoutParams(lParams);

		backgroundLayout.addView(linearLayout);
		
		ImageView iconView = new ImageView(getContext());
		Drawable icon = ResourceLoader.getBitmapDrawable("icon_wanjingyou.png");
		iconView.setBackgroundDrawable(icon);
		LayoutParams iconParams = new LayoutParams(
				DisplayUtil.getDip(getContext(), 80), DisplayUtil.getDip(getContext(), 80));
		iconParams.setMargins(0, 0, margin, 0);
		iconView.setLayoutParams(iconParams);
		
		linearLayout.addView(iconView);
		
		LinearLayout mainLayout = new LinearLayout(getContext());
		// A width of 0 with weight 1 lets the text column take whatever width is left after the
		// 80dp icon and its 10dp right margin.
		LayoutParams mainParams = new LayoutParams(
				0, LayoutParams.WRAP_CONTENT, 1);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setLayoutParams(mainParams);
		
		linearLayout.addView(mainLayout);
		
		TextView infoView = new TextView(getContext());
		infoView.setText(info);
		infoView.setTextColor(Color.BLACK);
		infoView.setTextSize(14);
		LayoutParams infoParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		infoView.setLayoutParams(infoParams);
		
		mainLayout.addView(infoView);
		
		LinearLayout buttonLayout = new LinearLayout(getContext());
		
		LayoutParams buttonParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		buttonParams.setMargins(0, DisplayUtil.getDip(getContext(), 3), 0, 0);
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		buttonLayout.setLayoutParams(buttonParams);
		buttonLayout.setGravity(Gravity.RIGHT);
		
		mainLayout.addView(buttonLayout);
		
		cancelButton = new RedButton(getContext());
		cancelButton.setText("取消");
		cancelButton.setTextSize(16);
		cancelButton.setTextColor(Color.WHITE);
		
		// Both buttons share this one params object, so each gets the same 20dp left margin, and
		// any later change to it affects both.
		LayoutParams bParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		bParams.setMargins(DisplayUtil.getDip(getContext(), 20), 0, 0, 0);
		cancelButton.setLayoutParams(bParams);
		int padding = DisplayUtil.getDip(getContext(), 2);
		// The padding unit is 2dp, which gives 10dp left and right and 2dp top and bottom.
		cancelButton.setPadding(padding * 5, padding, padding * 5, padding);
		
		cancelButton.setOnClickListener(this);
		
		buttonLayout.addView(cancelButton);
		
		installButton = new GreenButton(getContext());
		installButton.setText("安装");
		installButton.setTextSize(16);
		installButton.setTextColor(Color.WHITE);
		installButton.setLayoutParams(bParams);
		installButton.setPadding(padding * 5, padding, padding * 5, padding);
		
		installButton.setOnClickListener(this);
		
		buttonLayout.addView(installButton);
	}

	private void setupWindow() {
		WindowManager windowManager = (WindowManager) getContext()
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();

		screenWidth = display.getWidth();

		// 获取对话框当前的参数值
		Window dialogWindow = getWindow();

		dialogWindow.setLayout(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);

		dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);

		// With bottom gravity, lp.y below is measured upward from the bottom edge, so the dialog
		// sits 25dp above the screen bottom, centred horizontally.
		dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER);
		// The flags assignment that follows replaces the whole flag set rather than adding
		// FLAG_FULLSCREEN to it.
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// 此处可以设置dialog显示的位置
		lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		lp.x = 0;
		lp.y = DisplayUtil.getDip(getContext(), 25);

		dialogWindow.setAttributes(lp);

		// An outside tap dismisses the dialog, with the same result as Cancel.
		setCanceledOnTouchOutside(true);
	}

	@Override
	public void onClick(View v) {
		// Buttons are matched by identity against the fields set in initViews; clicks from any
		// other view do nothing.
		if(v == cancelButton) {
			dismiss();
		}else if(v == installButton) {
			// The dialog closes before the install flow is launched with its context.
			dismiss();
			ActivityLauncher.startInstall(getContext());
		}
	}

}

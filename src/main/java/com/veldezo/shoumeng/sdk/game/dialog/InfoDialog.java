/*
 * Modal message dialog built in code, with a bold orange title and divider, a scrolling body
 * parsed from HTML with tappable links, and one button that reports index 0 to BaseDialog's
 * listener. Outside taps and the back key are both ignored. The button does not dismiss the dialog
 * itself, so closing is left to the listener.
 */
package com.veldezo.shoumeng.sdk.game.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veldezo.shoumeng.sdk.util.DisplayUtil;
import com.veldezo.shoumeng.sdk.widget.button.GreenButton;

/**
 * 显示标题和信息的对话框
 */
public class InfoDialog extends BaseDialog implements OnClickListener {

	/**
	 * info is passed through Html.fromHtml, so characters such as '<' and '&' are read as markup,
	 * not as literal text.
	 */
	private String title = "";
	private String info = "";

	public InfoDialog(Context context, String title, String info) {
		super(context);
		this.title = title;
		this.info = info;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置无标题
		configureWindow();
		buildContent();

	}

	private void buildContent() {

		int margin = DisplayUtil.getDip(getContext(), 5);
		LinearLayout backgroundLayout = new LinearLayout(getContext());
		backgroundLayout.setBackgroundColor(Color.WHITE);
		LinearLayout.LayoutParams backgroundParams = new LinearLayout.LayoutParams(
				-2, -2);
		backgroundLayout.setOrientation(LinearLayout.HORIZONTAL);
		backgroundLayout.setLayoutParams(backgroundParams);
		setContentView(backgroundLayout);

		LinearLayout linearLayout = new LinearLayout(getContext());
		// Fixed 330dp by 280dp box; the body gets whatever height remains after the title, the
		// divider and the button row.
		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
				DisplayUtil.getDip(getContext(), 330),
				DisplayUtil.getDip(getContext(), 280));
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setLayoutParams(lParams);
		linearLayout.setGravity(Gravity.CENTER);
		backgroundLayout.addView(linearLayout);

		// title
		TextView titleView = new TextView(getContext());
		titleView.setTextSize(16);
		titleView.getPaint().setFakeBoldText(true);
		titleView.setTextColor(0xfff78000);
		titleView.setText(title);
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
				-1, -2);

		titleView.setPadding(3 * margin, 3 * margin, 3 * margin, 0);
		titleView.setLayoutParams(titleParams);
		titleView.setGravity(Gravity.CENTER);

		linearLayout.addView(titleView);

		View lineview = new View(getContext());
		lineview.setBackgroundColor(0xfff78000);
		LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
				-1, DisplayUtil.getDip(getContext(), 2));
		lineParams.setMargins(0, 2 * margin, 0, 0);
		lineview.setLayoutParams(lineParams);
		linearLayout.addView(lineview);

		ScrollView scrollView = new ScrollView(getContext());
		scrollView.setHorizontalFadingEdgeEnabled(false);
		scrollView.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
		// Height 0 with weight 1 gives the scroll view all the height left in the 280dp box, so
		// long info scrolls instead of pushing the button out.
		LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(
				-1, 0, 1);
		scrollParams.setMargins(3 * margin, 2 * margin, 3 * margin, 0);
		scrollView.setLayoutParams(scrollParams);
		linearLayout.addView(scrollView);
		// info
		TextView infoView = new TextView(getContext());
		try {
			// LinkMovementMethod makes links in the HTML body respond to taps. If setting it
			// fails, the error is logged and the text still shows without it.
			infoView.setMovementMethod(LinkMovementMethod.getInstance());
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		infoView.setText(Html.fromHtml(info));
		infoView.setTextSize(14);
		infoView.setTextColor(Color.BLACK);
		LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(
				-1, -1);
		infoView.setLayoutParams(infoParams);
		scrollView.addView(infoView);

		// button
		RelativeLayout bottomLayout = new RelativeLayout(getContext());
		LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(
				-2, -2);
		bottomParams.setMargins(3 * margin, 2 * margin, 3 * margin, 3 * margin);
		bottomLayout.setLayoutParams(bottomParams);
		linearLayout.addView(bottomLayout);

		Button cancelButton = new GreenButton(getContext());
		cancelButton.setText("进入游戏");
		cancelButton.setTextSize(18);
		cancelButton.setTextColor(Color.WHITE);

		RelativeLayout.LayoutParams bParams = new RelativeLayout.LayoutParams(
				-2, -2);

		bParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		cancelButton.setLayoutParams(bParams);
		cancelButton.setOnClickListener(this);
		cancelButton.setGravity(Gravity.CENTER);

		margin = DisplayUtil.getDip(getContext(), 5);

		// Gives the label 15dp of horizontal and 5dp of vertical padding.
		cancelButton.setPadding(3 * margin, margin, 3 * margin, margin);

		bottomLayout.addView(cancelButton);
	}

	private void configureWindow() {
		Window dialogWindow = getWindow();
		dialogWindow.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
		dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
		dialogWindow.setGravity(Gravity.CENTER);

		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		lp.x = 0;
		lp.y = 0;

		dialogWindow.setAttributes(lp);
		// Overrides the outside-tap closing that BaseDialog's constructor turns on.
		setCanceledOnTouchOutside(false);
	}

	@Override
	public void onClick(View v) {
		// With no listener set, the tap does nothing and the dialog stays open; otherwise the
		// listener gets this dialog and index 0, for the only button.
		if (listener != null) {
			listener.onDialogButtonClick(this, 0);
		}
	}

	/**
	 * Left empty, so the back key neither closes nor cancels the dialog.
	 */
	@Override
	public void onBackPressed() {

	}

}

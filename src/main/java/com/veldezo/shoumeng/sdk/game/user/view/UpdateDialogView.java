/*
 * Draws a centered white update prompt over a transparent full-screen background, with a title, an
 * orange divider, an HTML message and two buttons at the bottom. The update button shows a toast,
 * opens the url given to the constructor through StorageUtil and finishes the hosting Activity;
 * the later button only finishes it. Both paths cast the context to Activity, so the view must be
 * created with an Activity context.
 */
package com.veldezo.shoumeng.sdk.game.user.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.util.StorageUtil;
import com.veldezo.shoumeng.sdk.util.DisplayUtil;
import com.veldezo.shoumeng.sdk.widget.button.GreenButton;
import com.veldezo.shoumeng.sdk.widget.button.RedButton;

public class UpdateDialogView extends RelativeLayout implements
		OnClickListener {
	private Button updateButton;
	private Button laterButton;
	/**
	 * Target handed to StorageUtil.openUrl when the update button is pressed. It is stored as
	 * given, without any check.
	 */
	private String url;

	public UpdateDialogView(Context context, String url) {
		super(context);
		this.url = url;
		initViews();
	}

	private void initViews() {
		int margin = DisplayUtil.getDip(getContext(), 5);
		this.setBackgroundColor(Color.TRANSPARENT);
		LayoutParams backgroudParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		this.setLayoutParams(backgroudParams);
		LinearLayout linearLayout = new LinearLayout(getContext());
		linearLayout.setBackgroundColor(Color.WHITE);
		// The card is fixed at 370 by 220 dp, converted to pixels and centered by
		// CENTER_IN_PARENT.
		LayoutParams lParams = new LayoutParams(DisplayUtil.getDip(
				getContext(), 370), DisplayUtil.getDip(getContext(), 220));
		lParams.addRule(CENTER_IN_PARENT);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setLayoutParams(lParams);
		addView(linearLayout);

		RelativeLayout titleLayout = new RelativeLayout(getContext());
		LinearLayout.LayoutParams tParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		titleLayout.setLayoutParams(tParams);
		// Insets the title row 15dp (three margins) on the top and both sides.
		tParams.setMargins(margin * 3, margin * 3, margin * 3, 0);
		linearLayout.addView(titleLayout);

		TextView titleView = new TextView(getContext());
		titleView.setTextSize(16);
		titleView.getPaint().setFakeBoldText(true);
		titleView.setTextColor(0xFFF78000);
		titleView.setText("游戏强更");
		LayoutParams titleParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleParams.addRule(CENTER_IN_PARENT);
		titleView.setLayoutParams(titleParams);
		titleLayout.addView(titleView);

		View lineView = new View(getContext());
		lineView.setBackgroundColor(0xFFF78000);
		LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				DisplayUtil.getDip(getContext(), 2));
		lineParams.setMargins(0, margin * 2, 0, 0);
		lineView.setLayoutParams(lineParams);
		linearLayout.addView(lineView);

		TextView infoView = new TextView(getContext());
		infoView.setTextColor(Color.BLACK);
		String infoString = " 您当前游戏的版本太低，可能会导致无法开始游戏。"
				+ "为保证游戏正常运行，"
				+ "是否立即进行更新？<br/><br/>温馨提示：<br/>游戏更新时需要消耗流量，建议您在WiFi环境下进行更新。";
		// Html.fromHtml turns the br tags into line breaks, which puts blank lines between the
		// prompt and the tip.
		infoView.setText(Html.fromHtml(infoString));
		infoView.setTextSize(14);
		LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		infoParams.setMargins(margin * 3, margin * 2, margin * 3, 0);
		infoView.setLayoutParams(infoParams);
		linearLayout.addView(infoView);

		// Zero height with weight 1 makes this spacer take the card's leftover height, which
		// pushes the button bar to the bottom of the 220dp card.
		View view = new View(getContext());
		LinearLayout.LayoutParams blankParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
		view.setLayoutParams(blankParams);
		view.setBackgroundColor(Color.TRANSPARENT);
		linearLayout.addView(view);

		RelativeLayout bottomLayout = new RelativeLayout(getContext());
		LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		bottomParams.setMargins(margin * 3, margin * 2, margin * 3, margin * 3);
		bottomLayout.setLayoutParams(bottomParams);
		linearLayout.addView(bottomLayout);

		updateButton = new GreenButton(getContext());
		RelativeLayout.LayoutParams submitParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Pins the update button to the right edge of the button bar.
		submitParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		updateButton.setLayoutParams(submitParams);
		updateButton.setText("立即更新");
		// The id 1 is the anchor that the LEFT_OF rule below refers to, so changing it here means
		// changing that rule too.
		updateButton.setId(1);
		// Five margins across and one margin up and down give 25dp by 5dp of padding around the
		// text.
		updateButton.setPadding(5 * margin, margin, 5 * margin, margin);
		updateButton.setTextColor(0xFFFFFFFF);
		updateButton.setTextSize(18);
		bottomLayout.addView(updateButton);
		updateButton.setOnClickListener(this);

		laterButton = new RedButton(getContext());
		RelativeLayout.LayoutParams cancelParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Places the later button directly left of the update button with a 5dp gap, so both sit
		// together at the right.
		cancelParams.addRule(RelativeLayout.LEFT_OF, 1);
		cancelParams.setMargins(0, 0, margin, 0);
		laterButton.setLayoutParams(cancelParams);
		laterButton.setText("下次再说");
		laterButton.setPadding(5 * margin, margin, 5 * margin, margin);
		laterButton.setTextColor(0xFFFFFFFF);
		laterButton.setTextSize(18);
		bottomLayout.addView(laterButton);
		laterButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Buttons are matched by reference, so clicks from any other view do nothing.
		if(view == updateButton){
			GameSDK.showToast(getContext(), "开始下载");
			// Shows the toast, then opens the url, then finishes the Activity, so the dialog
			// closes only after the url has been opened.
			StorageUtil.openUrl(getContext(), url);
			((Activity) getContext()).finish();
		}else if(view == laterButton){
			((Activity) getContext()).finish();
		}
	}
}

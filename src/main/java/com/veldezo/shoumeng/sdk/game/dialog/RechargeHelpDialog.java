/*
 * Builds a centered recharge-help card in code that is not closed by touches outside it: a title
 * with a close icon, an explanatory line, one label/value row for each helpItems entry, and a
 * button that leads to the full contact dialog. Rows flagged "1" are underlined, stored in
 * itemViews under their row index and handled in onClick, where index 0 opens a QQ chat and index
 * 1 dials the number. setupWindow runs before buildContent because requestFeature must come before
 * setContentView. The more-help button creates a ContactServiceDialog once, keeps it in
 * contactDialog, shows it and dismisses this dialog.
 */
package com.veldezo.shoumeng.sdk.game.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.shoumeng.sdk.widget.button.GreenButton;
import com.veldezo.shoumeng.sdk.loading.ResourceLoader;
import com.veldezo.shoumeng.sdk.util.DisplayUtil;
import com.veldezo.shoumeng.sdk.util.StorageUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

public class RechargeHelpDialog extends BaseDialog implements OnClickListener {
	/**
	 * Rows are {label, value, clickable flag} with fixed values. onClick reads rows 0 and 1 for QQ
	 * and phone, so those positions must stay in that order.
	 */
	private String[][] helpItems = new String[][] {
			{ "客服QQ：", "123456789", "1" },
			{ "客服电话：", "4001234567", "1" },
			{ "服务时间：", "星期一至星期日 8:30~21:30", "0" } };
	/**
	 * Maps a row index to its underlined value view, only for rows flagged "1".
	 */
	private Map<Integer, View> itemViews = new HashMap<Integer, View>();
	/**
	 * Created the first time the more-help button is tapped, then reused on later taps from this
	 * same instance.
	 */
	private ContactServiceDialog contactDialog;

	public RechargeHelpDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {super.onCreate(savedInstanceState);
		setupWindow();
		buildContent();
	}

	private void buildContent() {
		DisplayUtil.getDip(getContext(), 100);
		LinearLayout linearLayout = new LinearLayout(getContext());
		// The root itself is white, so the card has no translucent rim around the panel.
		linearLayout.setBackgroundColor(Color.WHITE);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.setLayoutParams(layoutParams);
		setContentView(linearLayout);

		LinearLayout mainLayout = new LinearLayout(getContext());
		// The width is fixed at 320 dip, and the height wraps to fit the rows and the button.
		LayoutParams mainParams = new LayoutParams(
				DisplayUtil.getDip(getContext(), 320f), LayoutParams.WRAP_CONTENT);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		int lMargin = DisplayUtil.getDip(getContext(), 15);
		mainLayout.setPadding(lMargin, lMargin, lMargin, lMargin);
		mainLayout.setLayoutParams(mainParams);
		linearLayout.addView(mainLayout);

		int margin = DisplayUtil.getDip(getContext(), 5);
		RelativeLayout titleLayout = new RelativeLayout(getContext());
		LayoutParams tlParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// A bottom margin of twice margin spaces the title from the explanatory line.
		tlParams.setMargins(0, 0, 0, margin * 2);
		titleLayout.setLayoutParams(tlParams);
		mainLayout.addView(titleLayout);

		TextView titleView = new TextView(getContext());
		titleView.setTextSize(20f);
		titleView.getPaint().setFakeBoldText(true);
		titleView.setText("充值帮助");
		titleView.setTextColor(Color.BLACK);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleView.setLayoutParams(titleParams);
		titleView.setGravity(Gravity.CENTER);
		titleLayout.addView(titleView);

		ImageView closeView = new ImageView(getContext());
		closeView.setBackgroundDrawable(ResourceLoader.getBitmapDrawable("icon_close_black.png"));
		RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
				DisplayUtil.getDip(getContext(), 24),
				DisplayUtil.getDip(getContext(), 24));
		// The close icon sits on the right of the title bar and only dismisses the dialog.
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeParams.addRule(RelativeLayout.CENTER_VERTICAL);
		closeView.setLayoutParams(closeParams);
		closeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		titleLayout.addView(closeView);

		String info = "如果您在充值方面遇到问题，我们建议您使用 人工客服服务：";
		TextView infoView = new TextView(getContext());
		infoView.setText(info);
		infoView.setTextColor(Color.BLACK);
		infoView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		LayoutParams infoParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		infoView.setLayoutParams(infoParams);
		mainLayout.addView(infoView);

		// Rows share one LayoutParams object with no weight, so each row wraps its content instead
		// of splitting a fixed height.
		LinearLayout.LayoutParams kfParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		for (int i = 0; i < helpItems.length; i++) {
			LinearLayout kfLayout = new LinearLayout(getContext());
			kfLayout.setLayoutParams(kfParams);
			kfLayout.setOrientation(LinearLayout.HORIZONTAL);
			mainLayout.addView(kfLayout);

			TextView nameView = new TextView(getContext());
			nameView.setText(helpItems[i][0]);
			nameView.setTextColor(Color.BLACK);
			nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			LayoutParams nameParams = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			nameView.setLayoutParams(nameParams);
			kfLayout.addView(nameView);

			TextView dataView = new TextView(getContext());
			dataView.setText(helpItems[i][1]);
			dataView.setTextColor(0xFF999999);
			dataView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			LayoutParams dataParams = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			dataView.setLayoutParams(dataParams);
			kfLayout.addView(dataView);

			// Flagged rows swap the plain value for an underlined copy, take this dialog as their
			// click listener and are indexed for onClick. The service-time row stays plain and
			// does nothing when tapped.
			if (helpItems[i][2].equals("1")) {
				dataView.setText(Html
						.fromHtml("<u>" + helpItems[i][1] + "</u>"));
				dataView.setOnClickListener(this);
				itemViews.put(i, dataView);
			}

		}

		Button moreButton = new GreenButton(getContext());
		moreButton.setText("查看更多帮助信息");
		moreButton.setTextColor(Color.WHITE);
		moreButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		LayoutParams moreParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		moreButton.setLayoutParams(moreParams);
		int padding = DisplayUtil.getDip(getContext(), 5);
		// Five dip of vertical padding and none horizontally, since the button width already
		// matches the panel.
		moreButton.setPadding(0, padding, 0, padding);
		mainLayout.addView(moreButton);

		moreButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The contact dialog is created lazily, so repeated taps reuse one
				// ContactServiceDialog. It is shown first, and then this dialog dismisses itself,
				// handing over to the contact card.
				if (contactDialog == null) {
					contactDialog = new ContactServiceDialog(getContext());
				}
				contactDialog.show();
				dismiss();
			}
		});
	}

	private void setupWindow() {
		Window dialogWindow = getWindow();
		dialogWindow.setLayout(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
		dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		lp.x = 0;
		lp.y = 0;
		dialogWindow.setAttributes(lp);

		// Touches outside this card do not close it; the close icon or the Back key does.
		setCanceledOnTouchOutside(false);
	}

	@Override
	public void onClick(View view) {
		// Matches the tapped view by identity. Index 2 is never registered because that row is
		// unflagged, and default covers any other index.
		for (Entry<Integer, View> entry : itemViews.entrySet()) {
			if (view == entry.getValue()) {
				int key = entry.getKey();
				switch (key) {
				case 0:
					StorageUtil.openQqChat(view.getContext(), helpItems[0][1]);
					break;
				case 1:
					StorageUtil.dialPhone(view.getContext(), helpItems[1][1]);
					break;
				default:
					break;
				}
			}
		}
	}
}

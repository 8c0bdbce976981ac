/*
 * Builds a centered contact card in code that is not closed by touches outside it: a title bar
 * with a back icon, then one label/value row for each entry of contactItems. Rows whose third
 * column is "1" are underlined and stored in itemViews under their row index. onClick then opens a
 * QQ chat for index 0 or dials the number for index 1. onCreate must run setupWindow before
 * buildContent, because the window feature request has to come before setContentView. Taps on the
 * title are counted in tapCount, and past the threshold each tap shows a toast with SDK
 * identifiers.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldezo.shoumeng.sdk.loading.ResourceLoader;
import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.util.DisplayUtil;
import com.veldezo.shoumeng.sdk.util.StorageUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

import mobi.shoumeng.sdk.util.StringUtil;

public class ContactServiceDialog extends BaseDialog implements OnClickListener {
	/**
	 * Each row is {label, value, clickable flag}. Values are read from GameSDK's static fields
	 * when the dialog object is constructed, so later changes to those fields do not reach an
	 * existing instance. onClick ties row index 0 to QQ and index 1 to the phone dialer, so
	 * reordering rows changes which action a tap triggers.
	 */
	private String[][] contactItems = new String[][] {
			{ "客服QQ：", GameSDK.serviceQq, "1" },
			{ "客服电话：", GameSDK.servicePhone, "1" },
			{ "客服邮箱：", GameSDK.serviceEmail, "0" },
			{ "服务时间：", GameSDK.serviceTime, "0" },
			{ "微信公众账号：", GameSDK.serviceWechat, "0" } };
	/**
	 * Maps a row index to its underlined value view. It is filled only for rows flagged "1", and
	 * onClick searches it by view identity.
	 */
	private Map<Integer, View> itemViews = new HashMap<Integer, View>();
	/**
	 * Counts title taps for the lifetime of this dialog instance. It is never reset, so once it
	 * reaches 10, every further tap shows the toast.
	 */
	private int tapCount = 0;

	public ContactServiceDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setupWindow calls requestFeature, which Android accepts only before content is set, so
		// it must stay ahead of buildContent.
		setupWindow();
		buildContent();
	}

	private void buildContent() {
		LinearLayout linearLayout = new LinearLayout(getContext());
		linearLayout.setBackgroundColor(Color.TRANSPARENT);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.setLayoutParams(layoutParams);
		// The transparent horizontal root becomes the content view before any children are
		// attached. Since the window background is transparent too, only the panels below are
		// visible.
		setContentView(linearLayout);
		LinearLayout backgroundLayout = new LinearLayout(getContext());
		backgroundLayout.setLayoutParams(new LayoutParams(DisplayUtil.getDip(
				getContext(), 330f), DisplayUtil.getDip(getContext(),
				280)));
		// The 330x280 dip backing box with a translucent light-grey fill sits behind the 320x270
		// dip white panel. With CENTER gravity, the 10 dip difference on each axis shows as an
		// even translucent rim around the panel.
		backgroundLayout.setBackgroundColor(0x44EFEFEF);
		backgroundLayout.setGravity(Gravity.CENTER);
		linearLayout.addView(backgroundLayout);
		LinearLayout mainLayout = new LinearLayout(getContext());
		LayoutParams mainParams = new LayoutParams(
				DisplayUtil.getDip(getContext(), 320f),
				DisplayUtil.getDip(getContext(), 270));

		mainLayout.setBackgroundColor(Color.WHITE);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		int lMargin = DisplayUtil.getDip(getContext(), 15);
		// The same 15 dip value pads all four sides of the white panel.
		mainLayout.setPadding(lMargin, lMargin, lMargin, lMargin);
		mainLayout.setLayoutParams(mainParams);
		backgroundLayout.addView(mainLayout);

		int margin = DisplayUtil.getDip(getContext(), 5);
		RelativeLayout titleLayout = new RelativeLayout(getContext());
		LayoutParams tlParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		titleLayout.setLayoutParams(tlParams);
		mainLayout.addView(titleLayout);

		TextView titleView = new TextView(getContext());
		titleView.setTextSize(20f);
		titleView.setText("联系客服");
		titleView.setTextColor(0xFFFF6600);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Centering in the RelativeLayout keeps the title in the middle, independent of the back
		// icon on the left.
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleView.setLayoutParams(titleParams);
		titleView.setGravity(Gravity.CENTER);
		titleLayout.addView(titleView);

		// 点击标题超过十次后显示版本信息
		titleView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trace: taps 1 to 10 only raise tapCount from 0 to 10, so the eleventh tap and
				// every later tap take this branch. An empty referrer is shown as "none".
				if (tapCount >= 10) {
					String refer = GameSDK.getInstance().getReferrer();
					if (StringUtil.isEmpty(refer)) {
						refer = "none";
					}
					Toast.makeText(
							getContext(),
							"版本:2.5.3\nGAME_ID:"
									+ GameSDK.getInstance().getGameId()
									+ "\nPACKET_ID:"
									+ GameSDK.getInstance().getPacketId()
									+ "\nWJY_ID:" + refer,
							Toast.LENGTH_LONG).show();
				} else {
					tapCount++;
				}
			}
		});

		ImageView closeView = new ImageView(getContext());
		closeView.setBackgroundDrawable(ResourceLoader.getBitmapDrawable("icon_back.png"));
		RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
				DisplayUtil.getDip(getContext(), 24),
				DisplayUtil.getDip(getContext(), 24));
		// The back icon is aligned left and vertically centered in the title bar, and it only
		// dismisses the dialog.
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		closeParams.addRule(RelativeLayout.CENTER_VERTICAL);
		closeView.setLayoutParams(closeParams);
		closeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		titleLayout.addView(closeView);

		LinearLayout cLayout = new LinearLayout(getContext());
		// Weight 1 lets the rows container take whatever height the title bar leaves inside the
		// fixed 270 dip panel.
		LayoutParams cParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, 1);
		cLayout.setLayoutParams(cParams);
		cLayout.setOrientation(LinearLayout.VERTICAL);
		// The padding is a multiple of margin: three times above the rows and twice below.
		cLayout.setPadding(0, margin * 3, 0, margin * 2);
		mainLayout.addView(cLayout);

		// One LayoutParams object with weight 1 is shared by every row, so the rows split the
		// container height equally.
		LinearLayout.LayoutParams kfParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);

		for (int i = 0; i < contactItems.length; i++) {
			LinearLayout kfLayout = new LinearLayout(getContext());
			kfLayout.setLayoutParams(kfParams);
			kfLayout.setOrientation(LinearLayout.HORIZONTAL);
			kfLayout.setGravity(Gravity.CLIP_VERTICAL);
			// This later gravity call replaces the one before it, so each row's label and value
			// are vertically centered.
			kfLayout.setGravity(Gravity.CENTER_VERTICAL);
			cLayout.addView(kfLayout);

			TextView nameView = new TextView(getContext());
			nameView.setText(contactItems[i][0]);
			nameView.setTextColor(Color.BLACK);
			nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			LayoutParams nameParams = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			nameView.setLayoutParams(nameParams);
			kfLayout.addView(nameView);

			TextView dataView = new TextView(getContext());
			dataView.setText(contactItems[i][1]);
			dataView.setTextColor(0xFF999999);
			dataView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			LayoutParams dataParams = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			dataView.setLayoutParams(dataParams);
			kfLayout.addView(dataView);

			// Only flagged rows get underlined text and a click listener, and the underlined text
			// replaces the plain value set above. The row index is the map key, which tells
			// onClick which action to take.
			if (contactItems[i][2].equals("1")) {
				dataView.setText(Html.fromHtml("<u>" + contactItems[i][1]
						+ "</u>"));
				dataView.setOnClickListener(this);
				itemViews.put(i, dataView);
			}

		}

	}

	private void setupWindow() {
		Window dialogWindow = getWindow();
		dialogWindow.setLayout(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// A transparent window background lets the translucent backing box show through around the
		// white panel.
		dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
		dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Assigning flags replaces every flag the window already had with FLAG_FULLSCREEN alone.
		lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		lp.x = 0;
		lp.y = 0;
		dialogWindow.setAttributes(lp);

		// Touches outside the card do not close it; the back icon and the system Back key still
		// do.
		setCanceledOnTouchOutside(false);
	}

	@Override
	public void onClick(View view) {
		// Finds the tapped view by identity among the registered rows. Only indices 0 and 1 have
		// actions; any other registered index falls to default and does nothing.
		for (Entry<Integer, View> entry : itemViews.entrySet()) {
			if (view == entry.getValue()) {
				int key = entry.getKey();
				switch (key) {
				case 0:
					StorageUtil
							.openQqChat(view.getContext(), contactItems[0][1]);
					break;
				case 1:
					StorageUtil.dialPhone(view.getContext(),
							contactItems[1][1]);
					break;
				default:
					break;
				}
			}
		}
	}
}

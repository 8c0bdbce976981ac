/*
 * Builds an expandable list row in code: a 20 dp icon on the left, an arrow on the right, a bold
 * title between them, and a content text below that starts hidden. setTitle and setContent fill
 * the two texts, and toggleContent expands or collapses the content and swaps the arrow image to
 * match.
 */
package com.veldezo.shoumeng.sdk.game.activity.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.shoumeng.sdk.loading.ResourceLoader;
import com.veldezo.shoumeng.sdk.util.DisplayUtil;

public class MessageItemView extends RelativeLayout {

	private TextView titleText;
	private TextView contentText;
	private LinearLayout contentLayout;
	private ImageView arrowIcon;
	private ImageView leftIcon;
	/**
	 * These ids exist only so the RelativeLayout rules below can place the children relative to
	 * one another within this row.
	 */
	private final int TITLE_ID = 0x0001;
	private final int CONTENT_ID = 0x0002;
	private final int LAYOUT_ID = 0x0003;
	private final int ARROW_ID = 0x0004;
	private final int ICON_ID = 0x0005;
	
	public MessageItemView(Context context) {
		super(context);
		initView(context);
	}

	public MessageItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {		
		int margin = DisplayUtil.getDip(context, 5);
		
		// AbsListView.LayoutParams lets the row fill the width of a ListView that hosts it, with a
		// height that wraps its content.
		setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Padding of 10 dp on every side is the 5 dp unit doubled.
		setPadding(margin*2,margin*2,margin*2,margin*2);
		
		leftIcon = new ImageView(context);
		RelativeLayout.LayoutParams imgLeftLp = new RelativeLayout.LayoutParams(
				DisplayUtil.getDip(context, 20), DisplayUtil.getDip(context, 20));
		imgLeftLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);		
		leftIcon.setLayoutParams(imgLeftLp);
		leftIcon.setId(ICON_ID);
		leftIcon.setBackgroundDrawable(ResourceLoader.getBitmapDrawable("sm_rectangle.png"));
		addView(leftIcon);
		
		arrowIcon = new ImageView(context);
		RelativeLayout.LayoutParams imgArrowLp = new RelativeLayout.LayoutParams(
				DisplayUtil.getDip(context, 20), DisplayUtil.getDip(context, 20));
		imgArrowLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);		
		arrowIcon.setLayoutParams(imgArrowLp);
		arrowIcon.setId(ARROW_ID);
		arrowIcon.setBackgroundDrawable(ResourceLoader.getBitmapDrawable("sm_arrow_down.png"));
		addView(arrowIcon);
		
		
		titleText = new TextView(context);
		RelativeLayout.LayoutParams tvTittleLp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Anchoring the title to both the icon and the arrow keeps it between them, so long titles
		// do not run under the arrow.
		tvTittleLp.addRule(RelativeLayout.RIGHT_OF, ICON_ID);
		tvTittleLp.addRule(RelativeLayout.LEFT_OF, ARROW_ID);
		titleText.setLayoutParams(tvTittleLp);
		titleText.setId(TITLE_ID);
		titleText.setTextColor(Color.BLACK);
		titleText.getPaint().setFakeBoldText(true);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		addView(titleText);
		

		contentText = new TextView(context);
		RelativeLayout.LayoutParams tvContentLp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The content is placed below the 20 dp icon and spans the row's full width.
		tvContentLp.addRule(RelativeLayout.BELOW, ICON_ID);
		contentText.setLayoutParams(tvContentLp);
		contentText.setId(CONTENT_ID);
		contentText.setTextColor(Color.BLACK);
		addView(contentText);
		// The row starts collapsed, which matches the down arrow set above.
		contentText.setVisibility(View.GONE);
	}

	public void setTitle(String text) {
		titleText.setText(text);
	}

	public void setContent(String text) {
		contentText.setText(text);
	}

	/**
	 * The current state is read from the content's visibility rather than stored in a flag, so
	 * calling this twice returns the row to where it started.
	 */
	public void toggleContent() {
		if (contentText.getVisibility() == View.GONE) {
			arrowIcon.setBackgroundDrawable(ResourceLoader.getBitmapDrawable("sm_arrow_up.png"));
			contentText.setVisibility(View.VISIBLE);
		} else {
			arrowIcon.setBackgroundDrawable(ResourceLoader.getBitmapDrawable("sm_arrow_down.png"));
			contentText.setVisibility(View.GONE);
		}
	}
}

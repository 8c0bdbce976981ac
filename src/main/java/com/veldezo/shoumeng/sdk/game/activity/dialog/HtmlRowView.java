/*
 * Builds a horizontal list row of three equally wide, centred text columns whose setters render
 * HTML markup. Both constructors run initViews, which gives the row list-item layout params and
 * adds the three TextViews with placeholder text for callers to replace.
 */
package com.veldezo.shoumeng.sdk.game.activity.dialog;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldezo.shoumeng.sdk.util.DisplayUtil;

public class HtmlRowView extends LinearLayout{

	private TextView firstText;
	private TextView secondText;
	private TextView thirdText;
	
	public HtmlRowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}
	
	public HtmlRowView(Context context) {
		super(context);
		initViews(context);
	}

	private void initViews(Context context) {
		
		int margin = DisplayUtil.getDip(context, 5);
		
		// AbsListView.LayoutParams lets the row be returned directly as a ListView item,
		// stretching to the list width.
		setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		setPadding(margin*2,margin*2,margin*2,margin*2);
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		// All three columns share this one params object with weight 1, so they split the row
		// width into equal thirds; editing it changes every column.
		LayoutParams tvLp = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,1);
		
		firstText = new TextView(context);
		firstText.setLayoutParams(tvLp);
		firstText.setGravity(Gravity.CENTER);
		firstText.setText("tv1");
		firstText.setTextColor(0xff333333);
		addView(firstText);
		
		secondText = new TextView(context);
		secondText.setLayoutParams(tvLp);
		secondText.setGravity(Gravity.CENTER);
		secondText.setText("tv2");
		secondText.setTextColor(0xff333333);
		addView(secondText);
		
		thirdText = new TextView(context);
		thirdText.setLayoutParams(tvLp);
		thirdText.setGravity(Gravity.CENTER);
		thirdText.setText("tv3");
		// The third column is set to a lighter grey than the first two.
		thirdText.setTextColor(0xff666666);
		addView(thirdText);
	}

	
	/**
	 * Html.fromHtml turns tags such as <font> into styled spans, so callers can colour parts of a
	 * cell; plain text shows unchanged.
	 */
	public void setFirstText(String text){
		firstText.setText(Html.fromHtml(text));
	}
	public void setSecondText(String text){
		secondText.setText(Html.fromHtml(text));
	}
	public void setThirdText(String text){
		thirdText.setText(Html.fromHtml(text));
	}
}

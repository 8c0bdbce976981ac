/*
 * Lays out one feedback-style list item: a time at the top left, a status at the top right,
 * content below the time, and a 10dp square image below the status. initViews creates these views
 * with placeholder values. The getters expose them so a list adapter can fill in real data. The
 * relative positions depend on the fixed ids assigned to the children.
 */
package com.veldezo.shoumeng.sdk.game.activity.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.shoumeng.sdk.util.DisplayUtil;

public class ProblemItemView extends RelativeLayout{

	private TextView timeText;
	private TextView statusText;
	private TextView contentText;
	private ImageView detailImage;
	
	/**
	 * The ids 1 to 4 let the RelativeLayout BELOW rules refer to sibling views; they only need to
	 * be unique within this row.
	 */
	private final int timeId = 1;
	private final int statusId = 2;
	private final int contentId = 3;
	private final int detailId  = 4;
	
	public ProblemItemView(Context context) {
		super(context);
		initViews(context);
	}
	
	public ProblemItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}
	
	public ProblemItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}
	
	/**
	 * Each constructor calls this once; every call appends a new set of four children and repoints
	 * the fields to them.
	 */
	public void initViews(Context context){
		int margin = DisplayUtil.getDip(context, 5);
		
		// Uses list-item params so the row can be returned from an adapter, and it fills the list
		// width.
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.MATCH_PARENT);
		setLayoutParams(layoutParams);
		setPadding(margin * 2, margin * 2, margin * 2, margin * 2);
		
		timeText = new TextView(context);
		LayoutParams updateTimeTextViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		updateTimeTextViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		updateTimeTextViewParams.setMargins(margin, margin, 0, 0);
		timeText.setLayoutParams(updateTimeTextViewParams);
		timeText.setText("时间时间时间");
		timeText.setId(timeId);
		addView(timeText);
		
		statusText = new TextView(context);
		LayoutParams statusTextViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		statusTextViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		statusTextViewParams.setMargins(0, margin, margin, 0);
		statusText.setLayoutParams(statusTextViewParams);
		statusText.setText("未回复");
		statusText.setId(statusId);
		addView(statusText);
		
		contentText = new TextView(context);
		LayoutParams contentTextViewParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		// The content starts under the time text on the left, with a margin of 5dp on each side
		// except the right.
		contentTextViewParams.addRule(RelativeLayout.BELOW, timeText.getId());
		contentTextViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		contentTextViewParams.setMargins(margin, margin, 0, margin);
		contentText.setLayoutParams(contentTextViewParams);
		contentText.setText("contentcontent");
		contentText.setTextColor(Color.BLACK);
		contentText.setId(contentId);
		addView(contentText);
		
		detailImage = new ImageView(context);
		// A 10dp by 10dp square, converted to pixels for the screen density.
		LayoutParams detailImageParams = new LayoutParams(DisplayUtil.getDip(context, 10), DisplayUtil.getDip(context, 10));
		detailImageParams.addRule(RelativeLayout.BELOW, statusText.getId());
		detailImageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		detailImageParams.setMargins(0, margin, margin, margin);
		detailImage.setLayoutParams(detailImageParams);
		detailImage.setBackgroundColor(Color.BLUE);
		detailImage.setId(detailId);
		addView(detailImage);
	}

	/**
	 * Adapters fill a recycled row through these getters instead of rebuilding its views.
	 */
	public TextView getTimeText() {
		return timeText;
	}

	public TextView getStatusText() {
		return statusText;
	}

	public TextView getContentText() {
		return contentText;
	}

	public ImageView getDetailImage() {
		return detailImage;
	}
}

/*
 * Builds a vertical layout whose top row is a 35dip title strip. The strip has a back button on
 * the left that finishes the hosting activity, a centred black title, and a pay button on the
 * right shown only when the SDK reports a float payment listener. All views are built in initView,
 * which the Context and title constructors call.
 */
package com.veldezo.shoumeng.sdk.game.titlebar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.shoumeng.sdk.game.activity.SMContainerActivity;
import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.widget.ChargeMoneyButton;
import com.veldezo.shoumeng.sdk.game.widget.RetreatButton;
import com.veldezo.shoumeng.sdk.util.DisplayUtil;
import com.veldezo.shoumeng.sdk.util.TextUtil;

public class TitleBar extends LinearLayout {
	/**
	 * Fixed view ids given to the title, back and pay buttons through setId.
	 */
	private int titleViewId = 1;
	private int backButtonId = 2;
	private int payButtonId = 3;

	private TextView titleView;
	protected Button primaryButton;
	protected Button secondaryButton;
	protected String title;

	public TitleBar(Context context) {
		super(context);
		this.initView(context);
	}
	/**
	 * Builds no child views, so setTitleText would meet a null titleView unless initView is called
	 * first.
	 */
	public TitleBar(Context context, AttributeSet attrs) {

		super(context, attrs);
	}
	
	public TitleBar(Context context, String tittle) {
		super(context);
		this.title = tittle;
		this.initView(context);
	}

	/**
	 * Reads title, so the String constructor assigns it before calling this.
	 */
	public void initView(final Context context) {

		this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		this.setGravity(Gravity.CENTER_HORIZONTAL);
		this.setBackgroundColor(0xFFF0EFF4);
		this.setOrientation(LinearLayout.VERTICAL);

		RelativeLayout tittleLayout = new RelativeLayout(context);
		LinearLayout.LayoutParams tittleLayoutLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,DisplayUtil.getDip(
				context, 35));
		tittleLayout.setLayoutParams(tittleLayoutLP);
		this.addView(tittleLayout);

		// Created but never added to the view tree.
		LinearLayout backgroundLayout = new LinearLayout(context);

		Button backButton = new RetreatButton(context);
		backButton.setId(backButtonId);
		RelativeLayout.LayoutParams backButtonLayoutParams = new RelativeLayout.LayoutParams(DisplayUtil.getDip(context, 30),DisplayUtil.getDip(
				context, 30));
		backButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backButtonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backButtonLayoutParams.setMargins(DisplayUtil.getDip(context, 5), 0,0,0);
		backButton.setLayoutParams(backButtonLayoutParams);
		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Casts the captured context, so the view must be built with an
				// SMContainerActivity.
				goBack(context);
			}
		});
		tittleLayout.addView(backButton);
		
		Button payButton = new ChargeMoneyButton(context);
		payButton.setId(payButtonId);
		RelativeLayout.LayoutParams serviceButtonLayoutParams = new RelativeLayout.LayoutParams(DisplayUtil.getDip(context, 60),DisplayUtil.getDip(
				context, 30));
		serviceButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		serviceButtonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		serviceButtonLayoutParams.setMargins(0,0,DisplayUtil.getDip(context, 5),0);
		payButton.setLayoutParams(serviceButtonLayoutParams);

		// Replaced right after by VISIBLE or GONE; GONE, unlike INVISIBLE, also frees the pay
		// button's 60dip width plus its 5dip right margin.
		payButton.setVisibility(View.INVISIBLE);
		tittleLayout.addView(payButton);
		if(GameSDK.getInstance().hasFloatPaymentListener()){
			payButton.setVisibility(View.VISIBLE);
		}else{
			payButton.setVisibility(View.GONE);
		}

		titleView = new TextView(context);
		titleView.setId(titleViewId);
		RelativeLayout.LayoutParams titleTextLayout = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		titleTextLayout.addRule(RelativeLayout.CENTER_IN_PARENT);

		titleView.setLayoutParams(titleTextLayout);
		titleView.setGravity(Gravity.CENTER);
		if(!TextUtil.isEmpty(title)){
			titleView.setText(title);
		}
		titleView.setTextColor(Color.BLACK);
		tittleLayout.addView(titleView);


	}
	/**
	 * A context that is not an SMContainerActivity makes the cast throw ClassCastException before
	 * anything finishes.
	 */
	public void goBack(Context context){
		SMContainerActivity activity = (SMContainerActivity)context;
		activity.finish();
	}
	public void setTitleText(String strTittle) {
		titleView.setText(strTittle);
	}
	
	/**
	 * Takes a View visibility constant such as View.VISIBLE, View.INVISIBLE or View.GONE.
	 */
	public void setPrimaryButtonVisibility(int visible) {
		primaryButton.setVisibility(visible);
	}

	public void setSecondaryButtonVisibility(int visible) {
		secondaryButton.setVisibility(visible);
	}
}

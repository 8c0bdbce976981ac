/*
 * Builds a rounded dialog frame: a vertical LinearLayout holding an optional title bar on top of
 * an optional content area, each produced by an overridable hook. init, not the constructor,
 * builds the views, so subclass fields are ready when the hooks run. The default title centers a
 * text label and adds side views from createLeftView and createRightView. Clicks on those side
 * views are routed to the onLeftButtonClick and onRightButtonClick hooks, and cancelability is
 * exposed through checkCancelable.
 */
package com.veldezo.shoumeng.sdk.game.activity.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.shoumeng.sdk.loading.ResourceLoader;
import com.veldezo.shoumeng.sdk.util.DisplayUtil;
import com.veldezo.shoumeng.sdk.widget.PressableDrawable;
import com.veldezo.shoumeng.sdk.widget.RoundedDrawable;

public abstract class DialogFrame extends LinearLayout {

	/**
	 * Opaque dark grey ARGB fill for the title bar background.
	 */
	private static final int titleColor = 0xFF444444;
	protected static final int radius = 10;
	/**
	 * These sizes are dip values; each goes through DisplayUtil.getDip before being used as a
	 * layout size, and the shared contentWidth keeps the title and content equally wide.
	 */
	protected final int contentWidth = 310;
	protected final int titleHeight = 50;
	protected final int innerWidth = 275;
	/**
	 * Set only by the default createTitleView, so it stays null when a subclass replaces the
	 * title; setTitle then does nothing.
	 */
	private TextView titleText;
	
	public DialogFrame(Context context) {
		super(context);
	}
	
	/**
	 * Call once, after construction, so that fields assigned in subclass constructors exist when
	 * the create hooks read them; each call appends another title and content.
	 */
	public void init() {
		buildFrame(getContext());
	}
	
	@SuppressWarnings("deprecation")
	private void buildFrame(Context context) {
		setBackgroundDrawable(new RoundedDrawable(0, radius));
		setOrientation(VERTICAL);
		
		View titleView = createTitleView(context);
		// A null result from a hook drops that section, and the frame then holds only the other
		// one.
		if(titleView!=null){
			titleView.setPadding(radius, radius, radius, radius);
			// The title's radii array sets only the first two entries and the content's array only
			// the last two, so the two sections split the corner rounding between them.
			titleView.setBackgroundDrawable(new RoundedDrawable(titleColor, new float[]{radius,radius,0,0}));
			// A fixed 50 dip height, the same value the side views use, so they span the whole
			// bar.
			LayoutParams layoutParams = new LayoutParams(DisplayUtil.getDip(context, contentWidth), DisplayUtil.getDip(context, titleHeight)); 
			titleView.setLayoutParams(layoutParams);
			addView(titleView);
		}
		
		View contentView = createContentView(context);
		if(contentView!=null){
			LayoutParams contentLayout = new LayoutParams(
	    			DisplayUtil.getDip(context, contentWidth), 
	    			LayoutParams.WRAP_CONTENT); 
			contentView.setLayoutParams(contentLayout);
			contentView.setBackgroundDrawable(new RoundedDrawable(Color.WHITE, new float[]{0,0,radius,radius}));
	    	addView(contentView);
		}
	}
	
	public void setTitle(String title) {
		if(titleText != null) {
			titleText.setText(title);
		}
	}
	
	/**
	 * Public query that defers to checkCancelable, which returns true unless a subclass overrides
	 * it.
	 */
	public boolean isCancelable() {
		return checkCancelable();
	}
	
	protected boolean checkCancelable() {
		return true;
	}
	
	protected View createContentView(Context context) {
		LinearLayout contentLayout = new LinearLayout(context);
		
		return contentLayout;
	}
	/**
	 * Views returned by the side hooks get 40 dip wide, bar-high boxes pinned to the left or right
	 * edge, plus listeners that forward clicks to the matching hook.
	 */
	protected View createTitleView(Context context) {
		RelativeLayout titleLayout = new RelativeLayout(context);
		
		//标题
		titleText = new TextView(context);
		titleText.setTextColor(Color.WHITE);
		titleText.setTextSize(18);
		titleText.setText("手机绑定");
		RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		titleLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleText.setLayoutParams(titleLayoutParams);
		titleLayout.addView(titleText);
		
		//左边按钮
		View leftView = createLeftView(context);
		if(leftView != null){
			RelativeLayout.LayoutParams leftBtnLayoutParams = new RelativeLayout.LayoutParams(
	    			DisplayUtil.getDip(context, 40),
	    			DisplayUtil.getDip(context, titleHeight));
	    	leftBtnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
	    	leftView.setLayoutParams(leftBtnLayoutParams);
	    	titleLayout.addView(leftView);
	    	leftView.setClickable(true);
	    	leftView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					onLeftButtonClick();
				}
			});
		}
		
		//右边按钮
		View rightView = createRightView(context);
		if(rightView != null){
			RelativeLayout.LayoutParams rightBtnLayoutParams = new RelativeLayout.LayoutParams(
	    			DisplayUtil.getDip(context, 40),
	    			DisplayUtil.getDip(context, titleHeight));
			rightBtnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			rightView.setLayoutParams(rightBtnLayoutParams);
			titleLayout.addView(rightView);
			rightView.setClickable(true);
			rightView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					onRightButtonClick();
				}
			});
		}
		
		return titleLayout;
	}
	/**
	 * No left view by default, so only the right button appears.
	 */
	protected View createLeftView(Context context) {
		return null;
	}
	
	/**
	 * The default right button is an image whose drawable switches between two bitmaps; its clicks
	 * reach onRightButtonClick, which is empty here.
	 */
	protected View createRightView(Context context) {
		ImageView rightBtn = new ImageView(context);
		rightBtn.setBackgroundDrawable(new PressableDrawable(
				ResourceLoader.getBitmapDrawable("coin_pay_close1.png"),
				ResourceLoader.getBitmapDrawable("coin_pay_close2.png")));
		
		return rightBtn;
	}
	/**
	 * Empty hooks; subclasses override them to act on the side buttons.
	 */
	protected void onLeftButtonClick() {
	}
	
	protected void onRightButtonClick() {
	}
}

/*
 * Draws one tappable menu row, laid out horizontally at full width and 50dp high: an icon, a
 * label, a flexible spacer and a right arrow. The label, icon file name and top margin come from
 * the four-argument constructor; the two framework constructors leave them at null, null and 0. A
 * StateListDrawable gives the row a highlight color while pressed or focused and a plain
 * background otherwise. Click handling is left to callers through setOnClickListener.
 */
package com.veldezo.shoumeng.sdk.game.panel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldezo.shoumeng.sdk.loading.ResourceLoader;
import com.veldezo.shoumeng.sdk.util.DisplayUtil;

public class SimpleMenuItemView extends LinearLayout {

	/**
	 * Fixed ids set on the label, icon and arrow children so they can be looked up with
	 * findViewById on this row.
	 */
	private final int TEXT_ID = 1;
	private final int ICON_ID = 2;
	private final int ARROW_ID = 3;
	protected String title;
	protected String icon;
	/**
	 * Top margin in pixels for the row's own layout params; for example, AccountCenterPanel passes
	 * 5dp for its first row and 0 for the rest.
	 */
	protected int topMargin;
	
	public SimpleMenuItemView(Context context) {
		super(context);
		setupViews(context);
	}
	
	public SimpleMenuItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupViews(context);
	}
	
	public SimpleMenuItemView(Context context, String txt, String icon, int topMargin) {
		super(context);
		this.title = txt;
		this.icon = icon;
		this.topMargin = topMargin;
		setupViews(context);
	}
	
	private void setupViews(Context context) {
		int margin = DisplayUtil.getDip(context, 5);
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
				DisplayUtil.getDip(context, 50));
		lp.setMargins(0, topMargin, 0, 0);
		this.setLayoutParams(lp);
		this.setGravity(Gravity.CENTER_VERTICAL);
		this.setOrientation(LinearLayout.HORIZONTAL);
		// Padding of 10dp left and right and 5dp top and bottom.
		this.setPadding(2 * margin, margin, 2 * margin, margin);
		
		// set background
		ColorDrawable colorPressed = new ColorDrawable(0xFFFF7C00);
		ColorDrawable colorNormal = new ColorDrawable(0xFFFFFFFF);
		// States are matched in the order added, and the first match wins. The enabled-only entry
		// must therefore follow the pressed and focused ones, or it would hide them. A focused but
		// disabled row still gets the highlight, and the empty set is the final fallback.
		StateListDrawable sld = new StateListDrawable();
		sld.addState(new int[] { android.R.attr.state_pressed,
				android.R.attr.state_enabled }, colorPressed);
		sld.addState(new int[] { android.R.attr.state_focused,
				android.R.attr.state_enabled }, colorPressed);
		sld.addState(new int[] { android.R.attr.state_enabled }, colorNormal);
		sld.addState(
				new int[] { android.R.attr.state_focused },
				colorPressed);
		sld.addState(new int[] {}, colorNormal);
		this.setBackgroundDrawable(sld);
		
		// Image part.
		ImageView imgIcon = new ImageView(context);
		LinearLayout.LayoutParams imgIconLp = new LinearLayout.LayoutParams(DisplayUtil.getDip(context, 25), 
				DisplayUtil.getDip(context, 25));
		imgIcon.setLayoutParams(imgIconLp);
		imgIcon.setId(ICON_ID);
		imgIcon.setBackgroundColor(Color.BLUE);
		// The icon is loaded by file name through ResourceLoader and shown at 25dp square.
		imgIcon.setBackgroundDrawable(ResourceLoader.getBitmapDrawable(icon));
		this.addView(imgIcon);
		
		// Text part.
		TextView txtMenu = new TextView(context);
		LinearLayout.LayoutParams txtMenuLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// A 5dp gap separates the label from the icon.
		txtMenuLp.setMargins(margin, 0, 0, 0);
		txtMenu.setLayoutParams(txtMenuLp);
		txtMenu.setId(TEXT_ID);
		txtMenu.setText(title);
		txtMenu.setTextColor(Color.BLACK);
		this.addView(txtMenu);
		
		View view = new View(context);
		// With weight 1 this empty view absorbs the leftover width, pushing the arrow to the right
		// edge.
		view.setLayoutParams(new LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		this.addView(view);
		
		// Arrow part.
		ImageView imgNext = new ImageView(context);
		LinearLayout.LayoutParams imgNextLp = new LinearLayout.LayoutParams(DisplayUtil.getDip(context, 15), 
				DisplayUtil.getDip(context, 15));
		// The arrow is 15dp square with a 10dp right margin, vertically centred in the row.
		imgNextLp.setMargins(0, 0, 2 * margin, 0);
		imgNextLp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		imgNext.setLayoutParams(imgNextLp);
		imgNext.setId(ARROW_ID);
		
		imgNext.setBackgroundDrawable(ResourceLoader.getBitmapDrawable("sm_arrow_right.png"));
		
		this.addView(imgNext);
	}
}

/*
 * A single menu tile: a vertical layout with a background image, filling the tile inside a 3 dp
 * margin with 2 dp padding, holding an icon above a small black label. The constructor builds it
 * through init, and setIcon and setText fill it later, setIcon loading the image by file name
 * through ResourceLoader.
 */
package com.veldezo.shoumeng.sdk.game.floatview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.shoumeng.sdk.loading.ResourceLoader;
import com.veldezo.shoumeng.sdk.util.DisplayUtil;

public class FloatMenuItem extends RelativeLayout {

	public FloatMenuItem(Context context) {
		super(context);
		init();
	}

	private ImageView icon;
	private TextView label;

	public void setIcon(String img) {
		// The null checks only matter if called before init has created the views.
		if (icon != null) {
			icon.setImageDrawable(ResourceLoader.getBitmapDrawable(img));
		}
	}

	public void setText(String title) {
		if (label != null) {
			label.setText(title);
		}
	}

	public void init() {

		LinearLayout buttonLayout = new LinearLayout(getContext());
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		
		// The background goes on the inner layout, so it sits inside the 3 dp margin rather than
		// reaching the tile's edges.
		buttonLayout.setBackgroundDrawable(ResourceLoader.getBitmapDrawable("floatview_item_bg.png"));

		int margin = DisplayUtil.getDip(getContext(), 3.0F);
		layoutParams.setMargins(margin, margin, margin, margin);

		int padding = DisplayUtil.getDip(getContext(), 2.0F);
		buttonLayout.setPadding(padding, padding, padding, padding);

		addView(buttonLayout, layoutParams);

		buttonLayout.setOrientation(LinearLayout.VERTICAL);

		icon = new ImageView(getContext());
		LinearLayout.LayoutParams imege_lp = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		imege_lp.gravity = Gravity.CENTER_HORIZONTAL;
		// Icon and label both ask for the full height and split it by weight, icon 2 and label 3.
		imege_lp.weight = 2;
		buttonLayout.addView(icon, imege_lp);

		label = new TextView(getContext());
		LinearLayout.LayoutParams textlp = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		textlp.gravity = Gravity.CENTER_HORIZONTAL;
		textlp.weight = 3;

		label.setGravity(Gravity.CENTER_HORIZONTAL);
		label.setTextColor(Color.BLACK);
		// The single-argument setTextSize takes sp units.
		label.setTextSize(10);
		buttonLayout.addView(label, textlp);
	}
}

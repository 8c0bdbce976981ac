/*
 * Builds state-list backgrounds that switch drawable when a view is pressed, focused or disabled.
 * Every constructor calls applyStates, which registers the same ordered list of entries. The
 * int-colour constructors first wrap each colour in a RoundedDrawable with the given or default
 * corner radius. The four-drawable constructor adds a selected entry ahead of that list.
 */
package com.veldezo.shoumeng.sdk.widget;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * 按下去会改变颜色的选择
 * 
 * 
 */
public class PressableDrawable extends StateListDrawable {
	/**
	 * Corner radius handed to RoundedDrawable when an int-colour constructor is given no radius.
	 */
	private static final float DEFAULT_RADIUS = 5;

	/**
	 * The normal colour is also used as the disabled colour.
	 */
	public PressableDrawable(int background, int pressedBackground) {
		this(DEFAULT_RADIUS, background, pressedBackground, background);
	}

	public PressableDrawable(int background, int pressedBackground,
			int disableBackground) {
		this(DEFAULT_RADIUS, background, pressedBackground, disableBackground);
	}
	
	public PressableDrawable(Drawable backgroundStateDrawable, Drawable pressedStateDrawable) {
		applyStates(backgroundStateDrawable, pressedStateDrawable,
				backgroundStateDrawable);
	}
	
	public PressableDrawable(Drawable backgroundStateDrawable,
			Drawable pressedStateDrawable, Drawable disableStateDrawable) {
		applyStates(backgroundStateDrawable, pressedStateDrawable,
				disableStateDrawable);
	}

	/**
	 * The selected entry comes first, so a selected view shows it in every state.
	 */
	public PressableDrawable(Drawable backgroundStateDrawable,
			Drawable pressedStateDrawable, Drawable disableStateDrawable,
			Drawable selectedStateDrawable) {
		addState(new int[] { android.R.attr.state_selected },
				selectedStateDrawable);
		applyStates(backgroundStateDrawable, pressedStateDrawable,
				disableStateDrawable);
	}
	
	public PressableDrawable(float radius, int background,
			int pressedBackground, int disableBackground) {
		RoundedDrawable normalDrawable = new RoundedDrawable(background, radius);
		RoundedDrawable pressedDrawable = new RoundedDrawable(pressedBackground, radius);
		RoundedDrawable disableDrawable = new RoundedDrawable(disableBackground, radius);
		applyStates(normalDrawable, pressedDrawable, disableDrawable);
	}
	
	public PressableDrawable(float radius,
			Drawable backgroundStateDrawable, Drawable pressedStateDrawable) {
		applyStates(backgroundStateDrawable, pressedStateDrawable,
				backgroundStateDrawable);
	}

	/**
	 * StateListDrawable picks the first entry whose required states all match, so the order
	 * matters. A view in state {pressed, enabled} takes the first entry and shows the pressed
	 * drawable. {focused, enabled} picks the second entry, which is also the pressed drawable.
	 * Plain {enabled} falls to the third entry, the normal background, and a view without
	 * state_enabled matches the fourth, the disabled drawable.
	 */
	private void applyStates(Drawable backgroundStateDrawable,
			Drawable pressedStateDrawable, Drawable disableStateDrawable) {
		addState(new int[] { android.R.attr.state_pressed,
				android.R.attr.state_enabled }, pressedStateDrawable);

		addState(new int[] { android.R.attr.state_focused,
				android.R.attr.state_enabled }, pressedStateDrawable);

		addState(new int[] { android.R.attr.state_enabled },
				backgroundStateDrawable);
		addState(new int[] { -android.R.attr.state_enabled },
				disableStateDrawable);

		addState(new int[] { android.R.attr.state_focused },
				pressedStateDrawable);

		// An empty state set matches any state, so this entry is the catch-all.
		addState(new int[] {}, backgroundStateDrawable);
	}
}

/*
 * Callback interface whose single method, onSelect, receives an int position.
 */
package com.veldezo.shoumeng.sdk.game.callback;

public interface SelectListener {
	public void onSelect(int position);
}

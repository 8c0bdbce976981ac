/*
 * Callback interface with one no-argument method, onComplete, for implementers to fill in.
 */
package com.veldezo.shoumeng.sdk.game.callback;

public interface CompleteListener {
	public void onComplete();
}

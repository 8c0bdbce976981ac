package com.veldezo.shoumeng.sdk.game.callback;

import com.veldezo.shoumeng.sdk.game.model.GameConfig;

/**
 * Result of the SDK activation (game-config fetch); exactly one method is meant to report the outcome.
 */
public interface ActivateCallback {
	public void onSuccess(GameConfig gameConfig);
	/**
	 * Failure delivers no GameConfig, only a code and a message.
	 */
	public void onFailure(int errorCode, String errorMsg);
}

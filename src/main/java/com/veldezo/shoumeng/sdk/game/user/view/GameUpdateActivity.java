/*
 * Shows an UpdateDialogView, built with the "url" intent extra, as the entire content of the
 * activity.
 */
package com.veldezo.shoumeng.sdk.game.user.view;

import android.app.Activity;
import android.os.Bundle;

public class GameUpdateActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UpdateDialogView gameUpdateView = new UpdateDialogView(this, getIntent()
				.getStringExtra("url"));
		setContentView(gameUpdateView);
	}

}

/*
 * Checks both buttons of the update prompt. The confirm button closes the dialog and starts an
 * ACTION_VIEW intent for the update address set on the SDK; the postpone button only closes it and
 * starts nothing.
 */
package com.veldezo.shoumeng.sdk.game.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.veldezo.shoumeng.sdk.StandInTestCase;
import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.user.Views;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The update prompt opens the update address, or just closes. */
public class UpdateDialogTest extends StandInTestCase {

	@Test
	public void updateNowOpensTheUpdateUrlAndLaterOnlyCloses() throws Exception {
		// The address is set on the SDK instance before the dialog exists, and the view intent
		// must carry exactly this value.
		GameSDK.getInstance(context).updateUrl = "http://www.update.example/game.apk";
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		UpdateDialog dialog = new UpdateDialog(activity);
		dialog.show();
		Views.text(dialog.getWindow().getDecorView(), "游戏更新");
		Views.click(dialog.getWindow().getDecorView(), "立即更新");
		assertFalse(dialog.isShowing());
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("http://www.update.example/game.apk", open.getDataString());

		// A fresh dialog is needed because the first one was dismissed. getNextStartedActivity
		// already took the earlier intent off the queue, so the null below means the second button
		// started nothing.
		dialog = new UpdateDialog(activity);
		dialog.show();
		Views.click(dialog.getWindow().getDecorView(), "下次再说");
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}

/*
 * Shows the recharge help dialog over a Robolectric activity and clicks its phone number, which
 * must start a dial intent for that number. It then clicks the further-help entry: the help dialog
 * must close and a contact-service dialog must be showing in its place.
 */
package com.veldezo.shoumeng.sdk.game.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.veldezo.shoumeng.sdk.StandInTestCase;
import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.user.Views;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The recharge help dialog dials the service phone and leads on to the contact dialog. */
public class RechargeHelpDialogTest extends StandInTestCase {

	@Test
	public void rechargeHelpDialsAndLeadsToTheContactDialog() throws Exception {
		GameSDK.getInstance(context);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		RechargeHelpDialog help = new RechargeHelpDialog(activity);
		help.show();
		Views.click(help.getWindow().getDecorView(), "4001234567");
		// ACTION_DIAL only opens the dialer, so no call permission is involved; the intent is read
		// from the activity the dialog was built on.
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4001234567", dial.getDataString());

		Views.click(help.getWindow().getDecorView(), "查看更多帮助信息");
		assertFalse(help.isShowing());
		// ShadowDialog keeps the most recently shown dialog, so this holds only if the contact
		// dialog was shown after the help dialog.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ContactServiceDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}
}

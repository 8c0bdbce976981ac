/*
 * Checks both buttons of the forced-update screen. The update button starts an ACTION_VIEW intent
 * for the url extra and finishes the screen. The later button only finishes it.
 */
package com.veldezo.shoumeng.sdk.game.user.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.veldezo.shoumeng.sdk.StandInTestCase;
import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.user.Views;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The forced-update screen opens its url and closes. */
public class GameUpdateActivityTest extends StandInTestCase {

	@Test
	public void updateOpensTheUrlAndLaterCloses() throws Exception {
		// The SDK singleton is created with the context before the screen is built.
		GameSDK.getInstance(context);
		Intent intent = new Intent(context, GameUpdateActivity.class).putExtra("url", "http://www.update.example/game.apk");
		GameUpdateActivity activity = Robolectric.buildActivity(GameUpdateActivity.class, intent).setup().get();
		Views.click(activity.getWindow().getDecorView(), "立即更新");
		assertTrue(activity.isFinishing());
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("http://www.update.example/game.apk", open.getDataString());

		// A new screen is built from the same intent because the first one is already finishing.
		activity = Robolectric.buildActivity(GameUpdateActivity.class, intent).setup().get();
		Views.click(activity.getWindow().getDecorView(), "下次再说");
		assertTrue(activity.isFinishing());
	}
}

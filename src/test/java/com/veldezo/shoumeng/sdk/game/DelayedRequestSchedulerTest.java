/*
 * Checks, against the test server, that the statistics report is sent once the main looper has
 * advanced 10 s after login, and that the email check follows 10 s later. It also checks that the
 * email flag this check stores shows or hides the email options on two screens.
 */
package com.veldezo.shoumeng.sdk.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.veldezo.shoumeng.sdk.StandInTestCase;
import com.veldezo.shoumeng.sdk.game.activity.dialog.FindPasswordVerifyView;
import com.veldezo.shoumeng.sdk.game.panel.AccountBindPanel;
import com.veldezo.shoumeng.sdk.game.user.Views;
import com.veldezo.shoumeng.sdk.request.EmailChecker;
import com.veldezo.shoumeng.sdk.util.RequestUtil;
import com.veldezo.shoumeng.sdk.widget.button.PhoneButton;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** The statistics report and the email switch, started with the SDK. */
public class DelayedRequestSchedulerTest extends StandInTestCase {

	@Test
	public void statisticsAt10sThenTheEmailSwitchAt20s() throws Exception {
		logIn("alice01", "secret1");
		// Nothing is reported at login time; the report waits on a delayed main-looper task.
		assertNull(server.lastBody("/api/sdk_statis"));
		ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
		// Advancing the clock only starts the request, which runs on a background thread, so the
		// test polls for it.
		waitUntil(() -> server.lastBody("/api/sdk_statis") != null);
		JSONObject stats = new JSONObject(server.lastBody("/api/sdk_statis"));
		assertEquals(1, stats.getInt("app_id"));
		assertEquals(1001, stats.getInt("channel_id"));
		assertEquals("2.5.3", stats.getString("sdk_version_name"));
		assertFalse(RequestUtil.isEmailOpen(context));

		ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
		// Another 10 s, 20 s after the start, triggers the email check.
		waitUntil(() -> RequestUtil.isEmailOpen(context));
		// The email check posts the logged-in account as a form field.
		assertEquals("login_account=alice01", server.lastBody("/api/check_email/is_email"));
	}

	@Test
	public void theEmailSwitchShowsAndHidesTheEmailOptions() throws Exception {
		logIn("alice01", "secret1");
		// Calls the checker directly instead of waiting for the delayed run.
		EmailChecker.checkEmail(context);
		waitUntil(() -> RequestUtil.isEmailOpen(context));
		assertEmailOptions(View.VISIBLE);

		server.setEmailOpen(false);
		EmailChecker.checkEmail(context);
		waitUntil(() -> !RequestUtil.isEmailOpen(context));
		assertEmailOptions(View.GONE);
	}

	/** The bind-email button of account security and the email route of find-password. */
	private void assertEmailOptions(int visibility) {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AccountBindPanel panel = new AccountBindPanel(activity, "账号安全", GameSDK.getInstance().getUserInfo());
		assertEquals(visibility, Views.all(panel, PhoneButton.class).get(2).getVisibility()); // bind, unbind, email
		assertEquals(visibility, Views.text(new FindPasswordVerifyView(activity), "邮箱验证").getVisibility());
	}
}

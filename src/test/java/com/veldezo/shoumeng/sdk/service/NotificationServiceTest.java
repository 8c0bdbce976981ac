/*
 * Tests NotificationService from login to opened message. A login on LoginActivity sends the
 * service its start intent, and the service built from that intent schedules a repeating alarm.
 * The alarm's saved intent is delivered back to onStartCommand to poll the server for messages.
 * Each posted notification's content intent is in turn delivered to the service, which must start
 * GeneralWebActivity for that message. Start ids rise 1, 2, 3 to follow these steps in order.
 */
package com.veldezo.shoumeng.sdk.service;

import static com.veldezo.shoumeng.sdk.game.user.Views.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.veldezo.shoumeng.sdk.StandInTestCase;
import com.veldezo.shoumeng.sdk.game.activity.LoginActivity;
import com.veldezo.shoumeng.sdk.game.model.UserInfo;
import com.veldezo.shoumeng.sdk.game.user.view.GeneralWebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

public class NotificationServiceTest extends StandInTestCase {

	/**
	 * Handed to openLoginScreen, which is expected to store the logged-in user in slot 0; the
	 * array lets the waitUntil lambda see that update.
	 */
	private final UserInfo[] user = new UserInfo[1];

	/** Logs in on the login screen and returns the service start it sends. */
	private Intent logInOnScreen(String account) throws Exception {
		server.addAccount(account, "secret1");
		LoginActivity login = openLoginScreen(user);
		View root = login.getWindow().getDecorView();
		type(root, 0, account);
		type(root, 1, "secret1");
		click(root, "立即登录");
		waitUntil(() -> user[0] != null);
		// The service start the login sent is read from the application's record of started
		// services.
		return shadowOf((Application) context).getNextStartedService();
	}

	@Test
	public void pollsOnItsAlarmAndTappingOpensTheMessage() throws Exception {
		Intent start = logInOnScreen("alice");
		NotificationService service = Robolectric.buildService(NotificationService.class, start).create()
				.startCommand(0, 1).get();
		ScheduledAlarm alarm = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
				.getNextScheduledAlarm();
		// The poll repeats every 300000 ms, that is five minutes.
		assertEquals(300000L, alarm.getIntervalMs());

		server.addMessage("alice", "活动", "今晚双倍经验");
		// The alarm is not waited for; its saved intent goes straight to the service, as the alarm
		// would deliver it.
		service.onStartCommand(shadowOf(alarm.operation).getSavedIntent(), 0, 2);
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		waitUntil(() -> shadowOf(manager).size() == 1);
		Notification posted = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("今晚双倍经验", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

		// The service, not the notification, starts the page, so the started activity is read from
		// the service's shadow.
		service.onStartCommand(shadowOf(posted.contentIntent).getSavedIntent(), 0, 3);
		Intent page = shadowOf(service).getNextStartedActivity();
		assertEquals(GeneralWebActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("活动", page.getStringExtra("intent_tittle"));
		// The message URL carries the account and the session id from the login as query
		// parameters.
		assertEquals("http://m.gamecenter.example/message/index?login_account=alice&session_id="
				+ user[0].getSessionId(), page.getStringExtra("intent_url"));
	}

	@Test
	public void eachMessageOfAFetchIsShownAndOpensWithItsOwnTitle() throws Exception {
		Intent start = logInOnScreen("bob");
		NotificationService service = Robolectric.buildService(NotificationService.class, start).create()
				.startCommand(0, 1).get();
		Intent poll = shadowOf(shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
				.getNextScheduledAlarm().operation).getSavedIntent();
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		server.addMessage("bob", "第一条", "内容");
		server.addMessage("bob", "第二条", "内容");
		service.onStartCommand(poll, 0, 2);
		// Two messages in one fetch must give two notifications, not one replacing the other.
		waitUntil(() -> shadowOf(manager).size() == 2);
		for (Notification posted : shadowOf(manager).getAllNotifications()) {
			// Each tap must open a page titled with that notification's own title, so the two
			// intents must not share or overwrite their extras.
			service.onStartCommand(shadowOf(posted.contentIntent).getSavedIntent(), 0, 3);
			assertEquals(posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString(),
					shadowOf(service).getNextStartedActivity().getStringExtra("intent_tittle"));
		}
	}
}

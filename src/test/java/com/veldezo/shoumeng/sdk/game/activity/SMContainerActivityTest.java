/*
 * Opens SMContainerActivity with an intent carrying intent_type, intent_tittle and intent_url, all
 * built by open. For each type it checks which page view appears, that the title shows, and that
 * the page's close button finishes the activity. The types and views arrays are paired by index,
 * so a new type needs its view at the same position. Web-content types load intent_url into a
 * ServiceContentView; the message page lists the server's messages. A second test checks that the
 * bind-phone page's countdown thread ends when the activity is destroyed.
 */
package com.veldezo.shoumeng.sdk.game.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.HandlerThread;
import android.view.View;
import android.widget.ListView;

import com.veldezo.shoumeng.sdk.StandInTestCase;
import com.veldezo.shoumeng.sdk.game.PageNames;
import com.veldezo.shoumeng.sdk.game.activity.dialog.PhoneBindView;
import com.veldezo.shoumeng.sdk.game.activity.dialog.ServiceContentView;
import com.veldezo.shoumeng.sdk.game.panel.NoticeView;
import com.veldezo.shoumeng.sdk.game.panel.AccountCenterPanel;
import com.veldezo.shoumeng.sdk.game.titlebar.TitleBar;
import com.veldezo.shoumeng.sdk.game.user.Views;
import com.veldezo.shoumeng.sdk.game.view.page.CouponView;
import com.veldezo.shoumeng.sdk.game.view.page.ExchangeCodeView;
import com.veldezo.shoumeng.sdk.game.view.page.SafeBoxView;
import com.veldezo.shoumeng.sdk.game.widget.RetreatButton;
import com.veldezo.shoumeng.sdk.widget.button.CloseButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** SMContainerActivity shows the page its intent_type names; the page's back button closes it. */
public class SMContainerActivityTest extends StandInTestCase {

	@Test
	public void eachIntentTypeShowsItsPageAndItsBackButtonClosesIt() throws Exception {
		// Two messages for the logged-in user give the message list its two rows.
		logIn("alice01", "secret1");
		server.addMessage("alice01", "开服通知", "新服开启");
		server.addMessage("alice01", "维护通知", "停服维护");
		String[] types = { PageNames.TYPE_MESSAGE, PageNames.TYPE_EXCHANGE_CODE, PageNames.TYPE_COUPON,
				PageNames.TYPE_SAFE_BOX, PageNames.TYPE_ACCOUNT, PageNames.TYPE_GIFT_BAG, PageNames.TYPE_GIFT_CODE,
				PageNames.TYPE_PLAY_GAME, PageNames.TYPE_GAME_ORDER, PageNames.TYPE_SERVICE };
		Class<?>[] views = { NoticeView.class, ExchangeCodeView.class, CouponView.class, SafeBoxView.class,
				AccountCenterPanel.class, ServiceContentView.class, ServiceContentView.class, ServiceContentView.class,
				ServiceContentView.class, ServiceContentView.class };
		for (int i = 0; i < types.length; i++) {
			SMContainerActivity activity = open(types[i]);
			View root = activity.getWindow().getDecorView();
			// The type is the assertion message, so a failure names the page.
			assertEquals(types[i], 1, Views.all(root, views[i].asSubclass(View.class)).size());
			Views.text(root, "标题" + types[i]);
			if (views[i] == ServiceContentView.class) {
				// Each of these types loads exactly the intent_url it was given.
				assertEquals("http://www.page.example/" + types[i],
						shadowOf(Views.all(root, ServiceContentView.class).get(0)).getLastLoadedUrl());
			} else if (views[i] == NoticeView.class) {
				ListView list = Views.all(root, ListView.class).get(0);
				// The messages load asynchronously, so the adapter may be missing or empty at
				// first.
				waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
				// a row scrolled back in reuses another row's view and must show its own message
				Views.text(list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list), "维护通知");
			}
			assertFalse(activity.isFinishing());
			// Taps the first close button found on the page.
			Views.all(root, CloseButton.class).get(0).performClick();
			assertTrue(types[i] + " closes", activity.isFinishing());
		}

		// the bind-phone page: a TitleBar whose back button closes it, or system back
		SMContainerActivity activity = open(PageNames.TYPE_BIND_PHONE);
		View root = activity.getWindow().getDecorView();
		assertEquals(1, Views.all(root, TitleBar.class).size());
		assertEquals(1, Views.all(root, PhoneBindView.class).size());
		Views.text(root, "不再提示").performClick(); // shown after login; ticking it is saved
		assertEquals("已设置不再提醒，可进入用户中心进行手机绑定", ShadowToast.getTextOfLatestToast());
		Views.all(root, RetreatButton.class).get(0).performClick();
		assertTrue(activity.isFinishing());
		// Reopened to check that system back also closes it.
		activity = open(PageNames.TYPE_BIND_PHONE);
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void theBindPhonePageEndsItsCountdownThreadWhenDestroyed() throws Exception {
		logIn("alice01", "secret1");
		ActivityController<SMContainerActivity> page = Robolectric.buildActivity(SMContainerActivity.class,
				new Intent(context, SMContainerActivity.class).putExtra("intent_type", PageNames.TYPE_BIND_PHONE)).setup();
		PhoneBindView view = Views.all(page.get().getWindow().getDecorView(), PhoneBindView.class).get(0);
		// The thread is read before destroy while the view still holds it; it may end some time
		// after destroy returns, hence the wait.
		HandlerThread count = ReflectionHelpers.getField(view, "countdownThread");
		page.destroy();
		waitUntil(() -> !count.isAlive());
	}

	private SMContainerActivity open(String type) {
		Intent intent = new Intent(context, SMContainerActivity.class).putExtra("intent_type", type)
				.putExtra("intent_tittle", "标题" + type).putExtra("intent_url", "http://www.page.example/" + type);
		return Robolectric.buildActivity(SMContainerActivity.class, intent).setup().get();
	}
}

/*
 * Tests PaymentRecordView, which loads the user's orders and filters them by tab. shown clicks a
 * tab and returns the list's row count straight away, so tab changes filter records already
 * loaded. Both constructors, by UserInfo and by account name, load the logged-in user's records.
 */
package com.veldezo.shoumeng.sdk.game.activity.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;

import com.veldezo.shoumeng.sdk.StandInTestCase;
import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.user.Views;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The payment records: one request, then the tabs filter by pay result (成功 first). */
public class PaymentRecordViewTest extends StandInTestCase {

	@Test
	public void theTabsFilterTheRecordsByState() throws Exception {
		logIn("alice01", "secret1");
		server.addOrder("alice01", 6, false);
		server.addOrder("alice01", 30, false);
		PaymentRecordView view = open();
		// The view opens on 成功. With no successful order it toasts instead of showing rows.
		waitUntil(() -> "没有该选项的数据".equals(ShadowToast.getTextOfLatestToast())); // no successful one
		assertEquals(2, shown(view, "全部"));
		assertEquals(2, shown(view, "失败"));

		server.addOrder("alice01", 68, true);
		PaymentRecordView again = open();
		ListView list = Views.all(again, ListView.class).get(0);
		// A fresh view after a successful order is added opens on 成功 with its one row.
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		assertEquals(3, shown(again, "全部"));
		assertEquals(2, shown(again, "失败"));
		assertEquals(1, shown(again, "成功"));
	}

	@Test
	public void theAccountConstructorLoadsTheLoggedInUsersRecords() throws Exception {
		logIn("alice01", "secret1");
		server.addOrder("alice01", 68, true);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PaymentRecordView view = new PaymentRecordView(activity, "alice01");
		activity.setContentView(view);
		ListView list = Views.all(view, ListView.class).get(0);
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
	}

	private PaymentRecordView open() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PaymentRecordView view = new PaymentRecordView(activity, GameSDK.getInstance().getUserInfo());
		activity.setContentView(view);
		return view;
	}

	/**
	 * No wait after the click: the count is read as soon as the tab is tapped.
	 */
	private static int shown(PaymentRecordView view, String tab) {
		Views.click(view, tab);
		return Views.all(view, ListView.class).get(0).getAdapter().getCount();
	}
}

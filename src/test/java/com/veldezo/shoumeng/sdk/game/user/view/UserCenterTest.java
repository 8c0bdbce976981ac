/*
 * Opens the user centre MainActivity the way the float menu's user item does and taps its items by
 * text. Each check looks at the intent an item started, or at the dialog or toast it showed
 * instead. Server tasks, the pay password and the email switch are set per test to steer which
 * branch an item takes. next() consumes the centre's next started activity, so each check reads a
 * new intent, and null means nothing was started.
 */
package com.veldezo.shoumeng.sdk.game.user.view;

import static com.veldezo.shoumeng.sdk.game.user.Views.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.veldezo.shoumeng.sdk.StandInTestCase;
import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.PageNames;
import com.veldezo.shoumeng.sdk.game.dialog.InstallPromptDialog;
import com.veldezo.shoumeng.sdk.game.dialog.PasswordDialog;
import com.veldezo.shoumeng.sdk.game.model.UserInfo;
import com.veldezo.shoumeng.sdk.util.RequestUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class UserCenterTest extends StandInTestCase {

	private MainActivity center;

	/** Logs in and opens the user centre as the float menu's 用户 item does. */
	private MainActivity open(String account) throws Exception {
		logIn(account, "secret1");
		Intent intent = new Intent(context, MainActivity.class);
		intent.putExtra("intent_type", PageNames.PAGE_USER_CENTER);
		intent.putExtra("intent_tittle", "用户中心");
		center = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		return center;
	}

	private Intent next() {
		return shadowOf(center).getNextStartedActivity();
	}

	@Test
	public void floatMenuUserItemShowsProfileAndTaskBadge() throws Exception {
		server.setTasks(3);
		open("alice");
		// Profile and badge fill in asynchronously, so both are awaited; the level label uses a
		// full-width space.
		waitUntil(() -> center.contentView.getInfoView().getText().toString().contains("等　级：1")
				&& center.contentView.rebateBadge.getVisibility() == View.VISIBLE);

		assertEquals("alice", center.contentView.getNameView().getText().toString());
		// The badge shows the task count set on the server.
		assertEquals("3", center.contentView.rebateBadge.getText().toString());
	}

	@Test
	public void companionAppItemAsksToInstallWhenAppIsMissing() throws Exception {
		server.setTasks(2);
		open("bob");
		waitUntil(() -> center.contentView.rebateBadge.getVisibility() == View.VISIBLE);

		click(center.contentView, "任务中心");
		// Tapping the item hides the badge even though the app is not installed.
		assertEquals(View.GONE, center.contentView.rebateBadge.getVisibility());
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertTrue(prompt instanceof InstallPromptDialog && prompt.isShowing());
		// Nothing is started until the install prompt is confirmed.
		assertNull(next());

		click(prompt.getWindow().getDecorView(), "安装");
		assertEquals("market://details?id=mobi.shoumeng.wanjingyou", next().getDataString());
	}

	@Test
	public void gameRecordItemOpensSessionPage() throws Exception {
		open("carol");
		UserInfo user = GameSDK.getInstance().getUserInfo();
		click(center.contentView, "游戏记录");

		Intent page = next();
		assertEquals(GeneralWebActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("游戏记录", page.getStringExtra("intent_tittle"));
		// The page URL carries the login account and the current session id.
		assertEquals("http://m.gamecenter.example/user/game_record?login_account=carol&session_id="
				+ user.getSessionId(), page.getStringExtra("intent_url"));
	}

	@Test
	public void rechargeRecordsAskForThePayPasswordOnce() throws Exception {
		open("dave");
		// Set after the centre is open, yet the dialog still appears on the tap.
		server.setPayPassword("dave", "pay123");
		click(center.contentView, "充值记录");
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof PasswordDialog);
		Dialog dialog = ShadowDialog.getLatestDialog();
		View form = dialog.getWindow().getDecorView();

		click(form, "提交");
		// An empty submission is rejected on the spot.
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		type(form, 0, "wrong1");
		click(form, "提交");
		waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// A wrong password starts no page.
		assertNull(next());

		type(form, 0, "pay123");
		click(form, "提交");
		waitUntil(() -> !dialog.isShowing());
		assertEquals("充值记录", next().getStringExtra("intent_tittle"));

		// verified once: the next tap opens the page without asking
		click(center.contentView, "充值记录");
		assertEquals("充值记录", next().getStringExtra("intent_tittle"));
	}

	@Test
	public void rechargeRecordsOpenDirectlyWithoutPayPassword() throws Exception {
		open("erin");
		click(center.contentView, "充值记录");
		// Without a pay password the records page opens at once and no dialog is shown.
		waitUntil(() -> shadowOf(center).peekNextStartedActivity() != null);

		assertTrue(next().getStringExtra("intent_url").startsWith("http://m.gamecenter.example/user/recharge_record?"));
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void accountItemsOpenTheScreenForTheBinding() throws Exception {
		open("fred");
		click(center.contentView, "绑定邮箱");
		// With the email switch at its default, binding email only shows a toast and starts
		// nothing.
		assertEquals("邮箱功能维护中，请使用手机短信服务", ShadowToast.getTextOfLatestToast());
		assertNull(next());

		RequestUtil.setEmailOpen(context, 1);
		click(center.contentView, "绑定邮箱");
		// type_tag values match UserActivity's forms: 1 for email, 3 for the password, 2 for the
		// phone.
		assertEquals(1, next().getIntExtra("type_tag", 0));
		click(center.contentView, "修改密码");
		assertEquals(3, next().getIntExtra("type_tag", 0));
		click(center.contentView, "绑定手机");
		assertEquals(2, next().getIntExtra("type_tag", 0));

		UserInfo user = GameSDK.getInstance().getUserInfo();
		// Once the user has an email and a phone, the same items open the unbind forms, 5 and 4.
		user.setEmail("fred@mail.example");
		user.setPhone("138***5678");
		click(center.contentView, "绑定邮箱");
		assertEquals(5, next().getIntExtra("type_tag", 0));
		click(center.contentView, "绑定手机");
		assertEquals(4, next().getIntExtra("type_tag", 0));
	}
}

/*
 * Drives the find-password flow from the login screen, through the verify form, to the reset form.
 * The test server holds the accounts, their bound phones or emails, and the codes it sends.
 * openFindPassword opens the login screen and taps 找回密码. sendCode builds on it by typing an
 * account, choosing a route and waiting for the ResetPasswordView. submit clears the toast record,
 * taps a button and waits for the next toast. openFindPassword sets login, root and loggedIn, so
 * each test must go through these helpers before asserting on them.
 */
package com.veldezo.shoumeng.sdk.game.activity;

import static com.veldezo.shoumeng.sdk.game.user.Views.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.veldezo.shoumeng.sdk.StandInTestCase;
import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.activity.dialog.FindPasswordVerifyView;
import com.veldezo.shoumeng.sdk.game.activity.dialog.ResetPasswordView;
import com.veldezo.shoumeng.sdk.game.dialog.ContactServiceDialog;
import com.veldezo.shoumeng.sdk.game.model.UserInfo;
import com.veldezo.shoumeng.sdk.util.RequestUtil;
import com.veldezo.shoumeng.sdk.widget.button.LoginReturnButton;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class FindPasswordTest extends StandInTestCase {

	/**
	 * Set by openFindPassword; tests read isFinishing on it to learn whether a flow closed the
	 * login screen.
	 */
	private LoginActivity login;
	/**
	 * Decor view of the login window, searched for views that only appear after a click, such as
	 * the reset form.
	 */
	private View root;
	/**
	 * Passed to openLoginScreen, which fills slot 0 with the user once a login succeeds; it stays
	 * null until then, so tests poll it with waitUntil.
	 */
	private final UserInfo[] loggedIn = new UserInfo[1];

	/** The game asks for the login screen; the player taps 找回密码 there. */
	private FindPasswordVerifyView openFindPassword() throws Exception {
		login = openLoginScreen(loggedIn);
		root = login.getWindow().getDecorView();
		click(root, "找回密码");
		// The verify form is looked up right after the click with no wait, so it must be added
		// synchronously by the tap.
		return all(root, FindPasswordVerifyView.class).get(0);
	}

	/** Sends the code by the given route and returns the reset form that opens. */
	private ResetPasswordView sendCode(String account, String route) throws Exception {
		FindPasswordVerifyView find = openFindPassword();
		// Field 0 of the verify form is the account.
		type(find, 0, account);
		click(find, route);
		// The reset form appears only after the server answers the send-code request, so a plain
		// lookup here could find nothing.
		waitUntil(() -> !all(root, ResetPasswordView.class).isEmpty());
		return all(root, ResetPasswordView.class).get(0);
	}

	private String submit(View form, String button) throws Exception {
		// Clearing first means a toast left over from an earlier step cannot end the wait; only a
		// toast caused by this click does.
		ShadowToast.reset();
		click(form, button);
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * Phone route: the code is taken from server.lastCode and typed into field 0, with the new
	 * password in field 1. Success logs in, finishes the login screen and leaves the new password
	 * on the first saved account.
	 */
	@Test
	public void resetByPhoneCodeLogsInWithTheNewPassword() throws Exception {
		server.addAccount("alice", "old123");
		server.setPhone("alice", "13800138000");
		ResetPasswordView reset = sendCode("alice", "手机验证");
		type(reset, 0, server.lastCode("alice"));
		type(reset, 1, "new456");
		click(reset, "重置密码进入游戏");

		waitUntil(() -> loggedIn[0] != null);
		assertEquals("alice", loggedIn[0].getLoginAccount());
		assertTrue(login.isFinishing());
		assertEquals("new456", GameSDK.getInstance().getAccountList().get(0).get("password"));
	}

	@Test
	public void resetByEmailSendsTheAddress() throws Exception {
		server.addAccount("bob", "old123");
		server.setEmail("bob", "bob@mail.example");
		// The email route has to be switched on; without this the 邮箱验证 button stays GONE, as the
		// next test checks.
		RequestUtil.setEmailOpen(context, 1);
		ResetPasswordView reset = sendCode("bob", "邮箱验证");
		type(reset, 0, server.lastCode("bob"));
		type(reset, 1, "new456");
		click(reset, "重置密码进入游戏");

		waitUntil(() -> loggedIn[0] != null);
		// Reads the body the reset posted to the email-verify endpoint, to see that the bound
		// address went with it.
		JSONObject sent = new JSONObject(server.lastBody("/api/v1/reset_password_email_verify"));
		assertEquals("bob@mail.example", sent.getString("email"));
	}

	@Test
	public void findPasswordChecksTheAccountAndShowsServerMessage() throws Exception {
		server.addAccount("carol", "old123");
		FindPasswordVerifyView find = openFindPassword();
		// No setEmailOpen call in this test, so the email route is hidden.
		assertEquals(View.GONE, text(find, "邮箱验证").getVisibility());
		// Each submit waits for a fresh toast. An empty account, an unknown account (nobody) and
		// an account with no bound phone (carol) each get their own message, and no reset form
		// opens.
		assertEquals("账号不能为空", submit(find, "手机验证"));
		type(find, 0, "nobody");
		assertEquals("账号不存在", submit(find, "手机验证"));
		type(find, 0, "carol");
		assertEquals("未绑定手机", submit(find, "手机验证"));
		assertTrue(all(root, ResetPasswordView.class).isEmpty());

		// The return button hides the verify form as INVISIBLE, not GONE.
		all(find, LoginReturnButton.class).get(0).performClick();
		assertEquals(View.INVISIBLE, find.getVisibility());
	}

	@Test
	public void resetFormChecksFieldsAndShowsServerMessage() throws Exception {
		server.addAccount("dave", "old123");
		server.setPhone("dave", "13800138000");
		ResetPasswordView reset = sendCode("dave", "手机验证");
		// The fields are checked in turn. An empty code comes first. A 5-character password
		// (abcde) gets the length message. A 6-character one (abcdef) gets past that check to the
		// server, which refuses the wrong code 000000, and the login screen stays open.
		assertEquals("请输入校验码", submit(reset, "重置密码进入游戏"));
		type(reset, 0, "000000");
		type(reset, 1, "abcde");
		assertEquals("请输入大于6位字符的新密码", submit(reset, "重置密码进入游戏"));
		type(reset, 1, "abcdef");
		assertEquals("验证码错误", submit(reset, "重置密码进入游戏"));
		assertFalse(login.isFinishing());
	}

	@Test
	public void getCodeAgainSendsANewCodeThatResets() throws Exception {
		server.addAccount("erin", "old123");
		server.setPhone("erin", "13800138000");
		ResetPasswordView reset = sendCode("erin", "手机验证");
		String first = server.lastCode("erin");
		// The second Button in the reset form is the get-code-again button.
		Button again = all(reset, Button.class).get(1);
		assertTrue(again.isShown());

		ShadowToast.reset();
		again.performClick();
		// Runs the pending main-thread work so the button already shows its starting 60s label and
		// is disabled when read.
		shadowOf(Looper.getMainLooper()).idle(); // the one-second tick does not run on the main thread
		assertEquals("60s", again.getText().toString());
		assertFalse(again.isEnabled());
		waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
		// A new code was issued, the same reset form stays (still one), and the label counts down
		// two ticks to 58s.
		assertFalse(first.equals(server.lastCode("erin")));
		assertEquals(1, all(root, ResetPasswordView.class).size());
		waitUntil(() -> "58s".equals(again.getText().toString()));

		// The resent code, not the first one, completes the reset and logs in.
		type(reset, 0, server.lastCode("erin"));
		type(reset, 1, "new456");
		click(reset, "重置密码进入游戏");
		waitUntil(() -> loggedIn[0] != null);
	}

	/**
	 * The contact dialog lists the contacts the server activates. Tapping 800000000 starts an
	 * activity whose data is an mqqwpa chat URI with that number as uin. Tapping 400-000-0000
	 * starts one with a tel: URI.
	 */
	@Test
	public void contactServiceShowsTheActivatedContacts() throws Exception {
		FindPasswordVerifyView find = openFindPassword();
		click(find, "联系客服");
		ContactServiceDialog dialog = (ContactServiceDialog) ShadowDialog.getLatestDialog();
		View content = dialog.getWindow().getDecorView();
		text(content, "service@mail.example");

		click(content, "800000000");
		assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800000000&version=1",
				shadowOf(login).getNextStartedActivity().getDataString());
		click(content, "400-000-0000");
		assertEquals("tel:400-000-0000", shadowOf(login).getNextStartedActivity().getDataString());
	}
}

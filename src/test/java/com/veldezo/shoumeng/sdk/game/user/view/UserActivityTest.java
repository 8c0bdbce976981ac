/*
 * Exercises UserActivity's forms, picked by the type_tag extra: 1 binds email, 2 binds phone, 3
 * changes the login password, 4 and 5 unbind phone and email, 6 sets the pay password, and 0 is
 * rejected. Each test logs in a different account, types into edit texts by index, taps buttons by
 * their text and reads the toast the screen shows. Valid codes come from the server's last code
 * for that account. After each test the shared CodeButton countdown is run out, so the next test's
 * button is clickable.
 */
package com.veldezo.shoumeng.sdk.game.user.view;

import static com.veldezo.shoumeng.sdk.game.user.Views.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.TypedValue;
import android.view.View;

import com.veldezo.shoumeng.sdk.StandInTestCase;
import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.model.UserInfo;
import com.veldezo.shoumeng.sdk.widget.button.NavTabButton;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class UserActivityTest extends StandInTestCase {

	private UserActivity screen;
	private View root;

	/** Opens UserActivity with the type_tag the user centre sends. */
	private void open(int type) {
		Intent intent = new Intent(context, UserActivity.class).putExtra("type_tag", type);
		screen = Robolectric.buildActivity(UserActivity.class, intent).setup().get();
		root = screen.getWindow().getDecorView();
	}

	/** Clicks, waits for the reply, and returns the toast it shows. */
	private String submit(String button) throws Exception {
		// The toast is reset first, so the wait only sees a toast raised by this click and not one
		// left from an earlier step.
		ShadowToast.reset();
		click(root, button);
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * Found by class rather than by text, since the button's label turns into a countdown such as
	 * "59s" after a tap.
	 */
	private String codeButton() throws Exception {
		ShadowToast.reset();
		all(root, CodeButton.class).get(0).performClick();
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	private UserInfo user() {
		return GameSDK.getInstance().getUserInfo();
	}

	/** CodeButton's countdown is shared by all buttons: let it run out. */
	@After
	public void runOutCountdown() {
		// 61 seconds covers the 60-second countdown with one second to spare.
		ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
	}

	@Test
	public void bindPhoneWithSmsCode() throws Exception {
		logIn("alice", "secret1");
		open(2);
		type(root, 0, "13800138000");
		assertEquals("验证码已发送", codeButton());
		// Index 1 is the code field; the server's last code for the account is the one it sent.
		type(root, 1, server.lastCode("alice"));

		assertEquals("绑定成功", submit("绑定手机"));
		// The stored phone is masked: 13800138000 keeps "13800" and "000", and the middle three
		// digits become "***".
		assertEquals("13800***000", user().getPhone());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void bindPhoneChecksFieldsAndShowsServerMessage() throws Exception {
		logIn("bob", "secret1");
		open(2);
		// Ten digits, one short, are rejected before any request is made.
		type(root, 0, "1380013800");
		assertEquals("请输入正确的手机号码", codeButton());
		type(root, 0, "13800138000");
		// With a valid phone but an empty code, the submit stops at the code check.
		assertEquals("请输入校验码", submit("绑定手机"));
		type(root, 1, "000000");
		assertEquals("验证码错误", submit("绑定手机"));
		assertFalse(screen.isFinishing());
	}

	@Test
	public void codeButtonCountsDownSixtySeconds() throws Exception {
		logIn("carol", "secret1");
		open(2);
		CodeButton button = all(root, CodeButton.class).get(0);
		type(root, 0, "13800138000");
		codeButton();

		// One second into the 60-second countdown the label reads 59s and taps are ignored; 59
		// seconds later the label is restored and the button is clickable again.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals("59s", button.getText().toString());
		assertFalse(button.isClickable());
		ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
		assertEquals("获取验证码", button.getText().toString());
		assertTrue(button.isClickable());
	}

	@Test
	public void bindEmailChecksFieldsThenBinds() throws Exception {
		logIn("dave", "secret1");
		open(1);
		type(root, 0, "dave@");
		assertEquals("请输入正确的邮箱地址", codeButton());
		// An address with no dot in the domain fails the check; the plus sign and hyphen in the
		// next address pass.
		type(root, 0, "dave@mailexample"); // no dot in the domain
		assertEquals("请输入正确的邮箱地址", codeButton());
		type(root, 0, "dave+game@mail-box.example");
		assertEquals("验证码已发送", codeButton());
		assertEquals("请输入校验码", submit("绑定邮箱"));
		type(root, 1, "000000");
		assertEquals("验证码错误", submit("绑定邮箱"));

		type(root, 1, server.lastCode("dave"));
		assertEquals("绑定成功", submit("绑定邮箱"));
		assertEquals("dave+game@mail-box.example", user().getEmail());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void unbindPhoneNeedsTheCode() throws Exception {
		logIn("erin", "secret1");
		server.setPhone("erin", "13800138000");
		open(4);
		// The unbind form checks for a code even before any code has been requested.
		assertEquals("请输入校验码", submit("解绑手机"));
		assertEquals("验证码已发送", codeButton());
		// Index 0 here, because the unbind form has no phone field before the code field.
		type(root, 0, "000000");
		assertEquals("验证码错误", submit("解绑手机"));

		type(root, 0, server.lastCode("erin"));
		assertEquals("解绑成功", submit("解绑手机"));
		// Unbinding leaves an empty string as the phone, not null.
		assertEquals("", user().getPhone());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void unbindEmailNeedsTheCode() throws Exception {
		logIn("fred", "secret1");
		server.setEmail("fred", "fred@mail.example");
		open(5);
		// The email unbind form shows its own texts: a different message for the code request, and
		// a failed-unbind toast for a wrong code.
		assertEquals("获取验证码成功", codeButton());
		type(root, 0, "000000");
		assertEquals("解绑失败", submit("解除绑定"));

		type(root, 0, server.lastCode("fred"));
		assertEquals("解绑成功", submit("解除绑定"));
		assertEquals("", user().getEmail());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void changeLoginPasswordChecksFields() throws Exception {
		logIn("gina", "secret1");
		open(3);
		// Checks run in this order: original password length, new password length, confirmation
		// match, and only then the server's check of the original password.
		assertEquals("原密码不能少于6位", submit("确认修改"));
		// "wrong12" has seven characters, so it passes the length check and lets the next check
		// fire.
		type(root, 0, "wrong12");
		assertEquals("新密码不能少于6位", submit("确认修改"));
		type(root, 1, "newpass1");
		type(root, 2, "newpass2");
		assertEquals("确认密码和新密码必须一致", submit("确认修改"));
		type(root, 2, "newpass1");
		assertEquals("原密码错误", submit("确认修改"));

		type(root, 0, "secret1");
		assertEquals("密码修改成功,请牢记您的新密码", submit("确认修改"));
		assertTrue(screen.isFinishing());
		// The first entry of the saved account list now holds the new password.
		assertEquals("newpass1", GameSDK.getInstance().getAccountList().get(0).get("password"));
	}

	@Test
	public void tabBarTakesTheGivenTextSize() {
		// 20 is in sp; the expected pixel size converts it with the display metrics and is
		// compared within 0.01.
		NavTabView tabs = new NavTabView(context, new String[] {"登录密码", "支付密码"}, 20);
		assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, context.getResources().getDisplayMetrics()),
				all(tabs, NavTabButton.class).get(0).getTextSize(), 0.01f);
	}

	@Test
	public void payPasswordTabSendsToBindPhoneFirst() throws Exception {
		logIn("hank", "secret1");
		open(3);
		// An account without a phone is sent to the phone-binding form, type_tag 2, instead of
		// seeing the pay password tab.
		click(root, "支付密码");

		assertEquals("你未绑定手机，请绑定", ShadowToast.getTextOfLatestToast());
		assertEquals(2, shadowOf(screen).getNextStartedActivity().getIntExtra("type_tag", 0));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void setPayPasswordWithSmsCode() throws Exception {
		logIn("ivy", "secret1");
		server.setPhone("ivy", "13800138000");
		open(6);
		// Tapped directly, and the wait is on the server's code, because the toast is not checked
		// here.
		all(root, CodeButton.class).get(0).performClick();
		waitUntil(() -> server.lastCode("ivy") != null);

		assertEquals("请输入校验码", submit("确认修改"));
		type(root, 0, "000000");
		// "pay12" has five characters and is rejected; "pay123" passes, and the code itself is
		// only verified after both passwords match.
		type(root, 1, "pay12");
		assertEquals("请输入正确的密码", submit("确认修改"));
		type(root, 1, "pay123");
		type(root, 2, "pay124");
		assertEquals("两次密码不一致", submit("确认修改"));
		type(root, 2, "pay123");
		assertEquals("验证码错误", submit("确认修改"));

		type(root, 0, server.lastCode("ivy"));
		assertEquals("修改成功", submit("确认修改"));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void payPasswordHelpAndMissingType() throws Exception {
		logIn("jack", "secret1");
		open(6);
		click(root, "什么是支付密码？");
		Intent help = shadowOf(screen).getNextStartedActivity();
		assertEquals("https://www.paysdk.example/phone/pay_info.html", help.getStringExtra("intent_url"));
		assertTrue(help.getBooleanExtra("no_left", false));

		// type_tag 0 matches no form, so the screen shows an error toast and closes.
		open(0);
		assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
	}
}

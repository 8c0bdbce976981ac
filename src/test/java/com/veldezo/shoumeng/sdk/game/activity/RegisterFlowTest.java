/*
 * Before each test, opens the register screen from the login panel's register button and keeps the
 * RegisterActivity and its RegisterView. submit sets the account and password, taps register and
 * returns the latest toast at once. The tests check the generated account and password and the
 * log-in that follows, the form's rules, the server's refusal of a taken account, and back to
 * login.
 */
package com.veldezo.shoumeng.sdk.game.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;

import com.veldezo.shoumeng.sdk.StandInTestCase;
import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.activity.dialog.LoginPanel;
import com.veldezo.shoumeng.sdk.game.activity.dialog.RegisterView;
import com.veldezo.shoumeng.sdk.game.model.UserInfo;
import com.veldezo.shoumeng.sdk.game.user.Views;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Quick register, and the register form's account and password rules. */
public class RegisterFlowTest extends StandInTestCase {

	/**
	 * Filled with the user by the login callback once registration logs in; null until then.
	 */
	private final UserInfo[] registered = new UserInfo[1];
	private RegisterActivity register;
	private RegisterView form;

	@Before
	public void openRegisterFromLogin() throws Exception {
		LoginActivity login = openLoginScreen(registered);
		LoginPanel panel = ReflectionHelpers.getField(login, "loginView");
		Button.class.cast(ReflectionHelpers.getField(panel, "registerButton")).performClick();
		// The login screen finishes as it starts the register screen.
		assertTrue(login.isFinishing());
		register = Robolectric.buildActivity(RegisterActivity.class,
				shadowOf(login).getNextStartedActivity()).setup().get();
		form = ReflectionHelpers.getField(register, "registerView");
	}

	private String submit(String account, String password) {
		form.setAccount(account);
		form.setPassword(password);
		Button.class.cast(ReflectionHelpers.getField(form, "registerButton")).performClick();
		// Returns without waiting, so the result is current only for rules checked on the device;
		// server answers need waitUntil.
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void registersTheGeneratedAccountAndLogsItIn() throws Exception {
		final String account = form.getAccount();
		// The generated account is sm followed by 8 digits, e.g. sm12345678.
		assertTrue(account.matches("sm\\d{8}"));
		// the password is drawn apart from the account, masked, and told once in the toast
		assertTrue(form.getPassword().matches("\\d{8}"));
		assertEquals(form.getPassword(), form.getConfirm());
		// Field 1, the password, is masked.
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,
				Views.all(form, EditText.class).get(1).getInputType());
		assertEquals("随机生成帐号和密码：" + account + " / " + form.getPassword(), ShadowToast.getTextOfLatestToast());
		// Registering the prefilled pair logs it in, finishes the screen, saves it as the first
		// and remembered account, and leaves exactly one .png under shoumeng on external storage.
		Button.class.cast(ReflectionHelpers.getField(form, "registerButton")).performClick();
		waitUntil(() -> registered[0] != null);

		assertEquals(account, registered[0].getLoginAccount());
		assertTrue(register.isFinishing());
		assertEquals(account, GameSDK.getInstance().getAccountList().get(0).get("name"));
		assertEquals(account, GameSDK.getInstance().getSavedLoginAccount());
		File[] pictures = new File(Environment.getExternalStorageDirectory(), "shoumeng")
				.listFiles((dir, name) -> name.endsWith(".png"));
		assertEquals(1, pictures.length);
	}

	@Test
	public void formRulesRefuseBadInputAndTheServerRefusesATakenAccount() throws Exception {
		// Each rule in turn. abc12 has 5 characters. A 5-character password (12345) is too short.
		// An underscore or a hyphen is refused.
		assertEquals("请输入6-20位字母或数字组成的账号", submit("abc12", "secret1"));
		assertEquals("密码长度为6-20位字符", submit("player01", "12345"));
		assertEquals("用户名或密码不能包含中文或非法字符", submit("player_01", "secret1"));
		assertEquals("用户名或密码不能包含中文或非法字符", submit("player01", "secret-1"));

		server.addAccount("player01", "other1");
		submit("player01", "secret1");
		// Waits for the toast to change, since the taken-account refusal comes from the server;
		// the screen stays open.
		waitUntil(() -> !"用户名或密码不能包含中文或非法字符".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(register.isFinishing());

		// An account with @ and . passes the form and registers.
		submit("someone@mail.test", "secret1");
		waitUntil(() -> registered[0] != null);
		assertEquals("someone@mail.test", registered[0].getLoginAccount());
	}

	@Test
	public void backReturnsToLogin() {
		// Back starts LoginActivity and finishes the register screen.
		register.onBackPressed();
		Intent next = shadowOf(register).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(register.isFinishing());
	}
}

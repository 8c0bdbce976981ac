/*
 * Exercises login through ShouMengSDKManager and GameSDK. The game activity asks to log in, and
 * the SDK starts a LoginActivity. The tests fill the LoginPanel's private fields by reflection and
 * read what the listener recorded. openLogin initialises the SDK, builds a plain game Activity and
 * calls sdkLogin; startedLogin then builds the activity that game last started, so it must follow
 * a call that starts one. Tests cover the post-login notice, refused input, a sign mismatch, login
 * before init, saved accounts, switching account, and logout with the float window.
 */
package com.veldezo.shoumeng.sdk.game.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.veldezo.entity.SDKLoginInfo;
import com.veldezo.shoumeng.sdk.StandInTestCase;
import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.GameSDKLoginListener;
import com.veldezo.shoumeng.sdk.game.GameSDKSwitchAccountListener;
import com.veldezo.shoumeng.sdk.game.ShouMengSDKManager;
import com.veldezo.shoumeng.sdk.game.activity.dialog.LoginPanel;
import com.veldezo.shoumeng.sdk.game.floatview.FloatBox;
import com.veldezo.shoumeng.sdk.game.floatview.FloatWindowView;
import com.veldezo.shoumeng.sdk.game.model.UserInfo;
import com.veldezo.shoumeng.sdk.game.user.Views;
import com.veldezo.shoumeng.sdk.util.PreferenceHelper;
import com.veldezo.shoumeng.sdk.widget.button.DropdownImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

import java.util.List;
import java.util.Map;

/** Log in, saved accounts, switch account and log out. */
public class LoginFlowTest extends StandInTestCase {

	/**
	 * Last login callback: a UserInfo on success, "cancel" or "fail" otherwise, and null while
	 * none has come. JUnit builds a new test instance per method, so it starts empty in each test.
	 */
	private final Object[] result = new Object[1];

	private final GameSDKLoginListener listener = new GameSDKLoginListener() {
		@Override
		public void onLoginSuccess(UserInfo userInfo) {
			result[0] = userInfo;
		}

		@Override
		public void onLoginCancel() {
			result[0] = "cancel";
		}

		@Override
		public void onLoginFail() {
			result[0] = "fail";
		}
	};

	/**
	 * Set by openLogin or directly in switchesAccountAndLogsOut; startedLogin reads the next
	 * activity this one started.
	 */
	private Activity game;

	/** The game asks for the login screen; returns the screen the SDK started. */
	private LoginActivity openLogin() throws Exception {
		// Initialising must come first; loginBeforeInitIsRefused shows that without it no login
		// screen starts and only a toast appears.
		initSdk();
		game = Robolectric.buildActivity(Activity.class).setup().get();
		ShouMengSDKManager.getInstance(game).sdkLogin(new SDKLoginInfo(game, listener));
		return startedLogin();
	}

	private LoginActivity startedLogin() {
		// getNextStartedActivity takes the intent off the queue, so each call needs a fresh start
		// from the game activity.
		Intent intent = shadowOf(game).getNextStartedActivity();
		return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
	}

	/**
	 * The generic return lets callers assign the field to any type; a wrong guess fails only when
	 * the value is cast, with a ClassCastException.
	 */
	private static <T> T field(Object owner, String name) {
		return ReflectionHelpers.getField(owner, name);
	}

	private static LoginPanel panel(LoginActivity login) {
		return field(login, "loginView");
	}

	/**
	 * Sets both fields and taps login without waiting, so checks made on the device show their
	 * toast at once, while answers from the server need waitUntil.
	 */
	private static void submit(LoginActivity login, String account, String password) {
		LoginPanel panel = panel(login);
		EditText.class.cast(field(panel, "accountInput")).setText(account);
		EditText.class.cast(field(panel, "passwordInput")).setText(password);
		Button.class.cast(field(panel, "loginButton")).performClick();
	}

	@Test
	public void logsInShowsTheNoticeAndRemembersTheAccount() throws Exception {
		server.addAccount("player01", "secret1");
		server.setNotice("公告", "服务器维护");
		LoginActivity login = openLogin();
		submit(login, "player01", "secret1");
		// The notice dialog comes before the callback: result is still null until 进入游戏 is tapped.
		// A service with action com.meng.notification.start has already been started by then.
		waitUntil(() -> ShadowDialog.getLatestDialog() != null);

		Dialog notice = ShadowDialog.getLatestDialog();
		assertNull(result[0]);
		Intent service = shadowOf(login).getNextStartedService();
		assertEquals("com.meng.notification.start", service.getAction());
		Views.click(notice.getWindow().getDecorView(), "进入游戏");

		assertEquals("player01", ((UserInfo) result[0]).getLoginAccount());
		assertTrue(login.isFinishing());
		// A successful login saves both the account and the password as the remembered pair.
		assertEquals("player01", GameSDK.getInstance().getSavedLoginAccount());
		assertEquals("secret1", GameSDK.getInstance().getSavedPassword());
	}

	@Test
	public void refusesEmptyFieldsAndShowsTheServersMessage() throws Exception {
		server.addAccount("player01", "secret1");
		LoginActivity login = openLogin();
		// Empty account or password is refused at once; the toast is checked without waiting.
		submit(login, "", "secret1");
		assertEquals("请输入帐号", ShadowToast.getTextOfLatestToast());
		submit(login, "player01", "");
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

		submit(login, "player01", "wrong-pw");
		// Waits for the toast to change from the previous 请输入密码, since the wrong-password answer
		// arrives from the server later.
		waitUntil(() -> !"请输入密码".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		assertNull(result[0]);

		// Back on the login screen reports cancel to the game listener.
		login.onBackPressed();
		assertEquals("cancel", result[0]);
	}

	@Test
	public void badSignIsRefused() throws Exception {
		// Restarts the server with key another-key and points the SDK at it through the HttpUtil
		// server property. The login then reports fail, toasts 登录验证失败 and leaves no current user.
		server.stop();
		server = StandInServer.start("another-key");
		System.setProperty(com.veldezo.shoumeng.sdk.net.HttpUtil.SERVER_PROPERTY, server.baseUrl());
		server.addAccount("player01", "secret1");
		LoginActivity login = openLogin();
		submit(login, "player01", "secret1");
		waitUntil(() -> result[0] != null);

		assertEquals("fail", result[0]);
		assertEquals("登录验证失败", ShadowToast.getTextOfLatestToast());
		assertNull(GameSDK.getInstance().getUserInfo());
	}

	@Test
	public void loginBeforeInitIsRefused() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// No initSdk in this test, so the call is refused: no activity is started, only the toast.
		GameSDK.getInstance(context).login(activity, listener);
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals("初始化未完成,初始化后再进行登录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void savedAccountsPrefillListChooseDeleteAndClear() throws Exception {
		// The later save is listed first: the account field is prefilled with newer01, and row 0
		// of the dropdown list is newer01.
		logIn("older01", "pw1111");
		GameSDK.getInstance().saveLoginInfo("older01", "pw1111");
		GameSDK.getInstance().saveLoginInfo("newer01", "pw2222");
		LoginActivity login = openLogin();
		LoginPanel panel = panel(login);
		EditText account = field(panel, "accountInput");
		EditText password = field(panel, "passwordInput");
		assertEquals("newer01", account.getText().toString());

		DropdownImageView.class.cast(field(panel, "accountDropdownButton")).performClick();
		ListView list = field(panel, "accountList");
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("newer01", ((Map<?, ?>) list.getAdapter().getItem(0)).get("name"));
		// Choosing row 1 fills both fields from that saved entry (older01 / pw1111).
		shadowOf(list).performItemClick(1);
		assertEquals("older01", account.getText().toString());
		assertEquals("pw1111", password.getText().toString());

		DropdownImageView.class.cast(field(panel, "accountDropdownButton")).performClick();
		list.getAdapter().getView(0, null, list);
		// Deleting row 0 through the adapter's delete listener removes newer01 from the saved
		// list, leaving only older01.
		ReflectionHelpers.<com.veldezo.shoumeng.sdk.adapter.DeletableListAdapter.OnDeleteListener>getField(
				list.getAdapter(), "listener").onDelete(0);
		List<Map<String, String>> saved = GameSDK.getInstance().getAccountList();
		assertEquals(1, saved.size());
		assertEquals("older01", saved.get(0).get("name"));

		// The clear button empties both the account and the password field.
		ImageView.class.cast(field(panel, "clearButton")).performClick();
		assertEquals("", account.getText().toString());
		assertEquals("", password.getText().toString());
	}

	@Test
	public void switchesAccountAndLogsOut() throws Exception {
		server.addAccount("second01", "secret2");
		logIn("first001", "secret1");
		game = Robolectric.buildActivity(Activity.class).setup().get();
		final Object[] switched = new Object[1];
		GameSDKSwitchAccountListener switchListener = new GameSDKSwitchAccountListener() {
			@Override
			public void onSwitchAccountSuccess(UserInfo userInfo) {
				switched[0] = userInfo;
			}

			@Override
			public void onSwitchAccountCancel() {
				switched[0] = "cancel";
			}
		};
		// A null switch listener is refused with a toast before any login screen opens.
		GameSDK.getInstance().switchAccount(game, null);
		assertEquals("注销回调不能为null", ShadowToast.getTextOfLatestToast());

		GameSDK.getInstance().switchAccount(game, switchListener);
		// Backing out of the switch login reports cancel to the switch listener, not to the login
		// listener.
		startedLogin().onBackPressed();
		assertEquals("cancel", switched[0]);

		GameSDK.getInstance().switchAccount(game, switchListener);
		LoginActivity login = startedLogin();
		submit(login, "second01", "secret2");
		// A successful switch login reports the new user to the switch listener.
		waitUntil(() -> switched[0] instanceof UserInfo);
		assertEquals("second01", ((UserInfo) switched[0]).getLoginAccount());

		ShouMengSDKManager manager = ShouMengSDKManager.getInstance(game);
		// Showing the float window adds FloatBox's view to the game's window manager. Logout
		// removes it, clears the user and keeps its position.
		manager.sdkFloat(true);
		FloatWindowView floatView = ReflectionHelpers.getField(FloatBox.getInstance(), "floatView");
		ShadowWindowManagerImpl windows = Shadow.extract(game.getSystemService(Context.WINDOW_SERVICE));
		assertTrue(windows.getViews().contains(floatView));
		int userId = ((UserInfo) switched[0]).getUserId();
		manager.sdkLogout();
		assertNull(GameSDK.getInstance().getUserInfo());
		assertFalse(windows.getViews().contains(floatView));
		// The position is stored per user under floatbox_location_x_ followed by the user id; the
		// default -1 would mean nothing was saved.
		assertTrue(PreferenceHelper.getInstance(context).getInt("floatbox_location_x_" + userId, -1) >= 0);
	}
}

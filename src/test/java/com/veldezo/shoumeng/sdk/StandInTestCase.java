package com.veldezo.shoumeng.sdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.GameSDKInitListener;
import com.veldezo.shoumeng.sdk.game.GameSDKLoginListener;
import com.veldezo.shoumeng.sdk.game.LoginCallback;
import com.veldezo.shoumeng.sdk.game.ShouMengSDKManager;
import com.veldezo.shoumeng.sdk.game.activity.LoginActivity;
import com.veldezo.shoumeng.sdk.game.model.UserInfo;
import com.veldezo.shoumeng.sdk.net.HttpUtil;
import com.veldezo.shoumeng.sdk.util.UserInfoStore;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

/**
 * Starts the stand-in server for each test and points the SDK's transport at it; external storage
 * (saved accounts, channel files) is mounted.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTestCase {

	/** The manifest's SHOUMENG_LOGIN_KEY. */
	protected static final String LOGIN_KEY = "standin-login-key";

	protected StandInServer server;
	protected Context context;

	@Before
	public void startServer() {
		// Started with the manifest's login key, so the server and the SDK use the same key.
		server = StandInServer.start(LOGIN_KEY);
		// HttpUtil.open reads this property on every call, so every SDK request from here on goes
		// to the test server.
		System.setProperty(HttpUtil.SERVER_PROPERTY, server.baseUrl());
		context = RuntimeEnvironment.getApplication();
		// Mounting storage lets saved accounts and channel files be written and read back.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// the store keeps its path in a static field; each test has its own external storage
		ReflectionHelpers.setStaticField(UserInfoStore.class, "storagePath", "");
	}

	@After
	public void stopServer() {
		ShouMengSDKManager.getInstance(context).sdkDestroy();
		// System properties outlive a test. A leftover value would send later requests to a
		// stopped server.
		System.clearProperty(HttpUtil.SERVER_PROPERTY);
		server.stop();
	}

	/** Initialises the SDK against the stand-in server (device id, activation) and waits for it. */
	protected GameSDK initSdk() throws Exception {
		final GameSDK sdk = GameSDK.getInstance(context);
		sdk.initSDK(context, null, new GameSDKInitListener() {
			@Override
			public void onInitSuccess() {
			}

			@Override
			public void onInitFailure(int code, String message) {
				// Failure fails the test at once. Success is detected by polling isInitialized.
				fail(message);
			}
		});
		waitUntil(() -> sdk.isInitialized());
		return sdk;
	}

	/** Creates the account on the server and logs it in through the SDK, as the login screen does. */
	protected UserInfo logIn(String account, String password) throws Exception {
		// The account must exist on the server before the SDK logs in.
		server.addAccount(account, password);
		final UserInfo[] user = new UserInfo[1];
		initSdk().login(account, password, new LoginCallback() {
			@Override
			public void onSuccess(UserInfo info) {
				user[0] = info;
			}

			@Override
			public void onFailure(int errorCode, String errorMsg) {
				fail(errorMsg);
			}
		});
		// Callbacks come back through the main looper, which waitUntil idles.
		waitUntil(() -> user[0] != null);
		GameSDK.getInstance().handleLoginResult(user[0]);
		return user[0];
	}

	/**
	 * The game asks for the login screen; returns the screen the SDK started. A login made there is
	 * put in loggedIn[0].
	 */
	protected LoginActivity openLoginScreen(final UserInfo[] loggedIn) throws Exception {
		initSdk();
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		GameSDK.getInstance().login(game, new GameSDKLoginListener() {
			@Override
			public void onLoginSuccess(UserInfo userInfo) {
				loggedIn[0] = userInfo;
			}

			@Override
			public void onLoginCancel() {
			}

			@Override
			public void onLoginFail() {
			}
		});
		// Builds the screen from the intent the SDK started, so any extras the SDK set are kept.
		return Robolectric.buildActivity(LoginActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
	}

	/** Runs the main looper until the condition holds; requests run on background threads. */
	protected static void waitUntil(Callable<Boolean> condition) throws Exception {
		// Polls for up to 10 s, every 10 ms. Each round idles the main looper so callbacks posted
		// from background threads run.
		long deadline = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(10);
		}
		// fail throws AssertionError and ends the test.
		fail("condition not reached in 10 s");
	}
}

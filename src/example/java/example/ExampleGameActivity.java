/*
 * Drives the SDK the way a game would. onCreate starts a StandInServer using the login key from
 * the app's meta-data, registers one account, and points HttpUtil at that server through a system
 * property. It then initialises through ShouMengSDKManager and requests login only from inside
 * onInitSuccess, so login never starts before init has succeeded. onDestroy tears down the SDK,
 * then stops the server, then calls the superclass.
 */
package example;

import android.app.Activity;
import android.os.Bundle;

import com.veldezo.entity.SDKInitInfo;
import com.veldezo.entity.SDKLoginInfo;
import com.veldezo.shoumeng.sdk.game.GameSDKInitListener;
import com.veldezo.shoumeng.sdk.game.GameSDKLoginListener;
import com.veldezo.shoumeng.sdk.game.ShouMengSDKManager;
import com.veldezo.shoumeng.sdk.game.model.UserInfo;
import com.veldezo.shoumeng.sdk.net.HttpUtil;

import mobi.shoumeng.sdk.util.MetaDataUtil;
import standin.StandInServer;

/**
 * The game's part: starts the stand-in server, initialises the SDK against it through
 * ShouMengSDKManager and, once that succeeds, asks for the login screen. Prints each callback.
 */
public class ExampleGameActivity extends Activity {

	/**
	 * RunExample types these two values into the login screen, so they must stay equal to the
	 * account registered on the server below.
	 */
	static final String ACCOUNT = "player01";
	static final String PASSWORD = "secret1";

	private StandInServer server;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		server = StandInServer.start(MetaDataUtil.getString(this, "SHOUMENG_LOGIN_KEY", ""));
		server.addAccount(ACCOUNT, PASSWORD);
		// Set before sdkInit, so any SDK request made during init already sees the server's base
		// URL.
		System.setProperty(HttpUtil.SERVER_PROPERTY, server.baseUrl());
		System.out.println("stand-in server at " + server.baseUrl() + ", account " + ACCOUNT);

		final ShouMengSDKManager sdk = ShouMengSDKManager.getInstance(this);
		sdk.sdkInit(new SDKInitInfo(null, new GameSDKInitListener() {
			@Override
			public void onInitSuccess() {
				System.out.println("onInitSuccess");
				// ExampleGameActivity.this is passed rather than the manager's application
				// context. RunExample detects the login screen as an activity started from this
				// one.
				sdk.sdkLogin(new SDKLoginInfo(ExampleGameActivity.this, new GameSDKLoginListener() {
					@Override
					public void onLoginSuccess(UserInfo userInfo) {
						System.out.println("onLoginSuccess: " + userInfo.getLoginAccount()
								+ ", session " + userInfo.getSessionId());
					}

					@Override
					public void onLoginCancel() {
						System.out.println("onLoginCancel");
					}

					@Override
					public void onLoginFail() {
						System.out.println("onLoginFail");
					}
				}));
			}

			@Override
			public void onInitFailure(int code, String message) {
				System.out.println("onInitFailure: " + code + " " + message);
			}
		}));
	}

	@Override
	protected void onDestroy() {
		ShouMengSDKManager.getInstance(this).sdkDestroy();
		server.stop();
		super.onDestroy();
	}
}

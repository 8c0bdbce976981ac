/*
 * Tests SDK start-up against the test server: a successful init, and the stored device id being
 * reused after destroy. It also covers an init failure from a server error and the order in which
 * the packet id is chosen. Finally it checks the router forwarding to the manager before destroy
 * removes the router instance, the float box and the notification service.
 */
package com.veldezo.shoumeng.sdk.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.veldezo.entity.SDKInitInfo;
import com.veldezo.shoumeng.sdk.StandInTestCase;
import com.veldezo.shoumeng.sdk.service.NotificationService;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Initialising, routing and destroying, and the packet-id order they rest on. */
public class SdkStartTest extends StandInTestCase {

	/**
	 * Holds "ok" on success or the failure message, so each test can wait for it to leave null.
	 */
	private final String[] result = new String[1];

	private final GameSDKInitListener listener = new GameSDKInitListener() {
		@Override
		public void onInitSuccess() {
			result[0] = "ok";
		}

		@Override
		public void onInitFailure(int code, String message) {
			result[0] = message;
		}
	};

	@Test
	public void initialisesThroughTheManagerAndReusesTheDeviceId() throws Exception {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		ShouMengSDKManager.getInstance(game).sdkInit(new SDKInitInfo(null, listener));
		waitUntil(() -> result[0] != null);

		assertEquals("ok", result[0]);
		final GameSDK sdk = GameSDK.getInstance();
		String deviceId = sdk.getDeviceId();
		// The device id is 32 lowercase hex characters.
		assertTrue(deviceId.matches("[0-9a-f]{32}"));
		assertEquals(1001, sdk.getPacketId());
		// The activation request carries the same device id.
		JSONObject activate = new JSONObject(server.lastBody("/api/sdk/activate"));
		assertEquals(deviceId, activate.getString("device_id"));
		waitUntil(() -> sdk.gameBitmap != null);

		// After destroy and a fresh init, the device id is the same rather than a new one.
		sdk.destroy();
		result[0] = null;
		GameSDK.getInstance(context).initSDK(context, null, listener);
		waitUntil(() -> result[0] != null);
		assertEquals(deviceId, GameSDK.getInstance().getDeviceId());
	}

	@Test
	public void serverErrorReportsInitFailure() throws Exception {
		// Making activation fail must report the failure to the listener and as a toast, and must
		// leave the SDK uninitialised.
		server.fail("/api/sdk/activate");
		GameSDK.getInstance(context).initSDK(context, "7", listener);
		waitUntil(() -> result[0] != null);

		assertEquals("系统错误：网络错误，网络不给力", result[0]);
		assertEquals(result[0], ShadowToast.getTextOfLatestToast());
		assertTrue(!GameSDK.getInstance().isInitialized());
	}

	@Test
	public void packetIdComesFromBaseLibraryThenMetaDataThenArgument() throws Exception {
		// Edits the test app's own manifest metadata in place, so each initSDK below sees the
		// change.
		Bundle meta = shadowOf(context.getPackageManager())
				.getInternalMutablePackageInfo(context.getPackageName()).applicationInfo.metaData;
		// The order shown below: SHOUMENG_PACKAGE_ID metadata wins (2002), then SHOUMENG_PACKET_ID
		// metadata (1001 here), then the argument (3003).
		meta.putString("SHOUMENG_PACKAGE_ID", "2002");
		GameSDK sdk = GameSDK.getInstance(context);
		sdk.initSDK(context, "3003", listener);
		assertEquals(2002, sdk.getPacketId());

		meta.remove("SHOUMENG_PACKAGE_ID");
		sdk.initSDK(context, "3003", listener);
		assertEquals(1001, sdk.getPacketId());

		meta.remove("SHOUMENG_PACKET_ID");
		sdk.initSDK(context, "3003", listener);
		assertEquals(3003, sdk.getPacketId());
	}

	@Test
	public void routerForwardsToTheManagerAndDestroyClearsEverything() throws Exception {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		SDKManagerRouter router = SDKManagerRouter.getInstance(game);
		// getInstance returns the same router until sdkDestroy.
		assertSame(router, SDKManagerRouter.getInstance(game));
		router.sdkInit(new SDKInitInfo(null, listener));
		waitUntil(() -> result[0] != null);
		assertEquals("ok", result[0]);

		logIn("router01", "secret1");
		router.onSdkResume(game);
		router.sdkFloat(true);
		assertTrue(com.veldezo.shoumeng.sdk.game.floatview.FloatBox.getInstance() != null);

		router.sdkDestroy();
		// Destroy stops the notification service, drops the router so a new one is made, and
		// removes the float box, whose getInstance then throws IllegalArgumentException.
		assertEquals(NotificationService.class.getName(),
				shadowOf((Application) context).getNextStoppedService().getComponent().getClassName());
		assertNotEquals(router, SDKManagerRouter.getInstance(game));
		try {
			com.veldezo.shoumeng.sdk.game.floatview.FloatBox.getInstance();
			// AssertionError is not an IllegalArgumentException, so it escapes the catch and fails
			// the test when no exception is thrown.
			throw new AssertionError("float not removed");
		} catch (IllegalArgumentException expected) {
		}
	}
}

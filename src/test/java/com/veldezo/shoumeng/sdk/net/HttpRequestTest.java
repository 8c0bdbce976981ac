/*
 * Sends one device-info HttpRequest to the test server's init path and checks which callback it
 * reaches. The callback puts a success in outcome[0] and a failure's error code in outcome[1], and
 * each test waits until either is set before asserting.
 */
package com.veldezo.shoumeng.sdk.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.veldezo.shoumeng.sdk.StandInTestCase;
import com.veldezo.shoumeng.sdk.game.model.DeviceInfo;
import com.veldezo.shoumeng.sdk.game.model.parser.DeviceInfoParser;

import org.junit.Test;

public class HttpRequestTest extends StandInTestCase {

	private static final String INIT_URL = "http://www.gamecenter.example/api/v1/init";

	private final Object[] outcome = new Object[2];

	private HttpRequest<DeviceInfo> request() {
		return new HttpRequest<DeviceInfo>(context, null, new DeviceInfoParser(),
				new ResultCallback<DeviceInfo>() {
					@Override
					public void onSuccess(DeviceInfo object) {
						outcome[0] = object;
					}

					@Override
					public void onFailure(int errorCode, String errorMessage) {
						outcome[1] = errorCode;
					}
				});
	}

	@Test
	public void jsonBodyReachesServerAndParsedReplyReachesCallback() throws Exception {
		request().execute(INIT_URL, "{\"game_id\":7}");
		waitUntil(() -> outcome[0] != null || outcome[1] != null);

		// The JSON body must reach the server unchanged, and the parsed reply must hold a
		// 32-character lowercase hex device id.
		assertEquals("{\"game_id\":7}", server.lastBody("/api/v1/init"));
		assertTrue(((DeviceInfo) outcome[0]).getDeviceId().matches("[0-9a-f]{32}"));
	}

	@Test
	public void serverErrorReachesOnFailure() throws Exception {
		server.fail("/api/v1/init");
		request().execute(INIT_URL, "{}");
		waitUntil(() -> outcome[0] != null || outcome[1] != null);

		assertNull(outcome[0]);
		// Once the server is told to fail this path, only onFailure runs, with code 302.
		assertEquals(302, outcome[1]);
	}
}

package com.veldezo.shoumeng.sdk.game.activity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.veldezo.shoumeng.sdk.game.payment.PayActivity;
import com.veldezo.shoumeng.sdk.game.payment.PayTestCase;
import com.veldezo.shoumeng.sdk.thirdparty.zxing.camera.CameraManager;
import com.veldezo.shoumeng.sdk.widget.button.GreenButton;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** qrpay opens the scanner; the camera's frame holds a QR code; an http:// address gets the order. */
public class PaymentQRPayActivityTest extends PayTestCase {

	@Test
	public void scannedAddressGetsTheOrder() throws Exception {
		PaymentQRPayActivity scanner = scanner();
		show(server.baseUrl() + "/pai/q1");
		waitUntil(() -> scanner.isFinishing());
		assertEquals("支付信息提交成功，请在电脑上完成支付流程！", ShadowToast.getTextOfLatestToast());
		JSONObject order = new JSONObject(server.lastBody("/pai/q1"));
		assertEquals("qrpay", order.getString("payway"));
		// Game server 7 and cp-1 come from the order that open builds; total_fee 6 is the paid
		// amount.
		assertEquals(7, order.getInt("game_server_id"));
		assertEquals("cp-1", order.getString("cp_order_id"));
		assertEquals(6, order.getInt("total_fee"));
		// A submitted order finishes the scanner without reporting any result to the game.
		assertTrue(results.isEmpty());
	}

	@Test
	public void otherCodeIsRefusedAndBackCancels() throws Exception {
		PaymentQRPayActivity scanner = scanner();
		show(server.baseUrl().replace("http://", "https://") + "/pai/q2");
		// The https address gives an empty latest toast, posts nothing and leaves the scanner
		// open; back then reports cancelled.
		assertEquals("", ShadowToast.getTextOfLatestToast());
		assertNull(server.lastBody("/pai/q2"));
		assertFalse(scanner.isFinishing());
		scanner.onBackPressed();
		assertEquals(asList("cancelled"), results);
	}

	@Test
	public void pausingReleasesTheCameraAndResumingScansAgain() throws Exception {
		PaymentQRPayActivity scanner = scanner();
		Camera camera = ReflectionHelpers.getField(CameraManager.getInstance(), "camera");
		// Pausing must release the camera. show reads CameraManager's camera again, so after
		// resume it previews through the reopened one.
		controller.pause();
		assertTrue(shadowOf(camera).isReleased());
		controller.resume();
		show(server.baseUrl() + "/pai/q3");
		waitUntil(() -> scanner.isFinishing());
		assertEquals("qrpay", new JSONObject(server.lastBody("/pai/q3")).getString("payway"));
	}

	/**
	 * Set by scanner(); tests use it to pause and resume the same scanner.
	 */
	private ActivityController<PaymentQRPayActivity> controller;

	/** Pays 6 yuan by qrpay; the scanner opens and its preview surface is created. */
	private PaymentQRPayActivity scanner() {
		PayActivity pay = open(6, false);
		find(choose(pay, "qrpay"), GreenButton.class).get(0).performClick();
		assertTrue(pay.isFinishing());
		controller = Robolectric.buildActivity(PaymentQRPayActivity.class, shadowOf(pay).getNextStartedActivity()).setup();
		PaymentQRPayActivity scanner = controller.get();
		SurfaceView surface = find(scanner.getWindow().getDecorView(), SurfaceView.class).get(0);
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
		// The callbacks are copied first, so callbacks added or removed during surfaceCreated
		// cannot disturb the loop.
		for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
			callback.surfaceCreated(holder);
		}
		return scanner;
	}

	/** The camera previews a frame (NV21) whose luminance holds a QR code of text. */
	private static void show(String text) throws Exception {
		Camera camera = ReflectionHelpers.getField(CameraManager.getInstance(), "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		// A square of side equal to the preview height, so it fits in the frame's rows.
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.height, size.height);
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		Arrays.fill(frame, (byte) 0xFF);
		for (int y = 0; y < code.getHeight(); y++) {
			for (int x = 0; x < code.getWidth(); x++) {
				frame[y * size.width + x] = code.get(x, y) ? 0 : (byte) 0xFF;
			}
		}
		shadowOf(camera).invokePreviewCallback(frame);
	}
}

/*
 * Runs CaptureActivity under Robolectric with a fake camera surface and feeds its DecodeHandler
 * synthetic preview frames. The fake surface holder keeps the registered callbacks without calling
 * them, so each test fires surfaceCreated itself before touching the camera. The preview size
 * comes from the CameraManager singleton. frame() builds a buffer of that size with a QR code
 * drawn in its top-left corner, or leaves it blank.
 */
package com.veldezo.shoumeng.sdk.thirdparty.zxing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Camera;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.veldezo.shoumeng.sdk.game.user.Views;
import com.veldezo.shoumeng.sdk.thirdparty.zxing.camera.CameraManager;
import com.veldezo.shoumeng.sdk.thirdparty.zxing.decode.DecodeHandler;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The QR capture screen opens the camera, decodes preview frames, and vibrates on a QR code. */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

	@Test
	public void aQrCodeInThePreviewIsDecoded() throws Exception {
		CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
		SurfaceView surface = Views.all(activity.getWindow().getDecorView(), SurfaceView.class).get(0);
		SurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		// The activity's handler must be the DecodeHandler that receives preview frames, or the
		// cast fails.
		DecodeHandler decoder = (DecodeHandler) activity.getHandler();
		Camera.Size size = CameraManager.getInstance().getPreviewSize();
		Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);

		// A blank frame decodes to nothing, so the vibrator stays off; the QR frame must then turn
		// it on by the time the call returns, since no wait follows.
		decoder.onPreviewFrame(frame(size, null), null);
		assertFalse(shadowOf(vibrator).isVibrating());
		decoder.onPreviewFrame(frame(size, "http://www.scanportal.example/pai/order"), null);
		assertTrue(shadowOf(vibrator).isVibrating());
	}

	@Test
	public void leavingTheScreenReleasesTheCameraAndComingBackOpensIt() throws Exception {
		ActivityController<CaptureActivity> screen = Robolectric.buildActivity(CaptureActivity.class).setup();
		SurfaceView surface = Views.all(screen.get().getWindow().getDecorView(), SurfaceView.class).get(0);
		for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(shadowOf(surface).getFakeSurfaceHolder());
		}
		// The singleton's private camera field is read by reflection.
		Field field = CameraManager.class.getDeclaredField("camera");
		field.setAccessible(true);
		Camera camera = (Camera) field.get(CameraManager.getInstance());

		screen.pause();
		assertTrue(shadowOf(camera).isReleased());
		screen.resume();
		// The field is read again after resume, as the manager may then hold a newly opened
		// Camera.
		assertTrue(shadowOf((Camera) field.get(CameraManager.getInstance())).isPreviewing());
	}

	/** A grey-scale (Y plane) camera frame, blank or showing the QR code of text. */
	private static byte[] frame(Camera.Size size, String text) throws Exception {
		// Sized as a YUV 4:2:0 frame, width × height luminance bytes plus half as many for colour:
		// a 640×480 preview gives 460800 bytes, of which only the first 307200 are written and the
		// rest stay 0.
		byte[] data = new byte[size.width * size.height * 3 / 2];
		int side = Math.min(size.width, size.height);
		// The code is drawn as a square on the shorter side so it fits inside the frame.
		BitMatrix qr = text == null ? null : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
		for (int y = 0; y < size.height; y++) {
			for (int x = 0; x < size.width; x++) {
				boolean dark = qr != null && x < side && y < side && qr.get(x, y);
				// Dark modules become 0 and every other pixel 255, row by row in the luminance
				// plane.
				data[y * size.width + x] = (byte) (dark ? 0 : 255);
			}
		}
		return data;
	}
}

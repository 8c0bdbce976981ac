package com.veldezo.shoumeng.sdk.game.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.activity.dialog.ScanPreviewView;
import com.veldezo.shoumeng.sdk.game.model.CodeMessageResult;
import com.veldezo.shoumeng.sdk.game.model.parser.CodeMessageParser;
import com.veldezo.shoumeng.sdk.net.HttpRequest;
import com.veldezo.shoumeng.sdk.net.ResultCallback;
import com.veldezo.shoumeng.sdk.thirdparty.zxing.CaptureHost;
import com.veldezo.shoumeng.sdk.thirdparty.zxing.camera.CameraManager;
import com.veldezo.shoumeng.sdk.thirdparty.zxing.decode.DecodeHandler;
import com.veldezo.shoumeng.sdk.thirdparty.zxing.decode.InactivityTimer;
import com.veldezo.shoumeng.sdk.thirdparty.zxing.view.CaptureController;
import com.veldezo.shoumeng.sdk.game.SdkLog;
import com.veldezo.shoumeng.sdk.util.TextUtil;
import com.veldezo.shoumeng.sdk.widget.popup.LoadingOverlay;

import java.io.IOException;
import java.util.Vector;

import org.json.JSONObject;

public class PaymentQRPayActivity extends BaseActivity implements SurfaceHolder.Callback,
		CaptureHost {

	/**
	 * Overlay view taken from ScanPreviewView and handed to the decoding side through
	 * getController.
	 */
	private CaptureController captureController;
	private ScanPreviewView scanView;
	/**
	 * True between surfaceCreated and surfaceDestroyed; it decides whether onResume may open the
	 * camera at once or must wait for the surface callback.
	 */
	private boolean hasSurface;
	private InactivityTimer inactivityTimer;
	/**
	 * Created in openCamera, then quit and cleared in onPause, so getHandler returns null while
	 * the camera is closed.
	 */
	private DecodeHandler decodeHandler;
	/**
	 * Never assigned anything but null here, so DecodeHandler is always built with null formats
	 * and a null character set.
	 */
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	private boolean vibrateEnabled;
	/**
	 * Vibration length in milliseconds, as Vibrator.vibrate(long) takes it.
	 */
	private static final long VIBRATE_DURATION = 200L;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GameSDK.getInstance();
		GameSDK.getInstance();
		// Locks orientation to the SDK-wide landscape flag.
		if (GameSDK.isLandscape()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		scanView = new ScanPreviewView(this);
		setContentView(scanView);

		// Initialised here, ahead of the CameraManager.getInstance calls made from onResume,
		// openCamera and onPause.
		CameraManager.init(getApplication());

		captureController = scanView.getQrView();
		hasSurface = false;

		inactivityTimer = new InactivityTimer(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceView surfaceView = scanView.getSurfaceView();
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		// If the surface survived the pause, surfaceCreated will not fire again, so the camera
		// must be opened here.
		if (hasSurface) {
			openCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			// SURFACE_TYPE_PUSH_BUFFERS is the type older platform camera previews required; newer
			// platforms ignore it.
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		decodeFormats = null;
		characterSet = null;

		vibrateEnabled = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The handler is quit and nulled so that openCamera builds a fresh one on the next resume.
		if (decodeHandler != null) {
			decodeHandler.quit();
			decodeHandler = null;
		}
		CameraManager.getInstance().stopPreview();
		// 释放相机，onResume 时重新打开
		CameraManager.getInstance().closeDriver();
	}

	@Override
	protected void onDestroy() {
		// The inactivity timer lives from onCreate until here, across every pause and resume.
		inactivityTimer.shutdown();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Reports the payment as cancelled after the default back handling has finished the
		// activity.
		GameSDK.getInstance().notifyPayCancelledListener();
	}

	/**
	 * Opens the camera driver and creates the decode handler.
	 * 
	 * @param surfaceHolder
	 *            The surface holder to draw the camera preview on.
	 */
	private void openCamera(SurfaceHolder surfaceHolder) {
		// Any failure to open the driver returns silently and leaves decodeHandler unset.
		try {
			CameraManager.getInstance().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			return;
		} catch (RuntimeException e) {
			return;
		}
		// Keeps a single handler when both onResume and surfaceCreated reach this method.
		if (decodeHandler == null) {
			decodeHandler = new DecodeHandler(this, decodeFormats, characterSet);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceholder, int format, int width, int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceholder) {
		// The flag stops a second camera open if the callback fires while the surface is still
		// marked present.
		if (!hasSurface) {
			hasSurface = true;
			openCamera(surfaceholder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceholder) {
		// Only the flag is cleared; the camera itself is closed in onPause.
		hasSurface = false;
	}

	@Override
	public CaptureController getController() {
		return captureController;
	}

	@Override
	public android.os.Handler getHandler() {
		return decodeHandler;
	}

	@Override
	public void restartPreview() {
		captureController.restartPreview();
	}

	@Override
	public void handleDecode(Result rawResult, Bitmap barcode) {
		// Counts each decode as activity for the inactivity timer.
		inactivityTimer.onActivity();
		captureController.showResultBitmap(barcode);
		vibrate();
		if (rawResult.getBarcodeFormat() == BarcodeFormat.QR_CODE
				&& !TextUtil.isEmpty(rawResult.getText())
				&& rawResult.getText().startsWith("http://")) {
			Intent intent = getIntent();
			if (intent != null) {
				// 读取支付参数并调用二维码中的支付请求接口
				try {
					// Both callbacks show a toast and finish the activity, so a scan leads to at
					// most one request.
					HttpRequest<CodeMessageResult> payRequest = new HttpRequest<CodeMessageResult>(
							PaymentQRPayActivity.this, new LoadingOverlay(
									PaymentQRPayActivity.this),
							new CodeMessageParser(),
							new ResultCallback<CodeMessageResult>() {

								@Override
								public void onSuccess(CodeMessageResult object) {
									GameSDK.getInstance(
											PaymentQRPayActivity.this)
											.makeToast(
													"支付信息提交成功，请在电脑上完成支付流程！");
									PaymentQRPayActivity.this.finish();
								}

								@Override
								public void onFailure(int code, String message) {
									GameSDK.getInstance(
											PaymentQRPayActivity.this)
											.makeToast("" + message);
									PaymentQRPayActivity.this.finish();
								}
							}
							);
					String device_id = intent.getStringExtra("device_id");
					String payway = intent.getStringExtra("payway");
					String packetId = intent.getStringExtra("packet_id");
					String game_id = intent.getStringExtra("game_id");
					// Integer extras fall back to 0 when absent, and absent string extras come
					// back as null.
					int game_server_id = intent
							.getIntExtra("game_server_id", 0);
					String cp_order_id = intent.getStringExtra("cp_order_id");
					String user_id = intent.getStringExtra("user_id");
					int total_fee = intent.getIntExtra("total_fee", 0);
					int ratio = intent.getIntExtra("ratio", 0);
					String coin_name = intent.getStringExtra("coin_name");
					String award_code = intent.getStringExtra("award_code");

					// JSONObject.put drops a key whose value is null, so a missing string extra is
					// left out of the payload rather than sent as null.
					JSONObject jsonData = new JSONObject();
					jsonData.put("device_id", device_id);
					jsonData.put("packet_id", packetId);
					jsonData.put("payway", payway);
					jsonData.put("game_id", game_id);
					jsonData.put("game_server_id", game_server_id);
					jsonData.put("cp_order_id", cp_order_id);
					jsonData.put("user_id", user_id);
					jsonData.put("total_fee", total_fee);
					jsonData.put("ratio", ratio);
					jsonData.put("coin_name", coin_name);
					jsonData.put("award_code", award_code);
					SdkLog.debug(rawResult.getText());
					// The decoded text is passed as the request URL, together with the JSON
					// string.
					payRequest.execute(rawResult.getText(),
							jsonData.toString());
				} catch (Exception e) {
					// Catches the JSONException that put may throw, along with any failure while
					// setting up the request.
					Toast.makeText(PaymentQRPayActivity.this, "", Toast.LENGTH_SHORT).show();
				}
			}
		} else {
			Toast.makeText(PaymentQRPayActivity.this, "", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Vibrate.
	 */
	private void vibrate() {
		// vibrateEnabled is set to true on every resume, so each decode vibrates for
		// VIBRATE_DURATION.
		if (vibrateEnabled) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}

}

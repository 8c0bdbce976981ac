/*
 * Runs a camera scanning screen built on a ScanPreviewView, the process-wide CameraManager and a
 * DecodeHandler created once the camera opens on the preview surface. The camera opens only when a
 * surface exists: in onResume if the surface survived a pause, otherwise in surfaceCreated.
 * onPause quits the handler and releases the camera so the next resume reopens it. A decoded
 * result arrives through handleDecode, which resets the inactivity timer, shows the result bitmap
 * and vibrates, and implementing CaptureHost gives decoding code access to the controller and
 * handler.
 */
package com.veldezo.shoumeng.sdk.thirdparty.zxing;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.veldezo.shoumeng.sdk.game.activity.dialog.ScanPreviewView;
import com.veldezo.shoumeng.sdk.thirdparty.zxing.camera.CameraManager;
import com.veldezo.shoumeng.sdk.thirdparty.zxing.decode.DecodeHandler;
import com.veldezo.shoumeng.sdk.thirdparty.zxing.decode.InactivityTimer;
import com.veldezo.shoumeng.sdk.thirdparty.zxing.view.CaptureController;

import java.io.IOException;
import java.util.Vector;

/**
 * This activity opens the camera and does the scanning, and shows the
 * result image when a scan is successful.
 */
public class CaptureActivity extends Activity implements
        SurfaceHolder.Callback, CaptureHost {

    /**
     * Vibration length in milliseconds for a successful scan.
     */
    private static final long VIBRATE_DURATION_MS = 200L;

    private CaptureController controller;
    private ScanPreviewView captureView;
    private DecodeHandler captureHandler;
    private InactivityTimer inactivityTimer;
    /**
     * True between surfaceCreated and surfaceDestroyed; decides whether onResume can open the
     * camera at once or must wait for the callback.
     */
    private boolean hasSurface;
    private boolean vibrateEnabled;
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        captureView = new ScanPreviewView(this);
        setContentView(captureView);
        // Runs before any CameraManager.getInstance call in onResume, onPause or initCamera.
        CameraManager.init(getApplication());
        controller = captureView.getQrView();
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        SurfaceView surfaceView = captureView.getSurfaceView();

        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still
            // exists.
            // Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        // Null formats and character set are passed to each new DecodeHandler.
        decodeFormats = null;
        characterSet = null;

        vibrateEnabled = true;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The handler is quit before the camera is closed, and nulled so initCamera builds a fresh
        // one on the next resume.
        if (captureHandler != null) {
            captureHandler.quit();
            captureHandler = null;
        }

        CameraManager.getInstance().stopPreview();
        // 释放相机，onResume 时重新打开
        CameraManager.getInstance().closeDriver();
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();

        super.onDestroy();
    }

    /**
     * If opening the camera throws an IOException or RuntimeException, no DecodeHandler is created
     * and getHandler keeps returning null.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.getInstance().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        if (captureHandler == null) {
            captureHandler = new DecodeHandler(this, decodeFormats,
                    characterSet);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Opens the camera once per surface; a repeated surfaceCreated while hasSurface is set
        // does nothing.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    @Override
    public CaptureController getController() {
        return controller;
    }

    @Override
    public void restartPreview() {
        controller.restartPreview();
    }

    @Override
    public Handler getHandler() {
        return captureHandler;
    }

    @Override
    public void handleDecode(Result rawResult, Bitmap barcode) {
        inactivityTimer.onActivity();

        controller.showResultBitmap(barcode);

        vibrateOnScan();

    }

    private void vibrateOnScan() {
        if (vibrateEnabled) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION_MS);
        }
    }

}

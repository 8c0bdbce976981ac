/*
 * Keeps one process-wide camera wrapper, and init must run before getInstance returns anything but
 * null. openDriver opens the camera lazily and attaches a preview surface. startPreview and
 * stopPreview each act only when the state changes. requestPreviewFrame asks for a single frame
 * and only while previewing. closeDriver releases the camera so the next openDriver reopens it.
 * previewSize is read when the camera is opened and is used by the decoder to read frames.
 */
package com.veldezo.shoumeng.sdk.thirdparty.zxing.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * 相机管理：打开、关闭相机，在 SurfaceHolder 上开始/停止预览，并按需取一帧预览数据。
 */
public final class CameraManager {

    /**
     * Set by the first init only; later init calls, even with another context, keep the first
     * instance.
     */
    private static CameraManager cameraManager;

    private final Context context;
    private Camera camera;
    private Camera.Size previewSize;
    /**
     * Guards start and stop so repeated calls do not reach the Camera twice.
     */
    private boolean previewing;

    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager(context);
        }
    }

    public static CameraManager getInstance() {
        return cameraManager;
    }

    private CameraManager(Context context) {
        this.context = context;
    }

    /**
     * 打开相机（已打开则沿用），把预览画到给定的 SurfaceHolder 上。
     */
    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            // Camera.open returns null on a device with no back-facing camera.
            if (camera == null) {
                throw new IOException();
            }
            // Read only when the camera is first opened, and kept until closeDriver.
            previewSize = camera.getParameters().getPreviewSize();
        }
        // Runs on every openDriver, so an already open camera can be moved to a new surface.
        camera.setPreviewDisplay(holder);
        // 竖屏时预览画面要转 90 度才是正的
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            camera.setDisplayOrientation(90);
        } else {
            camera.setDisplayOrientation(0);
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * 关闭相机，下次 openDriver 时重新打开。
     */
    public void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            // Reset so startPreview works again after the next open.
            previewing = false;
        }
    }

    /**
     * 请求下一帧预览数据，交给 callback。
     */
    public void requestPreviewFrame(Camera.PreviewCallback callback) {
        if (camera != null && previewing) {
            // One-shot: the callback receives a single frame and must ask again for more.
            camera.setOneShotPreviewCallback(callback);
        }
    }

    /**
     * 预览帧的尺寸（相机参数里的 preview-size）。
     */
    public Camera.Size getPreviewSize() {
        return previewSize;
    }

}

/*
 * Decodes barcodes from camera preview frames one at a time. The constructor builds a
 * MultiFormatReader with optional format and charset hints, starts the preview and asks for the
 * first frame. onPreviewFrame decodes each frame. On a hit it stops and hands the result and a
 * greyscale image to the host; on a miss it requests the next frame, so only one frame request is
 * pending at a time. quit ends the loop by making later frames be ignored. CameraManager must be
 * initialized, with the camera open, before construction.
 */
package com.veldezo.shoumeng.sdk.thirdparty.zxing.decode;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.veldezo.shoumeng.sdk.thirdparty.zxing.CaptureHost;
import com.veldezo.shoumeng.sdk.thirdparty.zxing.camera.CameraManager;

import java.util.Hashtable;
import java.util.Vector;

/**
 * 扫描解码：在主线程上接收相机的预览帧并解码，解出条码就交给
 * {@link CaptureHost#handleDecode(Result, Bitmap)}，解不出就再要一帧。
 */
public final class DecodeHandler extends Handler implements Camera.PreviewCallback {

    private final CaptureHost host;
    private final MultiFormatReader multiFormatReader;
    private boolean decoding;

    /**
     * @param decodeFormats 要识别的条码格式，为空时识别所有格式
     * @param characterSet  条码内容的字符集，可为空
     */
    public DecodeHandler(CaptureHost host, Vector<BarcodeFormat> decodeFormats,
            String characterSet) {
        // Bound to the main looper, so messages sent to this handler run on the main thread.
        super(Looper.getMainLooper());
        this.host = host;
        Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
        // A null or empty list adds no POSSIBLE_FORMATS hint, so the reader tries every format it
        // supports.
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        multiFormatReader = new MultiFormatReader();
        multiFormatReader.setHints(hints);

        // Set before the first frame request so the first callback is processed.
        decoding = true;
        CameraManager.getInstance().startPreview();
        CameraManager.getInstance().requestPreviewFrame(this);
        host.restartPreview();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (!decoding) {
            return;
        }
        // The frame is read using the preview size stored at open, with no crop. For example,
        // 640x480 reads 307200 luminance bytes.
        Camera.Size size = CameraManager.getInstance().getPreviewSize();
        // YUV 数据的前 width*height 个字节就是亮度
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data,
                size.width, size.height, 0, 0, size.width, size.height, false);
        Result rawResult = null;
        try {
            rawResult = multiFormatReader.decodeWithState(new BinaryBitmap(
                    new HybridBinarizer(source)));
        } catch (ReaderException re) {
            // 这一帧里没有条码
        } finally {
            // Clears reader state after every attempt, whether or not a code was found.
            multiFormatReader.reset();
        }
        if (rawResult != null) {
            // Cleared before the handoff so a frame that arrives afterwards is ignored.
            decoding = false;
            host.handleDecode(rawResult, toBitmap(source));
        } else {
            // No code found: exactly one more frame is requested, keeping a single request
            // pending.
            CameraManager.getInstance().requestPreviewFrame(this);
        }
    }

    /**
     * 停止解码，之后到来的预览帧不再处理。
     */
    public void quit() {
        decoding = false;
    }

    /**
     * 把亮度数据画成灰度图。
     */
    private static Bitmap toBitmap(PlanarYUVLuminanceSource source) {
        int width = source.getWidth();
        int height = source.getHeight();
        byte[] luminances = source.getMatrix();
        // getMatrix gives width*height luminance bytes, one per pixel.
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            // The & 0xff turns the signed byte into 0..255. Multiplying by 0x010101 copies that
            // value into red, green and blue, and 0xFF000000 makes the pixel opaque. For example,
            // byte 0x80 becomes 0xFF808080.
            int grey = luminances[i] & 0xff;
            pixels[i] = 0xFF000000 | (grey * 0x00010101);
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

}

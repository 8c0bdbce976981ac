/*
 * Gives decoding code a way back to the scanning screen: its controller and handler,
 * decoded-result delivery, preview restart, and the Activity methods finish, startActivity and
 * setResult, which any Activity subclass already supplies.
 */
package com.veldezo.shoumeng.sdk.thirdparty.zxing;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;

import com.google.zxing.Result;
import com.veldezo.shoumeng.sdk.thirdparty.zxing.view.CaptureController;

public interface CaptureHost {

    CaptureController getController();

    void restartPreview();

    Handler getHandler();

    void handleDecode(Result rawResult, Bitmap barcode);

    void finish();

    void startActivity(Intent intent);

    void setResult(int resultCode, Intent intent);

}

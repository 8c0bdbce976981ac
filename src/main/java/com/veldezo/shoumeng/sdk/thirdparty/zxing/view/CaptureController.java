/*
 * Draws a scanning viewfinder over a camera preview: a centred square frame with a tinted mask
 * around it. While scanning it adds a two-pixel border and a red middle line; otherwise it scales
 * the decoded image into the frame. showResultBitmap and restartPreview only swap the stored
 * bitmap and call invalidate, so onDraw picks the mode on the next draw.
 */
package com.veldezo.shoumeng.sdk.thirdparty.zxing.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.veldezo.shoumeng.sdk.thirdparty.zxing.ColorValues;

/**
 * 扫描取景框：盖在相机预览上，画出半透明遮罩、取景框和扫描线；
 * 解码成功后在框内显示结果图。
 */
public final class CaptureController extends View {

    private final Paint paint = new Paint();
    private Bitmap resultBitmap;

    public CaptureController(Context context) {
        super(context);
    }

    /**
     * 清掉结果图，回到扫描状态。
     */
    public void restartPreview() {
        resultBitmap = null;
        invalidate();
    }

    /**
     * 在取景框内显示解码成功的图像。
     */
    public void showResultBitmap(Bitmap barcode) {
        resultBitmap = barcode;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // 取景框是居中的正方形，边长为短边的 3/4
        int side = Math.min(width, height) * 3 / 4;
        // For a 1080×1920 view, side = 1080·3/4 = 810, left = 135 and top = 555, so the frame runs
        // from (135, 555) to (945, 1365).
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        Rect frame = new Rect(left, top, left + side, top + side);

        // 框外遮罩
        paint.setColor(resultBitmap != null ? ColorValues.DIM_OVERLAY : ColorValues.SCRIM_LIGHT);
        // Four bands above, left of, right of and below the frame cover the whole view except the
        // frame itself.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        if (resultBitmap != null) {
            // The mask colour may be translucent and drawBitmap uses the paint's alpha, so alpha
            // is reset to opaque before the result is drawn.
            paint.setAlpha(0xFF);
            canvas.drawBitmap(resultBitmap, null, frame, paint);
        } else {
            // 框线
            paint.setColor(ColorValues.FRAME_BLACK);
            canvas.drawRect(frame.left, frame.top, frame.right, frame.top + 2, paint);
            // The side bars run from top+2 to bottom-2 so they do not overlap the top and bottom
            // bars.
            canvas.drawRect(frame.left, frame.top + 2, frame.left + 2, frame.bottom - 2, paint);
            canvas.drawRect(frame.right - 2, frame.top + 2, frame.right, frame.bottom - 2, paint);
            canvas.drawRect(frame.left, frame.bottom - 2, frame.right, frame.bottom, paint);
            // 中间的扫描线
            paint.setColor(ColorValues.ALERT_RED);
            int middle = frame.centerY();
            canvas.drawRect(frame.left + 2, middle - 1, frame.right - 2, middle + 2, paint);
        }
    }

}

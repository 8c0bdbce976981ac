/*
 * Stacks three layers in a FrameLayout for a QR-scan screen. The bottom layer is a full-size
 * SurfaceView for the camera preview. Above it is a transparent, full-size CaptureController, and
 * on top is a semi-transparent instruction banner at the top centre. Children added later draw
 * over earlier ones, so the order of the addView calls sets this stacking. The getters hand the
 * surface and controller to the scanning code.
 */
package com.veldezo.shoumeng.sdk.game.activity.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.veldezo.shoumeng.sdk.thirdparty.zxing.view.CaptureController;
import com.veldezo.shoumeng.sdk.util.DisplayUtil;

/**
 * 扫描预览界面
 */
public final class ScanPreviewView extends FrameLayout {

	/**
	 * The full-screen surface, handed out through getSurfaceView, is the bottom layer under the
	 * capture overlay and the banner.
	 */
	private SurfaceView surfaceView;

	private CaptureController qrView;

	public ScanPreviewView(Context context) {
		super(context);
		initViews(context);
	}

	public ScanPreviewView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public ScanPreviewView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	public SurfaceView getSurfaceView() {
		return surfaceView;
	}

	/**
	 * Returns the overlay layer so the caller can drive what is drawn over the preview.
	 */
	public CaptureController getQrView() {
		return qrView;
	}

	private void initViews(Context context) {
		surfaceView = new SurfaceView(context);
		surfaceView.setLayoutParams(new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(surfaceView);

		/** 自定义透明覆盖层 */
		qrView = new CaptureController(context);
		qrView.setLayoutParams(new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// A transparent background lets the preview on the surface below show through everywhere
		// the controller draws nothing.
		qrView.setBackgroundColor(Color.TRANSPARENT);
		addView(qrView);

		TextView textView = new TextView(context);
		// Alpha 0x66 (102 of 255) gives a white background about 40% opaque behind the banner
		// text.
		textView.setBackgroundColor(0x66ffffff);
		// The markup renders the web address in bold yellow between two runs of black text.
		textView.setText(Html
				.fromHtml("<font color='black'>请用电脑浏览器打开</font> <strong><font color='#FFFF00'>http://www.scanportal.example/pai/</font></strong> <font color='black'>进行扫描...</font>"));
		int padding = DisplayUtil.getDip(context, 2);
		// With padding at 2dp, the banner gets 16dp of padding left and right and 2dp at the top
		// and bottom.
		textView.setPadding(padding * 8, padding, padding * 8, padding);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		// LayoutParams here is FrameLayout.LayoutParams, which has the gravity field set below.
		LayoutParams textViewLayoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textViewLayoutParams.topMargin = DisplayUtil.getDip(context, 10);
		// With only horizontal gravity the banner keeps the default top placement, 10dp below the
		// top edge.
		textViewLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		textView.setLayoutParams(textViewLayoutParams);
		addView(textView);
	}

}

/*
 * Builds a bank payment screen from the same base-class helpers with larger presets, then adds a
 * web page that ignores touches to the scrollable content and finally calls addCodeInput.
 */
package com.veldezo.shoumeng.sdk.game.payment.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.veldezo.shoumeng.sdk.game.payment.PayInfo;

public class BankWebPayView extends BasePayView implements View.OnClickListener {

	// WebView that ignores all touch input
	class NoTouchWebView extends WebView {

		public NoTouchWebView(Context context) {
			super(context);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// The override does not call super, so the WebView never handles the event and taps
			// and drags never reach the page.
			return false;
		}
	}

	int[][] amountPresets = new int[][] { { 100, 200, 300, 500 },
			{ 1000, 2000, 3000, 5000 } };

	public BankWebPayView(Context context, String payway, PayInfo payInfo) {
		super(context, payway, payInfo.getTotalFee());
		addScrollContent();
		addPayInfo(payInfo);
		addAmountPad(amountPresets, payInfo.isRevisable());
		addPayButton();

		// Runs after addPayButton, so the page is added to contentLayout after the views placed
		// before it.
		loadBankPage();

		addCodeInput();
	}

	private void loadBankPage() {
		WebView webView = new NoTouchWebView(getContext());
		LinearLayout.LayoutParams mWebViewLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		webView.setLayoutParams(mWebViewLp);
		webView.loadUrl("https://www.paycenter.example/service/bank/pay");
		contentLayout.addView(webView);
	}
}

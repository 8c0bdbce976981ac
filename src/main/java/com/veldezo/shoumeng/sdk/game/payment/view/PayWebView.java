/*
 * Hosts a payment web page that talks back to the app through a JavaScript bridge. The page loads
 * from the given URL with the PayInfo query string appended. Through the bridge the page can show
 * toasts, read that query string, reload the start page, open user screens, and finish the
 * activity after a success or cancel notice to GameSDK. The WebViewClient keeps the bridge
 * attached only while navigation stays on the start URL's scheme, host and port, and shows a
 * loading overlay while each page loads.
 */
package com.veldezo.shoumeng.sdk.game.payment.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.veldezo.shoumeng.sdk.game.SdkLog;
import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.activity.dialog.LoadingOverlay;
import com.veldezo.shoumeng.sdk.game.payment.PayInfo;
import com.veldezo.shoumeng.sdk.game.payment.SkipLauncher;
import com.veldezo.shoumeng.sdk.game.user.view.UserActivity;

import mobi.shoumeng.sdk.util.StringUtil;

public class PayWebView extends BasePayView {
	private WebView webView;

	private LoadingOverlay loadingDialog = new LoadingOverlay(getContext());

	private PayInfo payInfo;

	private static final String BRIDGE_NAME = "shoumeng_sdk_paybridge";

	private final PayJsBridge jsBridge = new PayJsBridge();

	private WebViewClient webViewClient = new WebViewClient() {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every navigation passes through here: the bridge is first attached or detached for
			// the target, then the page loads in this same WebView, and returning true stops the
			// default handling.
			if (isPayPage(url)) {
				webView.addJavascriptInterface(jsBridge, BRIDGE_NAME);
			} else {
				webView.removeJavascriptInterface(BRIDGE_NAME);
			}
			webView.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			if (loadingDialog != null) {
				loadingDialog.close();
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);

			// The overlay is shown at each page start and closed when the page finishes or an
			// error is received.
			if (loadingDialog != null) {
				loadingDialog.show();
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);

			if (loadingDialog != null) {
				loadingDialog.close();
			}
		}
	};

	private String url;
	private String payParams;

	public PayWebView(Context context, String payway, PayInfo payInfo,
			String url) {
		super(context, payway, payInfo.getTotalFee());
		this.payInfo = payInfo;
		// Built once; every load of the start page reuses it, and getInfo returns it.
		payParams = payInfo.buildWanyoubiJson();
		SdkLog.log(payParams);
		this.url = url;
		init();
	}

	private void init() {
		webView = new EnterKeyWebView(getContext());
		LinearLayout.LayoutParams mWebViewLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		webView.setLayoutParams(mWebViewLp);
		webView.setWebViewClient(webViewClient);
		// The start page gets the PayInfo parameters as its query string after a question mark.
		webView.loadUrl(url + "?" + payParams);
		webView.addJavascriptInterface(jsBridge, BRIDGE_NAME);
		webView.getSettings().setJavaScriptEnabled(true);
		addView(webView);
	}

	/**
	 * Compares only scheme, host and port with the start URL, so the path and query may differ.
	 * Uri.getPort gives -1 when no port is written, so a target with an explicit :443 does not
	 * match a start URL without one.
	 */
	private boolean isPayPage(String target) {
		if (target == null || url == null) {
			return false;
		}
		Uri base = Uri.parse(url);
		Uri page = Uri.parse(target);
		return base.getHost() != null && base.getScheme() != null
				&& base.getHost().equalsIgnoreCase(page.getHost())
				&& base.getScheme().equalsIgnoreCase(page.getScheme())
				&& base.getPort() == page.getPort();
	}

	@Override
	protected void makeToast(String string) {
		Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
	}

	class EnterKeyWebView extends WebView {

		public EnterKeyWebView(Context context) {
			super(context);
		}

		@Override
		public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
			BaseInputConnection connection = new EnterKeyInputConnection(this,
					false);
			// IME_ACTION_NONE asks the keyboard for no action key.
			outAttrs.imeOptions = EditorInfo.IME_ACTION_NONE;
			return connection;
		}

		// Consumes Enter key events and passes every other key on
		class EnterKeyInputConnection extends BaseInputConnection {

			public EnterKeyInputConnection(View targetView, boolean fullEditor) {
				super(targetView, fullEditor);
			}

			@Override
			public boolean sendKeyEvent(KeyEvent event) {
				SdkLog.log("sendKeyEvent()" + event.getKeyCode());
				// The down and up events for Enter are both swallowed, so the page never receives
				// Enter from the input method.
				if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					return true;
				} else {
					return super.sendKeyEvent(event);
				}
			}

		}
	}

	private class PayJsBridge implements JSPayInterface {

		@JavascriptInterface
		@Override
		public void showToast(String text) {
			makeToast(text);
		}

		@JavascriptInterface
		@Override
		public void onPayCoin() {
			SkipLauncher.skipToCoin(getContext());
		}

		@JavascriptInterface
		@Override
		public void onPaySucceed() {
			// The context must be an Activity, or the cast that follows throws ClassCastException.
			GameSDK.getInstance().notifyPaySuccess();

			((Activity) getContext()).finish();
		}

		@JavascriptInterface
		@Override
		public void onPayCancelled() {
			GameSDK.getInstance().notifyPayCancelledListener();

			((Activity) getContext()).finish();
		}

		@JavascriptInterface
		@Override
		public void onPayFailed(int code, String message) {
			GameSDK.getInstance().notifyPayCancelledListener();

			((Activity) getContext()).finish();
		}

		@JavascriptInterface
		@Override
		public void onSetPayPassword() {
			// A user without a bound phone is sent to the bind-phone view; a user with one goes to
			// the pay-password view. Both open UserActivity with the view type as an extra.
			String phone = GameSDK.getInstance().getUserInfo().getPhone();
			if (StringUtil.isEmpty(phone)) {
				makeToast("使用万游币或者代金券支付前，您需要先绑定手机号码");
				Intent intent = new Intent(getContext(), UserActivity.class);
				intent.putExtra(UserActivity.EXTRA_TYPE_TAG, UserActivity.VIEW_TYPE_BIND_PHONE);
				getContext().startActivity(intent);
			} else {
				makeToast("使用万游币或者代金券支付前，您需要先设置支付密码");
				Intent intent = new Intent(getContext(), UserActivity.class);
				intent.putExtra(UserActivity.EXTRA_TYPE_TAG, UserActivity.VIEW_TYPE_PAY_PASSWORD);
				getContext().startActivity(intent);
			}
		}

		@JavascriptInterface
		@Override
		public String getInfo() {
			return payParams;
		}

		@JavascriptInterface
		@Override
		public void loadUrl() {
			// The page calls this on the bridge's thread; the WebView is used on the main thread only
			webView.post(new Runnable() {

				@Override
				public void run() {
					// Reloads the same start URL and parameters as init.
					webView.loadUrl(url + "?" + payParams);
				}
			});
		}

	}
}

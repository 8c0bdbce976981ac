/*
 * Opens a page in an embedded WebView, with the address, title and optional POST body taken from
 * intent extras. A JavaScript bridge lets the page call back into the app to copy text, open a
 * gift page, dial a number or start a QQ chat. The bridge is registered and JavaScript is enabled
 * before any URL loads, so scripts on the first page can already reach it. copyText is shared by
 * the bridge and the activity, and puts trimmed text on the clipboard.
 */
package com.veldezo.shoumeng.sdk.game.user.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.veldezo.shoumeng.sdk.game.SdkLog;
import com.veldezo.shoumeng.sdk.game.payment.SkipLauncher;
import com.veldezo.shoumeng.sdk.util.StorageUtil;

import mobi.shoumeng.sdk.util.StringUtil;

public class GeneralWebActivity extends Activity {
	public static final int TYPE_1 = 1;
	public static final int TYPE_2 = 2;
	public static final int TYPE_3 = 3;
	public static final int TYPE_4 = 4;
	public static final int TYPE_5 = 5;
	public static final int TYPE_6 = 6;
	public static final int TYPE_7 = 7;
	public static final int TYPE_8 = 8;
	public static final int TYPE_9 = 9;
	public static final int TYPE_10 = 10;
	public static final int TYPE_11 = 11;

	WebContainerView webLayout = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		String strUrl = intent.getStringExtra("intent_url");
		String strTittle = intent.getStringExtra("intent_tittle");
		String postData = intent.getStringExtra("post_data");
		// Defaults to false, so refreshContent runs unless the caller sets no_left to true.
		boolean noLeft = intent.getBooleanExtra("no_left", false);
		
		webLayout = new WebContainerView(this);
		webLayout.setTitleText(strTittle);
		// On API 17 and later, only methods marked @JavascriptInterface are visible to page
		// scripts under this name.
		webLayout.webView.addJavascriptInterface(new UserJsBridge(),
				"shoumeng_sdk_wangjinyou");
		webLayout.webView.getSettings().setJavaScriptEnabled(true);
		setContentView(webLayout);
		// Nothing loads when intent_url is empty. A non-empty post_data switches to a POST
		// request, with the body encoded in the platform default charset.
		if (!StringUtil.isEmpty(strUrl)) {
			if (!StringUtil.isEmpty(postData)) {
				webLayout.webView.postUrl(strUrl, postData.getBytes());
			} else {
				webLayout.webView.loadUrl(strUrl);
			}
		}
		if (!noLeft) {
			webLayout.refreshContent();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Each method runs on a WebView binder thread, not the UI thread, whenever page script calls
	 * it.
	 */
	private class UserJsBridge implements JSUserInteface {

		@Override
		@JavascriptInterface
		public void onPayCoin() {
			SdkLog.log("万精游充值");
		}

		@Override
		@JavascriptInterface
		public boolean onCopy(String text) {
			SdkLog.log("复制：" + text);
			return copyText(text);
		}

		@Override
		@JavascriptInterface
		public void onGetGift(String giftId) {
			SdkLog.log("万精游获取礼包 giftIdStr->" + giftId);
			// If giftId is not an integer, the error is only logged and the gift page still opens
			// with id 0.
			int id = 0;
			try {
				id = Integer.parseInt(giftId);
			} catch (NumberFormatException e) {
				e.printStackTrace();
				SdkLog.log("礼包ID不是整型");
			}
			SkipLauncher.skipToGift(GeneralWebActivity.this, id);
		}

		@Override
		@JavascriptInterface
		public void onStartPhone(String phone) {
			StorageUtil.dialPhone(GeneralWebActivity.this, phone);
		}

		@Override
		@JavascriptInterface
		public void onStartQQ(String qq) {
			StorageUtil.openQqChat(GeneralWebActivity.this, qq);
		}
	}

	/**
	 * Trims the text before checking it, so "  " counts as empty and shows the empty-text toast.
	 * Returns true only when something was copied. The success toast shows the untrimmed text.
	 */
	public boolean copyText(String text) {
		boolean isCopy = false;
		SdkLog.log("复制：" + text);
		if (!StringUtil.isEmpty(text.trim())) {
			// Uses the older android.text.ClipboardManager, whose setText stores plain text.
			ClipboardManager cmb = (ClipboardManager) getSystemService(Activity.CLIPBOARD_SERVICE);
			cmb.setText(text.trim());
			Toast.makeText(this, "复制成功:" + text, Toast.LENGTH_SHORT).show();
			isCopy = true;
		} else {
			Toast.makeText(this, "复制文本不能为空", Toast.LENGTH_SHORT).show();
		}
		return isCopy;
	}
}

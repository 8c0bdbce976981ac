/*
 * Wraps a ProgressWebView in a PageFrame page. The web view fills the content area, each received
 * page title is copied into the title bar, and the back key steps through web history.
 */
package com.veldezo.shoumeng.sdk.game.user.view;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.veldezo.shoumeng.sdk.game.titlebar.PageFrame;

/**
 * 一个带WebView的View
 */
public class WebContainerView extends PageFrame {
	public ProgressWebView webView;

	public WebContainerView(Context context) {
		super(context);
		initWebView(context);
	}

	private void initWebView(Context context) {
		webView = new ProgressWebView(context);
		getContentLayout().addView(webView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		webView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean isMatch = false;
				// On key-down of back, the view goes back in history when it can. The key is
				// consumed unless the URL read after goBack equals the fixed address compared
				// here, in which case the key passes on.
				if (event.getAction() == KeyEvent.ACTION_DOWN
						&& keyCode == KeyEvent.KEYCODE_BACK
						&& webView.canGoBack()) {
					webView.goBack();
					if (!webView.getUrl()
							.equals("http://m.app-portal.example/api/sdk/go")) {
						isMatch = true;
					}
				}
				return isMatch;
			}
		});

		webView.setTitleListener(new ProgressWebView.TitleListener() {
			@Override
			public void onTitleReceived(String title) {
				setTitleText(title);
			}
		});
	}

	/**
	 * Only adds the PageFrame menu button; nothing is reloaded.
	 */
	public void refreshContent() {
		addMenuButton();
	}
}

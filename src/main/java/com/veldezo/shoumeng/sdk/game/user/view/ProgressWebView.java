/*
 * A WebView that overlays its own thin horizontal ProgressBar as a child, showing load progress
 * until it reaches 100 and then hiding it. WebView lays out its children as an AbsoluteLayout, so
 * the bar is placed by x and y and moved on every scroll to stay in view. JavaScript is on and
 * caching is off. Downloads are handed to StorageUtil, and page titles go to the TitleListener set
 * through setTitleListener.
 */
package com.veldezo.shoumeng.sdk.game.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.veldezo.shoumeng.sdk.game.SdkLog;
import com.veldezo.shoumeng.sdk.util.StorageUtil;
import com.veldezo.shoumeng.sdk.util.DisplayUtil;

public class ProgressWebView extends WebView {

    private ProgressBar progressBar;

    private TitleListener titleListener;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView(context);
    }

    public ProgressWebView(Context context) {
        super(context);
        initWebView(context);
    }

    private void initWebView(Context context) {
        // LOAD_NO_CACHE makes every load go to the network instead of using cached copies.
        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // The bar spans the full width, takes a height of 4 from getDip and starts at x 0, y 0;
        // onScrollChanged later rewrites x and y.
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, DisplayUtil.getDip(context, 4f), 0, 0));
        addView(progressBar);

        setWebChromeClient(new ChromeClient());
        setDownloadListener(new DownloadHandler());
        // Setting any WebViewClient keeps link navigation inside this view instead of handing URLs
        // to an outside browser.
        setWebViewClient(new WebViewClient());

        getSettings().setJavaScriptEnabled(true);
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    }

    // keeps the progress bar pinned to the top of the visible area while scrolling
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
        lp.x = l;
        lp.y = t;
        // Reassigning the params requests a new layout so the moved position takes effect.
        // Scrolled down to t = 300, the bar sits at y = 300, the top of what is on screen.
        progressBar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public void setTitleListener(TitleListener onGetTitle) {
        this.titleListener = onGetTitle;
    }

    private class DownloadHandler implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // Downloads are handed to StorageUtil.openUrl by URL rather than saved by the WebView
            // itself.
            StorageUtil.openUrl(getContext(), url);
        }
    }

    public class ChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // After a page finishes, the bar is gone. The next load's first update below 100, say
            // 10, makes it visible again and sets its progress to 10.
            if (newProgress >= 100) {
                progressBar.setVisibility(GONE);
            } else {
                if (progressBar.getVisibility() == GONE) {
                    progressBar.setVisibility(VISIBLE);
                }
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            SdkLog.log("WRB TITLE=" + title);
            // titleListener is called without a null check, so setTitleListener must be called
            // before the first page title arrives.
            titleListener.onTitleReceived(title);
        }
    }

    public static interface TitleListener {

        void onTitleReceived(String title);
    }

}

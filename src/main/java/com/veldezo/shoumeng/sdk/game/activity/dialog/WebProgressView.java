/*
 * A WebView that draws a 3dp horizontal progress bar over its own top edge. The bar is shown while
 * a page loads and hidden when loading reaches 100. ProgressChromeClient sends each progress value
 * to the bar. onScrollChanged moves the bar along with the scroll offset so it stays at the
 * visible top. JavaScript, and windows opened by JavaScript, are enabled.
 */
package com.veldezo.shoumeng.sdk.game.activity.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.veldezo.shoumeng.sdk.util.DisplayUtil;

public class WebProgressView extends WebView{

	private ProgressBar progressBar;
	
	public WebProgressView(Context context) {
		super(context);
		initViews(context);
	}
	
	public WebProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}
	
	private void initViews(Context context) {
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		// WebView places its children by AbsoluteLayout params; x and y of 0 start the bar at the
		// content's top-left corner.
		progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.getDip(context, 3), 0, 0));
		addView(progressBar);
		
		this.setWebChromeClient(new ProgressChromeClient());
		// Setting a plain WebViewClient keeps link navigation inside this view instead of passing
		// it to an external browser.
		this.setWebViewClient(new WebViewClient());
		getSettings().setJavaScriptEnabled(true);
		getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// Child views scroll with the content, so the bar is moved to the current scroll offset;
		// for example, at t=400 it is placed at y=400, the visible top.
		AbsoluteLayout.LayoutParams lp =  (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
		lp.x = l;
		lp.y = t;
		progressBar.setLayoutParams(lp);
		super.onScrollChanged(l, t, oldl, oldt);
	}
	
	public class ProgressChromeClient extends WebChromeClient{
		
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// At 100 or more the bar is hidden. Any lower value shows a hidden bar again before
			// updating it, so each new page load brings the bar back.
			if(newProgress >= 100){
				progressBar.setVisibility(View.GONE);
			}else{
				if(progressBar.getVisibility() == View.GONE){
					progressBar.setVisibility(View.VISIBLE);
				}
				progressBar.setProgress(newProgress);
			}
			super.onProgressChanged(view, newProgress);
		}
	}
	
	
}

/*
 * When the loading page finishes, adds the WebView to the owner's ad view, sends message 0 if a
 * handler is set, then adds an "Advertisement" header. The owner's fields are read at callback
 * time, not at construction.
 */
package com.evsalin.sdk.lib.and;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewPageClient extends WebViewClient {
	
	final LoadingWebView webView;
	
	WebViewPageClient(LoadingWebView loadingWebView) {
		this.webView = loadingWebView;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		webView.adView.vAddView(view);
		if (webView.handler != null) {
			webView.handler.sendEmptyMessage(0);
		}
		webView.adView.vAddAdScreenHeader("Advertisement");
	}
	
}

/*
 * WebView client for a banner: on the first finished page load it adds the banner to its ad view,
 * sends message 0 to the banner's handler, reports the ad as ready and sends the impression track.
 * Any link the page tries to open is handed to an external ACTION_VIEW activity instead.
 */
package com.evsalin.sdk.lib.and;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class EvsalinWebViewClient extends WebViewClient {
	final EvsalinBannerView webView;
	private boolean finished = false;

	EvsalinWebViewClient(EvsalinBannerView view) {
		super();
		this.webView = view;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// Later finished loads are ignored, so the view is added and the impression counted only
		// once.
		if (finished) {
			return;
		}
		finished = true;
		this.webView.adView.vAddView((this.webView));
		if (webView.handler != null) {
			webView.handler.sendEmptyMessage(0);
		}
		this.webView.adView.notifyListenerAdReady();
		if (this.webView.adView.getAdType() == 1) {
		} else {
		}
		this.webView.adView.sendImpressionTrack(webView.adData);
	}

	/**
	 * If no activity can handle the URL, it loads in this WebView instead; true is returned either
	 * way, so the WebView never navigates on its own.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, final String url) {
		try {
			Intent browserIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(url));
			browserIntent
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			webView.getContext().startActivity(browserIntent);
		} catch (ActivityNotFoundException e) {
			view.loadUrl(url);
		}
		return true;

	}

}

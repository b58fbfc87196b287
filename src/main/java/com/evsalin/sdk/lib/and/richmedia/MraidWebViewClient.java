package com.evsalin.sdk.lib.and.richmedia;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the rich-media ad once its page has loaded (as EvsalinWebViewClient does for banners) and
 * turns the page's "mraid://" navigations into commands.
 */
class MraidWebViewClient extends WebViewClient {
	final EvsalinMraidView mraidView;

	MraidWebViewClient(EvsalinMraidView view) {
		mraidView = view;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// An expanded ad may load another page; only the first load shows the ad.
		if (!mraidView.loaded) {
			mraidView.loaded = true;
			mraidView.adView.vAddView(mraidView);
			if (mraidView.handler != null) {
				mraidView.handler.sendEmptyMessage(0);
			}
			mraidView.adView.notifyListenerAdReady();
			mraidView.adView.sendImpressionTrack(mraidView.ad);
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("mraid://")) {
			mraidView.runCommand(url);
			return true;
		}
		return false;
	}
}

package com.evsalin.sdk.lib.and;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** Shows the page load progress in the browser activity's progress bar. */
class EvsalinChromeClient extends WebChromeClient {
	final EvsalinActivity activity;

	EvsalinChromeClient(EvsalinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		activity.setProgress(progress * 100);
	}
}

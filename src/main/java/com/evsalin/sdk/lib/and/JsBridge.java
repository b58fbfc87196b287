package com.evsalin.sdk.lib.and;

/** JavaScript bridge object of a banner WebView. */
class JsBridge {
	final EvsalinBannerView bannerView;

	JsBridge(EvsalinBannerView view) {
		bannerView = view;
	}
}

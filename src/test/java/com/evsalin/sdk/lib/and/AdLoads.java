package com.evsalin.sdk.lib.and;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

/**
 * The host's part of an ad load under Robolectric, where a WebView loads nothing: waits for the
 * view's ad request, runs the posted render and finishes the ad WebView's page load.
 */
public class AdLoads {

	public static void awaitRequest(EvsalinView view) throws InterruptedException {
		if (view.requestThread != null)
			view.requestThread.join(10000);
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void finish(EvsalinView view) throws InterruptedException {
		awaitRequest(view);
		if (view.currentAd != null && view.currentAd.adController instanceof WebView) {
			WebView web = (WebView) view.currentAd.adController;
			shadowOf(web).getWebViewClient().onPageFinished(web, null);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}

/*
 * After a page finishes in the loading view, runs a script in it that zooms the document body so
 * its scroll width matches the screen width in dp. Any exception is ignored.
 */
package com.evsalin.sdk.lib.and;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ZoomPageClient extends WebViewClient {
	
	final EvsalinLoadingViewB loadingView;
	
	ZoomPageClient(EvsalinLoadingViewB loadingView) {
		this.loadingView = loadingView;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		try {
			WindowManager wm = (WindowManager) loadingView.getContext()
					.getSystemService(Context.WINDOW_SERVICE);
			
			DisplayMetrics metrics = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(metrics);
			// Example: 1080 px at density 3 gives 360 dp; a page 720 px wide is then zoomed by 360
			// / 720 = 0.5.
			int width = (int) (metrics.widthPixels / metrics.density);
			
			// Scale the page body so its content fits the screen width in dp
			String zoomScript = "javascript:var scale = " + width
					+ " / document.body.scrollWidth; document.body.style.zoom = scale;";
			
			// A javascript: URL runs in the current page instead of navigating away.
			loadingView.loadUrl(zoomScript);
		} catch (Exception ignoreException) {}
	}
	
}

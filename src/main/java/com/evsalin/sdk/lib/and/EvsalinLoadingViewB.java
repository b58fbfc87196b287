/*
 * WebView that shows a static HTML loading page: Loading... above a horizontal line, with three
 * background-coloured 6px gaps sliding along it every 2 seconds, staggered by half a second. The
 * line's size and position come from EvsalinView.screenWidth. The constructor sets a
 * near-transparent background, builds the page inline and loads it, then posts a
 * CloseButtonRunnable to run after the ad view's timeout in seconds.
 */
package com.evsalin.sdk.lib.and;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.evsalin.sdk.lib.and.utils.ApiLevel;

public class EvsalinLoadingViewB extends WebView implements PlaceholderView {

	/**
	 * Supplies the timeout value. It must be non-null at construction because getTimeOut is called
	 * on it.
	 */
	EvsalinView adView = null;
	private Handler handler;

	/**
	 * Built with this view during field initialisation, before the constructor body runs, and
	 * posted once at the end of the constructor.
	 */
	private Runnable timeoutTask = new CloseButtonRunnable(this);

	// A loading screen; the timeout task runs after the ad view's timeout.
	public EvsalinLoadingViewB(Context context, EvsalinView evsalinView) {
		super(context);
		adView = evsalinView;

		// Bound to the looper of the thread running the constructor, which must have one, normally
		// the UI thread.
		handler = new Handler();

		WebSettings settings = getSettings();
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(true);
		this.setVerticalScrollBarEnabled(false);
		this.setHorizontalScrollBarEnabled(false);
		this.setScrollBarStyle(SCROLLBARS_OUTSIDE_OVERLAY);
		// Background is transparent by default. On Honeycomb and later, an alpha of 1 out of 255
		// is used instead, a nearly invisible black.
		this.setBackgroundColor(0);
		if (ApiLevel.current().isAtLeast(ApiLevel.HONEYCOMB)) {
			this.setBackgroundColor(Color.argb(1, 0, 0, 0));
		}

		setWebViewClient(new ZoomPageClient(this));
		StringBuilder sb = new StringBuilder();
		int width = EvsalinView.screenWidth;
		int marginleft = 0;
		int linewidth = 200;
		// Wide screens centre a 200px line: a width of 720 gives marginleft (720-200)/2 = 260. At
		// a width of 400 or less the margin stays 0 and the line takes the full width, for example
		// 360px.
		if (width > 400) marginleft = (width-200)/2;
		else linewidth = width;
		String loadmargin = "margin-left:"+marginleft+"px;";
		
		// No base URL or history URL is used. linewidth sets both the .line width and the keyframe
		// end points, so the gaps travel exactly across the line. loadmargin offsets the slider.
		loadDataWithBaseURL(null,
				sb
				.append("<html><head>")
				.append("<meta name=\"viewport\" content=\"initial-scale=1.0, width=device-width, height=device-height, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no\" />")
				.append("<style>")
			
				.append("body{\n  background:#222;\n  height:100%;\n\n}\nblocky {\n  position:relative;\n}\nh1{\n  position:absolute;\n  color:#4a8df8;\n  font-weight:100; \n  font-size:3em;\n  text-align:center;\n  width:100%;\n  bottom:10px;\n  \n}\n.slider{\n  position:absolute;\n  height:2px;\n  display: inline-block;\n  "+loadmargin+"\n  bottom:50px;\n  left:0;\n  right:0;\n}\n.line{\n  \n  position:absolute;\n  background:#4a8df8;\n  width:"+linewidth+"px;\n  height:2px;\n  \n}\n.break{\n  position:absolute;\n  background:#222;\n  width:6px;\n  height:2px;  \n}\n\n.dot1{\n-webkit-animation: loading 2s infinite;\n-moz-animation: loading 2s infinite;\n-ms-animation: loading 2s infinite;\n-o-animation: loading 2s infinite;\nanimation: loading 2s infinite;\n}\n.dot2{\n-webkit-animation: loading 2s 0.5s infinite;\n-moz-animation: loading 2s 0.5s infinite;\n-ms-animation: loading 2s 0.5s infinite;\n-o-animation: loading 2s 0.5s infinite;\nanimation: loading 2s 0.5s infinite;\n}\n.dot3{\n-webkit-animation: loading 2s 1s infinite;\n-moz-animation: loading 2s 1s infinite;\n-ms-animation: loading 2s 1s infinite;\n-o-animation: loading 2s 1s infinite;\nanimation: loading 2s 1s infinite;\n}\n\n@keyframes \"loading\" {\n from { left: 0; }\n to { left: "+linewidth+"px; }\n}\n@-moz-keyframes loading {\n from { left: 0; }\n to { left: "+linewidth+"px; }\n}\n@-webkit-keyframes \"loading\" {\n from { left: 0; }\n to { left: "+linewidth+"px; }\n}\n@-ms-keyframes \"loading\" {\n\tfrom { left: 0; }\n to { left: "+linewidth+"px; }\n}\n @-o-keyframes \"loading\" {\n\tfrom { left: 0; }\n to { left: "+linewidth+"px; }\n")
					
				.append("</style>")
				.append("</head>")
				.append("<body>")
				.append("<div class=\"blocky\">\n<h1>Loading...</h1>\n<div class=\"slider\"><br>\n\t<div class=\"line\"></div>\n  <div class=\"break dot1\"></div>\n  <div class=\"break dot2\"></div>\n  <div class=\"break dot3\"></div>\n</div>\n</div>")
				.append("</body>").append("</html>").toString(), "text/html",
				"UTF-8", null);

		

		// The timeout in seconds is multiplied by a long literal, so large values do not overflow
		// int; for example, 10 becomes 10000 ms. The handler and task are private and only destroy
		// cancels them, so otherwise the task runs once the delay passes.
		handler.postDelayed(timeoutTask, this.adView.getTimeOut() * 1000L);
	}

	@Override
	public void destroy() {
		handler.removeCallbacks(timeoutTask);
		super.destroy();
	}
}

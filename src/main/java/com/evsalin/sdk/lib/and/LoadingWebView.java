/*
 * A WebView placeholder that shows a locally built "Loading..." page with an animated bar while an
 * ad loads. The constructor configures the settings, sizes the HTML to the screen width, loads it
 * and hands the WebView's user agent to the ad view. When the page finishes, WebViewPageClient
 * reads this view's handler and adView fields to attach the view, signal the handler and add an
 * "Advertisement" header. Touch-down events are swallowed, and cleanup drops the references before
 * destroying the WebView.
 */
package com.evsalin.sdk.lib.and;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.MotionEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.evsalin.sdk.lib.and.utils.ApiLevel;

class LoadingWebView extends WebView implements EvsalinListener, PlaceholderView {

	Handler handler = null;
	EvsalinView adView=null;
	private AdReadyListener listener = null;
	public LoadingWebView(Context context, Handler handler, AdReadyListener listener,EvsalinView adView) {
		super(context);
		this.listener = listener;
		this.handler = handler;
		this.adView = adView;

		WebSettings webSettings = this.getSettings();
		// Overview mode with a wide viewport, combined with the page's device-width meta tag, fits
		// the page to the view.
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);

		setVerticalScrollBarEnabled(false);
		setHorizontalScrollBarEnabled(false);
		setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

		// Alpha 1 out of 255 gives a nearly transparent black; it is set again on Honeycomb and
		// later.
		setBackgroundColor(Color.argb(1, 0, 0, 0));

		if (ApiLevel.getInstance().isAtLeast( ApiLevel.HONEYCOMB)) {
			this.setBackgroundColor(Color.argb(1, 0, 0, 0));
		}
		this.setWebViewClient(new WebViewPageClient(this));
		// Wide views get a 200px loading bar centred by a left margin
		int margin = 0;
		// For a 720 px screen, the margin is (720 − 200) / 2 = 260 and the bar is 200 px; at 400
		// or below, the bar spans the full width with no margin.
		int width = EvsalinView.screenWidth;
		if(width > 400){
			margin = (width - 200 )/2;
			width = 200;
		}

		// The bar is a solid line of the computed width. Three 6 px .break blocks share the #222
		// page background and animate their left offset from 0 to that width over 2 s, started 0
		// s, 0.5 s and 1 s apart, so gaps appear to sweep along the line.
		String header = "<html><head>"
		+ "<meta name=\"viewport\" content=\"initial-scale=1.0, width=device-width, height=device-height, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no\" />"
		+ "<style>"
		+ "body{\n"
		+ "  background:#222;\n"
		+ "  height:100%;\n"
		+ "\n"
		+ "}\n"
		+ "blocky {\n"
		+ "  position:relative;\n"
		+ "}\n"
		+ "h1{\n"
		+ "  position:absolute;\n"
		+ "  color:#4a8df8;\n"
		+ "  font-weight:100; \n"
		+ "  font-size:3em;\n"
		+ "  text-align:center;\n"
		+ "  width:100%;\n"
		+ "  bottom:10px;\n"
		+ "  \n"
		+ "}\n"
		+ ".slider{\n"
		+ "  position:absolute;\n"
		+ "  height:2px;\n"
		+ "  display: inline-block;\n"
		+ "  margin-left:"+margin+"px;\n"
		+ "  bottom:50px;\n"
		+ "  left:0;\n"
		+ "  right:0;\n"
		+ "}\n"
		+ ".line{\n"
		+ "  \n"
		+ "  position:absolute;\n"
		+ "  background:#4a8df8;\n"
		+ "  width:"+width+"px;\n"
		+ "  height:2px;\n"
		+ "  \n"
		+ "}\n"
		+ ".break{\n"
		+ "  position:absolute;\n"
		+ "  background:#222;\n"
		+ "  width:6px;\n"
		+ "  height:2px;  \n"
		+ "}\n"
		+ "\n"
		+ ".dot1{\n"
		+ "-webkit-animation: loading 2s infinite;\n"
		+ "-moz-animation: loading 2s infinite;\n"
		+ "-ms-animation: loading 2s infinite;\n"
		+ "-o-animation: loading 2s infinite;\n"
		+ "animation: loading 2s infinite;\n"
		+ "}\n"
		+ ".dot2{\n"
		+ "-webkit-animation: loading 2s 0.5s infinite;\n"
		+ "-moz-animation: loading 2s 0.5s infinite;\n"
		+ "-ms-animation: loading 2s 0.5s infinite;\n"
		+ "-o-animation: loading 2s 0.5s infinite;\n"
		+ "animation: loading 2s 0.5s infinite;\n"
		+ "}\n"
		+ ".dot3{\n"
		+ "-webkit-animation: loading 2s 1s infinite;\n"
		+ "-moz-animation: loading 2s 1s infinite;\n"
		+ "-ms-animation: loading 2s 1s infinite;\n"
		+ "-o-animation: loading 2s 1s infinite;\n"
		+ "animation: loading 2s 1s infinite;\n"
		+ "}\n"
		+ "\n"
		+ "@keyframes \"loading\" {\n"
		+ " from { left: 0; }\n"
		+ " to { left: "+ width+"px; }\n"
		+ "}\n"
		+ "@-moz-keyframes loading {\n"
		+ " from { left: 0; }\n"
		+ " to { left: "+ width+"px; }\n"
		+ "}\n"
		+ "@-webkit-keyframes \"loading\" {\n"
		+ " from { left: 0; }\n"
		+ " to { left: "+ width +"px; }\n"
		+ "}\n"
		+ "@-ms-keyframes \"loading\" {\n"
		+"	from { left: 0; }\n"
		+ " to { left: "+ width +"px; }\n"
		+ "}\n"
		+ " @-o-keyframes \"loading\" {\n"
		+"	from { left: 0; }\n"
		+ " to { left: "+ width +"px; }\n"
		;

		header += "</style>"
		+ "</head>"
		+ "<body>";



		String body = "<div class=\"blocky\">\n"
		+ "<h1>Loading...</h1>\n"
		+ "<div class=\"slider\"><br>\n"
		+ "	<div class=\"line\"></div>\n"
		+ "  <div class=\"break dot1\"></div>\n"
		+ "  <div class=\"break dot2\"></div>\n"
		+ "  <div class=\"break dot3\"></div>\n"
		+ "</div>\n"
		+ "</div>";

		String end =   "</body>"
		+ "</html>";
		// Loaded as inline HTML with a null base URL, so the page uses no external resources.
		this.loadDataWithBaseURL(null, header+body+end, "text/html", "UTF-8", null);

		// adView must be non-null here; the WebView's default user agent string is handed to it.
		adView.setUserAgent(this.getSettings().getUserAgentString());
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// A press is consumed before the WebView sees it, so taps never reach the page; moves and
		// releases still go to the superclass.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			return true;
		}else {
			return super.dispatchTouchEvent(ev);
		}
	}

	@Override
	public boolean showinterstitial() {
		return false;
	}

	@Override
	public void onAdmCreate() {

	}

	@Override
	public void onAdmStart() {
	}

	@Override
	public void onAdmStop() {
	}

	@Override
	public void onAdmResume() {
	}

	@Override
	public void onAdmPause() {
	}

	@Override
	public void onAdmDestroy() {
	}

	@Override
	public void vEvsalinCleanup() {
		// Clears the references first so a later onAnimationEnd sends nothing, then destroys the
		// WebView; exceptions are swallowed.
		try
		{
			listener = null;
			handler = null;
			adView=null;
			this.destroy();
		}catch (Exception e) {
		}

	}
	@Override
	protected void onAnimationEnd() {
		super.onAnimationEnd();
		if (listener != null) {
			listener.onReady();
		}
	}
}

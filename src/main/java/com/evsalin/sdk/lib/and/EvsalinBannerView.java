/*
 * Shows a single ad inside a WebView, either by loading the ad's own HTML markup or by wrapping
 * its banner image URL in a small page that centres and scales the image. An EvsalinWebViewClient
 * watches the load and, once the page finishes, adds this view to the owning EvsalinView and
 * reports the ad as ready. Touches are intercepted so the first press sends one click track, and
 * for image ads the press goes straight to the ad's own click handling. Of the lifecycle
 * callbacks, only destroy does work: it releases the held references and the WebView.
 */
package com.evsalin.sdk.lib.and;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.util.ArrayList;

import com.evsalin.sdk.lib.and.utils.ApiLevel;

@SuppressLint("ViewConstructor")
class EvsalinBannerView extends WebView implements EvsalinListener {

	/**
	 * Always false, so this view never offers an interstitial.
	 */
	@Override
	public boolean showinterstitial() {
		return false;
	}

	@Override
	public void onAdmStart() {
	}

	@Override
	public void onAdmStop() {
	}

	@Override
	public void onAdmPause() {
	}

	@Override
	public void onAdmResume() {
	}

	@Override
	public void onAdmDestroy() {
		vEvsalinCleanup();
	}

	@Override
	public void onAdmCreate() {
	}

	/**
	 * Clears the references to the ad, the owning view, the listener and the handler, then
	 * destroys the WebView; any exception thrown along the way is ignored.
	 */
	@Override
	public void vEvsalinCleanup() {
		try {
			adData = null;
			adView = null;
			listener = null;
			handler = null;
			this.destroy();
		}catch(Exception e){}
	}

	/**
	 * Set on the first touch-down so the click track is sent only once for this view.
	 */
	private boolean clickTracked = false;
	EvsalinView adView;
	EvsalinAd adData;
	Object jsInterface;
	Handler handler;
	private AdReadyListener listener;
	private static String TAG = "EvsalinImageView";

	@SuppressLint("SetJavaScriptEnabled")
	public EvsalinBannerView(Context context, EvsalinAd adData, Handler h,
			AdReadyListener listener, EvsalinView adView) {

		super(context);
		jsInterface = new JsBridge(this);
		this.listener = listener;
		this.adData = adData;
		this.adView = adView;
		this.handler = h;

		this.setVerticalScrollBarEnabled(false);
		this.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		
			// The ad view's type picks the layout, so adView must not be null: type 1 sizes the
			// view to the ad plus 2 pixels each way (a 320x50 ad gets 322x52), and any other type
			// fills the parent and is centred.
			if (this.adView.getAdType() == 1) {
				this.setLayoutParams(new FrameLayout.LayoutParams(
						adData.getWidth() + 2, adData.getHeight() + 2));
			} else {
				FrameLayout.LayoutParams layParams = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.FILL_PARENT,
						FrameLayout.LayoutParams.FILL_PARENT,
						Gravity.CENTER);
				this.setLayoutParams(layParams);
			}

		WebSettings settings = this.getSettings();

		// Cache-first loading reuses stored copies of the page's resources and goes to the network
		// only when none is cached.
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		settings.setJavaScriptEnabled(true);
		settings.setPluginState(WebSettings.PluginState.ON);
		settings.setUseWideViewPort(false);
		settings.setLoadWithOverviewMode(true);

		// Transparent background so the ad's page shows over whatever lies behind the view.
		this.setBackgroundColor(0);
		this.setPadding(0, 0, 0, 0);

		// From Honeycomb up, the background becomes black with alpha 1, almost but not fully
		// transparent.
		if (ApiLevel.getInstance().isAtLeast(ApiLevel.HONEYCOMB)) {
			this.setBackgroundColor(Color.argb(1, 0, 0, 0));
		}

		// On the first finished load, the client adds this view to the ad view, signals readiness
		// and sends the impression.
		this.setWebViewClient(new EvsalinWebViewClient(this));

		// Here the ad's own type decides, while the layout above uses the ad view's type. Type 1
		// styles body and other types style img, but the image page below rewrites 'body' to
		// 'img', so either way the image is the element that gets centred.
		String style = (this.adData.getAdType() == 1) ? "<style>body {margin:0;padding:1;position: absolute;top: 50%;left: 50%;max-width: 100%;max-height: 100%;object-fit:contain;-webkit-transform: translate(-50%, -50%);-o-transform: translate(-50%, -50%);transform: translate(-50%, -50%);display:block;}</style>"
				: "<style>img {margin:0;padding:0;position: absolute;top: 50%;left: 50%;max-height: 100%;max-width:100%;object-fit:contain;-webkit-transform: translate(-50%, -50%);-o-transform: translate(-50%, -50%);transform: translate(-50%, -50%);display:block;}   </style>";

		// Markup ads load their own HTML as given. Otherwise a page is built around the banner
		// URL, which is HTML-escaped so that quotes in it stay inside the src attribute.
		if (adData.isLoaddableViaMarkup()) {
			this.loadDataWithBaseURL(null, adData.getMarkup(), "text/html",
					"UTF-8", null);
		} else {
			String body = "<html><head><meta name=\"viewport\" content=\"initial-scale=1.0, width=device-width, height=device-height \" />"
					+ style.replaceAll("body", "img")
					+ "</head><body><img src=\""
					+ TextUtils.htmlEncode(String.valueOf(adData.getBannerUrl()))
					+ "\" style='max-width: 100%; width:auto; height: auto;'  />"
					+ "</body></html>";

			this.loadDataWithBaseURL(null, body, "text/html", "UTF-8", null);
		}
	}

	/**
	 * Notifies the ready listener, if one was given, once the view's animation ends.
	 */
	@Override
	protected void onAnimationEnd() {
		super.onAnimationEnd();
		if (listener != null) {
			listener.onReady();
		}
	}

	/**
	 * Only type 2 ads are affected: the page is shrunk to fit the view height. For example, a
	 * 200-pixel page in a 50-pixel view gives 25, so the zoom becomes 0.25; pages that already fit
	 * (100 or more) are left unchanged.
	 */
	public void applyZoomToFit() {
		if (this.adData.getAdType() == 2) {
			int pageContentHeight = getContentHeight();
			int viewHeight = getHeight();

			// Scale down content that is taller than the view
			int newScaleInt = (int) ((float) viewHeight / pageContentHeight * 100.0f);
			if (newScaleInt < 100) {

				String jsCode = "javascript:document.body.style.zoom = "
						+ (newScaleInt / 100.0f) + ";";
				this.loadUrl(jsCode);

			}
		}
	}

	/**
	 * Refits the content after a rotation to landscape or portrait; other orientation values are
	 * left alone.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			applyZoomToFit();
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			applyZoomToFit();
		}
	}

	/**
	 * Builds one 1x1 img tag for each tracking pixel URL, with each URL HTML-escaped; returns an
	 * empty string when there is no ad or no pixels.
	 */
	private String buildTrackingPixels() {
		String pixels = "";
		if (adData != null) {
			if (adData.getTrackingPixels().size() != 0) {
				ArrayList<String> imgpixels = adData.getTrackingPixels();
				for (int i = 0; i < imgpixels.size(); i++) {
					pixels += "<img src=\""
							+ TextUtils.htmlEncode(String.valueOf(imgpixels.get(i)))
							+ "\" width='1px' height='1px'/>";
				}
			}
		}
		return pixels;

	}

	/**
	 * On every touch-down, the click track is sent only the first time. For non-markup ads the
	 * press goes to the ad's click handling and is consumed, so the WebView never sees it. Markup
	 * ads keep normal WebView touch handling, so their links reach the client's URL override.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			if (clickTracked == false) {
				this.adView.sendClickTrack(adData);
				clickTracked = true;
			}
			if (!adData.isLoaddableViaMarkup()) {
				adData.handleClick();
				return true; // consume the touch; the ad handles the click itself
			}
		}
		return super.dispatchTouchEvent(ev);
	}

}

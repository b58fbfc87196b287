/*
 * A rich-media (MRAID) ad: a WebView that loads the ad's markup after a small bridge script. The
 * script defines window.mraid, whose close(), open(url) and expand(url) navigate to "mraid://"
 * command URLs; MraidWebViewClient hands them to runCommand, which turns the query into a parameter
 * map and runs the matching RichMediaCommand when it supports this ad's type.
 */
package com.evsalin.sdk.lib.and.richmedia;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

import com.evsalin.sdk.lib.and.AdReadyListener;
import com.evsalin.sdk.lib.and.EvsalinAd;
import com.evsalin.sdk.lib.and.EvsalinListener;
import com.evsalin.sdk.lib.and.EvsalinView;
import com.evsalin.sdk.lib.and.EvsalinViewCallback;

/**
 * Built in code with the ad and its type; adType 2 selects the full-screen layout and the
 * interstitial command set, any other value the inline size.
 */
@SuppressLint("ViewConstructor")
public class EvsalinMraidView extends WebView implements EvsalinListener {
	/**
	 * The bridge comes first in the loaded HTML so window.mraid exists before the ad's own scripts
	 * run. encodeURIComponent here pairs with the decoding of Uri.getQueryParameter in runCommand;
	 * expand() without a URL sends no url parameter at all.
	 */
	static final String MRAID_BRIDGE = "<script>window.mraid = {"
			+ "close: function() { location.href = 'mraid://close'; },"
			+ "open: function(url) { location.href = 'mraid://open?url=' + encodeURIComponent(url); },"
			+ "expand: function(url) { location.href = 'mraid://expand' + (url ? '?url=' + encodeURIComponent(url) : ''); }"
			+ "};</script>";

	final EvsalinViewCallback callback;
	final Handler handler;
	final EvsalinView adView;
	final EvsalinAd ad;
	final AdType adType;
	private final MraidController controller;
	boolean loaded = false;

	@SuppressLint("SetJavaScriptEnabled")
	public EvsalinMraidView(Context context, EvsalinViewCallback callback, Handler handler,
			AdReadyListener listener, EvsalinView adView, int adType, EvsalinAd ad) {
		super(context);
		this.callback = callback;
		this.handler = handler;
		this.adView = adView;
		this.ad = ad;
		this.adType = (adType == 2) ? AdType.INTERSTITIAL : AdType.INLINE;
		controller = new MraidController(this);

		if (this.adType == AdType.INLINE) {
			// Inline size is the ad's pixel size plus 2 each way, e.g. 320x50 dp at density 2
			// gives 642x102.
			setLayoutParams(new FrameLayout.LayoutParams(ad.getWidth() + 2, ad.getHeight() + 2));
		} else {
			setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		}
		getSettings().setJavaScriptEnabled(true);
		// Colour 0 is fully transparent, so the host layout shows through the page.
		setBackgroundColor(0);
		setWebViewClient(new MraidWebViewClient(this));
	}

	public void loadAd(EvsalinAd ad) {
		// The bridge is prepended on every load, including MraidController.close reloading the
		// markup after an expanded URL.
		loadDataWithBaseURL(null, MRAID_BRIDGE + ad.getMarkup(), "text/html", "UTF-8", null);
	}

	MraidController getController() {
		return controller;
	}

	/** Runs an "mraid://command?key=value&..." URL. */
	void runCommand(String url) {
		Uri uri = Uri.parse(url);
		Map<String, String> params = new HashMap<String, String>();
		for (String key : uri.getQueryParameterNames()) {
			params.put(key, uri.getQueryParameter(key));
		}
		RichMediaCommand command = null;
		if ("close".equals(uri.getHost())) {
			command = new CloseCommand(params, this);
		} else if ("open".equals(uri.getHost())) {
			command = new OpenCommand(params, this);
		} else if ("expand".equals(uri.getHost())) {
			command = new ExpandCommand(params, this);
		}
		if (command != null && command.isAdTypeSupported(adType)) {
			command.execute();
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
	public void onAdmPause() {
		// Pause and resume go to the WebView's own onPause and onResume.
		onPause();
	}

	@Override
	public void onAdmResume() {
		onResume();
	}

	@Override
	public void vEvsalinCleanup() {
		// Errors from destroy are swallowed, so onAdmDestroy and repeated cleanup calls do not
		// throw.
		try {
			destroy();
		} catch (Exception e) {
		}
	}

	@Override
	public void onAdmDestroy() {
		vEvsalinCleanup();
	}
}

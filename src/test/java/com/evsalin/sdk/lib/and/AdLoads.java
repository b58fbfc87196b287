package com.evsalin.sdk.lib.and;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.webkit.WebView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import adserver.AdServer;

/**
 * The host's part of an ad load under Robolectric, where a WebView loads nothing: waits for the
 * view's ad request, runs the posted render and finishes the ad WebView's page load.
 */
public class AdLoads {

	/** Starts the stand-in ad server, points URL_LIVE at it and grants INTERNET. */
	public static AdServer serve() throws IOException {
		AdServer server = AdServer.start(0);
		EvsalinConstants.URL_LIVE = "http://localhost:" + server.port() + "/ad.php";
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
		return server;
	}

	/** Runs posted work until done holds (at most 20 s), then asserts it. */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	/** Records callbacks; shows the interstitial once it is ready, as the game does. */
	public static class Recorder implements EvsalinViewCallback {
		public final List<String> events = Collections.synchronizedList(new ArrayList<String>());

		public void onAdmAdLoaded(EvsalinView v, boolean ok) { events.add("loaded"); }
		public void onAdmAdClicked(EvsalinView v) { events.add("clicked"); }
		public void onAdmException(EvsalinView v, Exception e) { events.add("exception " + e); }
		public void onAdmIllegalHttpStatusCode(EvsalinView v, int code, String d) { events.add("status " + code); }
		public void onAdmErrorNoNetwork(EvsalinView v) { events.add("offline"); }
		public void onAdmNoAd(EvsalinView v) { events.add("noad"); }
		public void onAdmCompleted(EvsalinView v) { events.add("completed"); }
		public void onAdmAdReady(EvsalinView v) {
			events.add("ready");
			if (v.getAdType() == 2)
				v.showInterstitial();
		}
	}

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

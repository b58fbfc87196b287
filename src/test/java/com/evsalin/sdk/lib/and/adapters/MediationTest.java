package com.evsalin.sdk.lib.and.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evsalin.sdk.lib.and.EvsalinConstants;
import com.evsalin.sdk.lib.and.EvsalinView;
import com.evsalin.sdk.lib.and.EvsalinViewCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import adserver.AdServer;

/** Mediation: the stand-in server names a network, EvsalinView hands the ad to its adapter. */
@RunWith(RobolectricTestRunner.class)
public class MediationTest {
	AdServer server;
	Activity activity;

	/** Records callbacks; shows the interstitial once it is ready, as the game does. */
	static class Recorder implements EvsalinViewCallback {
		final List<String> events = new ArrayList<>();

		public void onAdmAdLoaded(EvsalinView v, boolean ok) { events.add("loaded:" + ok); }
		public void onAdmAdClicked(EvsalinView v) { events.add("clicked"); }
		public void onAdmException(EvsalinView v, Exception e) { events.add("exception"); }
		public void onAdmIllegalHttpStatusCode(EvsalinView v, int code, String d) { events.add("status"); }
		public void onAdmErrorNoNetwork(EvsalinView v) { events.add("nonetwork"); }
		public void onAdmNoAd(EvsalinView v) { events.add("noad"); }
		public void onAdmCompleted(EvsalinView v) { events.add("completed"); }
		public void onAdmAdReady(EvsalinView v) {
			events.add("ready");
			v.showInterstitial();
		}
	}

	@Before
	public void setUp() throws Exception {
		server = AdServer.start(0);
		EvsalinConstants.URL_LIVE = "http://localhost:" + server.port() + "/ad.php";
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	/** All texts shown in a view tree. */
	static String texts(View view) {
		if (view instanceof TextView)
			return ((TextView) view).getText() + " ";
		String all = "";
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				all += texts(((ViewGroup) view).getChildAt(i));
		return all;
	}

	@Test
	public void eachNetworkDeliversBannerAndInterstitialThroughItsAdapter() throws Exception {
		// network, a key the stand-in server gives it (shown by the stand-in network's ad)
		String[][] nets = { { "admob", "0000000001" }, { "googleadex", "0000000002" },
				{ "googledfp", "/0000/marinefighter" }, { "tapjoy", "tapjoy-app-id" },
				{ "startapp", "200000001" }, { "chartboost", "chartboost-app-id" } };
		for (String[] net : nets) {
			// The StartApp and Chartboost adapters serve interstitials only.
			if (!net[0].equals("startapp") && !net[0].equals("chartboost")) {
				Recorder cb = new Recorder();
				EvsalinView banner = new EvsalinView(activity, "zone_" + net[0], 1, cb);
				banner.startfetch();
				waitFor(() -> cb.events.contains("ready"));
				assertTrue(net[0], texts(banner).contains(net[1]));
				banner.destroy();
			}
			Recorder cb = new Recorder();
			EvsalinView interstitial = new EvsalinView(activity, "zone_" + net[0], 2, cb);
			interstitial.startfetch();
			waitFor(() -> cb.events.contains("ready"));
			Dialog shown = ShadowDialog.getLatestDialog();
			assertTrue(net[0], shown.isShowing() && texts(shown.getWindow().getDecorView()).contains(net[1]));
			// Tapjoy's adapter reports completion as soon as its full-screen ad is shown.
			if (!net[0].equals("tapjoy"))
				assertFalse(net[0], cb.events.contains("completed"));
			shown.dismiss();
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(net[0], cb.events.indexOf("completed") > cb.events.indexOf("ready"));
		}
	}

	@Test
	public void failedNetworkIsBlockedAndTheRequestRepeated() throws Exception {
		Recorder cb = new Recorder();
		EvsalinView banner = new EvsalinView(activity, "zone_admob_fail", 1, cb);
		banner.startfetch();
		waitFor(() -> server.requests().size() == 2 && cb.events.size() == 2);
		assertEquals("", server.requests().get(0).get("blist"));
		assertEquals("_admob", server.requests().get(1).get("blist"));
		assertFalse(cb.events.contains("ready"));
		banner.destroy();
	}
}

/*
 * Checks, for each mediated network, that EvsalinView hands the ad to that network's adapter and
 * that the adapter's view shows the key the server gave it. The key is found by walking the view
 * tree with texts. Banners (type 1) are read from the view itself, while interstitials (type 2)
 * are read from the newest dialog, whose dismissal must report completed after ready. A second
 * test checks that after a failing network the request is repeated with that network in blist.
 */
package com.evsalin.sdk.lib.and.adapters;

import static com.evsalin.sdk.lib.and.AdLoads.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evsalin.sdk.lib.and.AdLoads;
import com.evsalin.sdk.lib.and.AdLoads.Recorder;
import com.evsalin.sdk.lib.and.EvsalinView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import adserver.AdServer;

/** Mediation: the stand-in server names a network, EvsalinView hands the ad to its adapter. */
@RunWith(RobolectricTestRunner.class)
public class MediationTest {
	AdServer server;
	Activity activity;

	@Before
	public void setUp() throws Exception {
		server = AdLoads.serve();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** All texts shown in a view tree. */
	static String texts(View view) {
		// A TextView is treated as a leaf; the trailing space keeps sibling texts from running
		// together.
		if (view instanceof TextView)
			return ((TextView) view).getText() + " ";
		// Views that are neither text nor groups add an empty string.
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
		// Each network gets its own Recorder per ad, so events from one ad cannot satisfy the
		// waits for the next.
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
			// The interstitial is taken to be the most recently created dialog.
			Dialog shown = ShadowDialog.getLatestDialog();
			assertTrue(net[0], shown.isShowing() && texts(shown.getWindow().getDecorView()).contains(net[1]));
			// Tapjoy's adapter reports completion as soon as its full-screen ad is shown.
			if (!net[0].equals("tapjoy"))
				assertFalse(net[0], cb.events.contains("completed"));
			shown.dismiss();
			// Idling the main looper lets the dismissal's callbacks run before completed is
			// checked.
			shadowOf(Looper.getMainLooper()).idle();
			// If completed is missing, indexOf returns -1 and the assertion fails, so this checks
			// that completed is present and comes after ready.
			assertTrue(net[0], cb.events.indexOf("completed") > cb.events.indexOf("ready"));
		}
	}

	@Test
	public void failedNetworkIsBlockedAndTheRequestRepeated() throws Exception {
		Recorder cb = new Recorder();
		EvsalinView banner = new EvsalinView(activity, "zone_admob_fail", 1, cb);
		banner.startfetch();
		// Two requests and two events are expected: the first request blocks nothing and the retry
		// names _admob, with ready never reported.
		waitFor(() -> server.requests().size() == 2 && cb.events.size() == 2);
		assertEquals("", server.requests().get(0).get("blist"));
		assertEquals("_admob", server.requests().get(1).get("blist"));
		assertFalse(cb.events.contains("ready"));
		banner.destroy();
	}
}

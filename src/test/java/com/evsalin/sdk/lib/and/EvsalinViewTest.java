package com.evsalin.sdk.lib.and;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class EvsalinViewTest {
	private AdServer server;
	private Activity activity;
	private final List<String> events = Collections.synchronizedList(new ArrayList<String>());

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

	private EvsalinView fetch(String zone, int type) throws InterruptedException {
		EvsalinView view = new EvsalinView(activity, zone, type, new Recorder());
		view.startfetch();
		AdLoads.finish(view);
		return view;
	}

	@Test
	public void unknownZoneReportsNoAd() throws Exception {
		fetch("zone_unknown", 1);
		assertEquals("[noad, completed]", events.toString());
	}

	@Test
	public void errorStatusReportsIllegalHttpStatus() throws Exception {
		server.setStatus(500);
		fetch("YOUR_BANNER_ID", 1);
		assertEquals("[status 500]", events.toString());
	}

	@Test
	public void stoppedServerReportsException() throws Exception {
		server.stop();
		fetch("YOUR_BANNER_ID", 1);
		assertTrue(events.toString(), events.size() == 1 && events.get(0).startsWith("exception"));
	}

	@Test
	public void offlineReportsNoNetworkAndSendsNothing() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		fetch("YOUR_BANNER_ID", 1);
		assertEquals("[offline]", events.toString());
		assertTrue(server.requests().isEmpty());
	}

	@Test
	public void textAdShowsItsText() throws Exception {
		EvsalinView view = fetch("zone_text", 0);
		AdLabelLayout label = (AdLabelLayout) view.getChildAt(0);
		assertEquals("Marine Fighter: new missions every week!", ((TextView) label.getChildAt(0)).getText().toString());
		assertEquals(android.view.View.VISIBLE, view.getVisibility());
	}

	class Recorder implements EvsalinViewCallback {
		public void onAdmAdLoaded(EvsalinView view, boolean succeed) {
		}

		public void onAdmAdClicked(EvsalinView view) {
			events.add("clicked");
		}

		public void onAdmException(EvsalinView view, Exception exception) {
			events.add("exception " + exception);
		}

		public void onAdmIllegalHttpStatusCode(EvsalinView view, int statusCode, String description) {
			events.add("status " + statusCode);
		}

		public void onAdmErrorNoNetwork(EvsalinView view) {
			events.add("offline");
		}

		public void onAdmNoAd(EvsalinView view) {
			events.add("noad");
		}

		public void onAdmCompleted(EvsalinView view) {
			events.add("completed");
		}

		public void onAdmAdReady(EvsalinView view) {
			events.add("ready");
		}
	}
}

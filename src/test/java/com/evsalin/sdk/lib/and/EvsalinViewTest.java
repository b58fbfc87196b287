package com.evsalin.sdk.lib.and;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class EvsalinViewTest {
	private AdServer server;
	private Activity activity;
	private final AdLoads.Recorder cb = new AdLoads.Recorder();
	private final List<String> events = cb.events;

	@Before
	public void setUp() throws Exception {
		server = AdLoads.serve();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private EvsalinView fetch(String zone, int type) throws InterruptedException {
		EvsalinView view = new EvsalinView(activity, zone, type, cb);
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
}

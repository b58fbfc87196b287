/*
 * Drives EvsalinView against a local AdServer that is started before each test and stopped after
 * it. Every listener callback is recorded as a string in the Recorder's events list. Most tests go
 * through fetch, which starts a load and waits for it with AdLoads.finish, then assert the exact
 * event sequence, the view's children or what the server received. The last two tests call
 * onWindowFocusChanged directly: once on a banner with refresh set to 0, and once while a tracking
 * request is blocked on a socket that never answers.
 */
package com.evsalin.sdk.lib.and;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.widget.TextView;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.Collections;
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
	/**
	 * JUnit builds a new test instance per test, so each test starts with an empty Recorder.
	 */
	private final AdLoads.Recorder cb = new AdLoads.Recorder();
	/**
	 * Aliases cb.events, so assertions read the same list that callbacks append to.
	 */
	private final List<String> events = cb.events;

	@Before
	public void setUp() throws Exception {
		// tearDown stops the server after every test, so in stoppedServerReportsException stop is
		// called twice.
		server = AdLoads.serve();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Tests pass type 0 for the text zone and 1 for banner zones; the type reaches EvsalinView as
	 * given.
	 */
	private EvsalinView fetch(String zone, int type) throws InterruptedException {
		EvsalinView view = new EvsalinView(activity, zone, type, cb);
		view.startfetch();
		// Blocks until the load is done, so callers can assert on events right away.
		AdLoads.finish(view);
		return view;
	}

	@Test
	public void unknownZoneReportsNoAd() throws Exception {
		fetch("zone_unknown", 1);
		// The exact list is checked, so any extra callback such as loaded or ready fails the test.
		assertEquals("[noad, completed]", events.toString());
	}

	@Test
	public void errorStatusReportsIllegalHttpStatus() throws Exception {
		server.setStatus(500);
		fetch("YOUR_BANNER_ID", 1);
		// Only the status event is expected; there is no completed after it.
		assertEquals("[status 500]", events.toString());
	}

	@Test
	public void stoppedServerReportsException() throws Exception {
		// Nothing listens any more, so the connection fails; only the prefix is checked because
		// the exception text follows it.
		server.stop();
		fetch("YOUR_BANNER_ID", 1);
		assertTrue(events.toString(), events.size() == 1 && events.get(0).startsWith("exception"));
	}

	@Test
	public void offlineReportsNoNetworkAndSendsNothing() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network means no connection; the empty request list shows the check
		// happens before anything is sent.
		shadowOf(cm).setActiveNetworkInfo(null);
		fetch("YOUR_BANNER_ID", 1);
		assertEquals("[offline]", events.toString());
		assertTrue(server.requests().isEmpty());
	}

	@Test
	public void textAdShowsItsText() throws Exception {
		EvsalinView view = fetch("zone_text", 0);
		AdLabelLayout label = (AdLabelLayout) view.getChildAt(0);
		// The text is reached as the first child of the AdLabelLayout, which is the view's first
		// child.
		assertEquals("Marine Fighter: new missions every week!", ((TextView) label.getChildAt(0)).getText().toString());
		assertEquals(android.view.View.VISIBLE, view.getVisibility());
	}

	@Test
	public void aTapOnATextAdClicksOnce() throws Exception {
		EvsalinView view = fetch("zone_text", 0);
		// A down, a move and an up at the same point must count as one tap, so exactly one clicked
		// is expected.
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP })
			view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
		assertEquals(1, Collections.frequency(events, "clicked"));
	}

	@Test
	public void aBannerWithRefreshOffGainsFocusWithoutATimer() throws Exception {
		EvsalinView view = new EvsalinView(activity, "YOUR_BANNER_ID", 1, cb);
		view.setAdRefreshRate(0);
		// There is no assertion: the test passes when the focus change returns without throwing.
		view.onWindowFocusChanged(true);
	}

	@Test
	public void aSlowTrackerDoesNotHoldUpAFocusChange() throws Exception {
		EvsalinView view = new EvsalinView(activity, "YOUR_BANNER_ID", 1, cb);
		// The socket accepts but never replies, so the tracking request stays blocked.
		try (ServerSocket slow = new ServerSocket(0)) {
			Thread tracking = new Thread(() -> view.vSendTracking("http://localhost:" + slow.getLocalPort() + "/track/impression", "impression"));
			tracking.start();
			// Once accept returns, the tracker is inside its request, so the focus change below
			// runs while it is blocked.
			try (Socket request = slow.accept()) {
				long start = System.currentTimeMillis();
				view.onWindowFocusChanged(false);
				// The focus change must finish within two seconds and not wait for the tracker.
				assertTrue(System.currentTimeMillis() - start < 2000);
			}
			// Closing the accepted socket at the end of the inner block ends the blocked request,
			// which lets join return.
			tracking.join();
		}
	}
}

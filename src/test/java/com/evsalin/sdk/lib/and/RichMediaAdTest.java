package com.evsalin.sdk.lib.and;

import static com.evsalin.sdk.lib.and.AdLoads.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evsalin.sdk.lib.and.richmedia.EvsalinMraidView;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import adserver.AdServer;

/** Rich media: the page's mraid commands open (click path), expand and close the ad. */
@RunWith(RobolectricTestRunner.class)
public class RichMediaAdTest {
	AdServer server;

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void pageCommandsOpenExpandAndClose() throws Exception {
		server = AdLoads.serve();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AdLoads.Recorder cb = new AdLoads.Recorder();
		EvsalinView view = new EvsalinView(activity, "zone_richmedia", 1, cb);
		view.startfetch();
		// Polls until the current ad's controller is the MRAID view, which happens after the fetch
		// returns.
		waitFor(() -> view.currentAd != null && view.currentAd.adController instanceof EvsalinMraidView);
		WebView ad = (WebView) view.currentAd.adController;
		WebViewClient page = shadowOf(ad).getWebViewClient();
		// Once the page has finished, the WebView is expected inside the view and exactly one
		// impression hit reaches the server.
		page.onPageFinished(ad, null);
		assertSame(view, ad.getParent());
		waitFor(() -> server.hits().size() == 1); // impression

		String landing = "http://localhost:" + server.port() + "/creative/landing.html";
		// The landing URL is escaped with Uri.encode as the query value; open must be consumed
		// (true) and start EvsalinActivity with the decoded URL.
		assertTrue(page.shouldOverrideUrlLoading(ad, "mraid://open?url=" + Uri.encode(landing)));
		Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(landing, browser.getDataString());
		assertEquals(EvsalinActivity.class.getName(), browser.getComponent().getClassName());
		waitFor(() -> server.hits().size() == 2);
		// The order is checked as well: the impression must come before the click.
		assertEquals(Arrays.asList("impression", "click"), server.hits());

		page.shouldOverrideUrlLoading(ad, "mraid://expand");
		Dialog expanded = ShadowDialog.getLatestDialog();
		assertTrue(expanded.isShowing());
		// When expanded, the WebView must sit in the dialog's window, because the two root views
		// are the same object.
		assertSame(expanded.getWindow().getDecorView().getRootView(), ad.getRootView());

		page.shouldOverrideUrlLoading(ad, "mraid://close");
		assertFalse(expanded.isShowing());
		assertSame(view, ad.getParent());
		// The first close only collapses the ad back into the view, and it must not report
		// completed.
		assertFalse(cb.events.contains("completed"));

		// A second close on the collapsed ad adds completed as the last event.
		page.shouldOverrideUrlLoading(ad, "mraid://close");
		assertEquals(Arrays.asList("loaded", "ready", "clicked", "completed"), cb.events);
	}
}

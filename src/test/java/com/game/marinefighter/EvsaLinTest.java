/*
 * Runs the game's own screens against the local AdServer: MenuActivity's banner, a banner reloaded
 * after destroy, and LogoScreen's interstitial. find walks a view tree depth first and returns the
 * first view of the requested type; the tests use it to reach ad WebViews and the interstitial's
 * close ImageButton. The banner test follows a tap through to EvsalinActivity and checks that it
 * loads the landing URL. It also checks that the server saw both an impression and a click.
 */
package com.game.marinefighter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.evsalin.sdk.lib.and.AdLoads;
import com.evsalin.sdk.lib.and.EvsalinActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class EvsaLinTest {
	private AdServer server;

	@Before
	public void setUp() throws Exception {
		server = AdLoads.serve();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Children are searched in index order and the first match wins; null comes back when nothing
	 * in the tree matches.
	 */
	private static <T extends View> T find(View v, Class<T> type) {
		if (type.isInstance(v))
			return type.cast(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T found = find(((ViewGroup) v).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}

	@Test
	public void menuBannerComesFromServerAndTapOpensBrowser() throws Exception {
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		// Setting up the menu starts its banner load; finish waits until that load is done.
		AdLoads.finish(menu.evsalin.mEvsalinBanner);

		assertEquals(View.VISIBLE, menu.evsalin.mEvsalinBanner.getVisibility());
		WebView banner = find(menu.getWindow().getDecorView(), WebView.class);
		// The creative is matched by the server's port plus its path inside the HTML loaded into
		// the WebView.
		assertTrue(shadowOf(banner).getLastLoadDataWithBaseURL().data.contains(server.port() + "/creative/banner.png"));

		// A single ACTION_DOWN is enough to start the landing activity.
		banner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(EvsalinActivity.class.getName(), browser.getComponent().getClassName());
		assertEquals("http://localhost:" + server.port() + "/creative/landing.html", browser.getDataString());
		// The click hit can reach the server after the activity has started, so the test waits for
		// it.
		AdLoads.waitFor(() -> server.hits().contains("click"));
		assertTrue(server.hits().toString(), server.hits().contains("impression") && server.hits().contains("click"));

		// The activity is built from the captured intent, so the URL it loads can be compared with
		// the intent's data.
		EvsalinActivity page = Robolectric.buildActivity(EvsalinActivity.class, browser).setup().get();
		assertEquals(browser.getDataString(), shadowOf(find(page.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
	}

	@Test
	public void bannerLoadsAgainAfterDestroy() throws Exception {
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		AdLoads.finish(menu.evsalin.mEvsalinBanner);
		ViewGroup content = menu.findViewById(android.R.id.content);
		// The child count is taken before the reload; an equal count afterwards means the reload
		// left no extra view behind.
		int children = content.getChildCount();

		menu.evsalin.destroyBanner();
		menu.evsalin.loadBanner(menu.v, 5, menu.evsalin.banner_id);
		AdLoads.finish(menu.evsalin.mEvsalinBanner);
		assertEquals(children, content.getChildCount());
		assertTrue(menu.evsalin.mEvsalinBanner.isShown());
	}

	@Test
	public void logoInterstitialShowsInDialogAndCloseCompletes() throws Exception {
		LogoScreen logo = Robolectric.buildActivity(LogoScreen.class).setup().get();
		AdLoads.finish(logo.evsaLin.mEvsalinInterstitial);

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		WebView ad = find(dialog.getWindow().getDecorView(), WebView.class);
		assertTrue(shadowOf(ad).getLastLoadDataWithBaseURL().data.contains("/creative/interstitial.png"));
		// The ready flag is set while the dialog shows; pressing the close button must dismiss the
		// dialog and clear the flag.
		assertTrue(logo.evsaLin.isInterstitialAdReady);

		find(dialog.getWindow().getDecorView(), ImageButton.class).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(logo.evsaLin.isInterstitialAdReady);
	}
}

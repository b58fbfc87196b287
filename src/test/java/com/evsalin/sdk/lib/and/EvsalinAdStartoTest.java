/*
 * Robolectric tests for the start activity against a local ad server. setUp starts the server,
 * grants permissions and points URL_GCM at the same port, so both ad requests and registrations
 * land where the tests can read them. One test forces the ad on and completes its load, checks
 * that the ad shows in a dialog, and checks that the game starts only after the dialog's button is
 * clicked. The other sets a sender id and checks the registration form the server receives.
 */
package com.evsalin.sdk.lib.and;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import adserver.AdServer;
import com.evsalin.sdk.lib.vgcm.GCMRegistrar;

@RunWith(RobolectricTestRunner.class)
public class EvsalinAdStartoTest {
	private AdServer server;

	@Before
	public void setUp() throws Exception {
		server = AdLoads.serve();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// Without this, registration posts would go to the default endpoint and registrations()
		// would stay empty.
		EvsalinConstants.URL_GCM = "http://localhost:" + server.port() + "/adGCM.php";
	}

	@After
	public void tearDown() {
		// senderId is static, so it would leak from one test into the next if it were not reset.
		EvsalinAdStarto.senderId = "";
		server.stop();
	}

	/**
	 * Searches depth-first in child order and returns the first ImageButton it finds, or null if
	 * the tree has none.
	 */
	static ImageButton findButton(View view) {
		if (view instanceof ImageButton) {
			return (ImageButton) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ImageButton found = findButton(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private ActivityController<EvsalinAdStarto> start() {
		return Robolectric.buildActivity(EvsalinAdStarto.class,
				new Intent(RuntimeEnvironment.getApplication(), EvsalinAdStarto.class));
	}

	@Test
	public void startShowsTheAdAndAfterItsCloseLaunchesTheGame() throws Exception {
		ActivityController<EvsalinAdStarto> controller = start();
		EvsalinAdStarto starto = controller.get();
		// Set before setup() so the create and resume that setup() runs already see the flag.
		ReflectionHelpers.setField(starto, "showAdOnStart", true);
		controller.setup();

		// Waits for the request thread, runs the posted render, then fires onPageFinished on the
		// ad WebView.
		AdLoads.finish(starto.adView);
		assertEquals("YOUR_APP_ID", server.requests().get(0).get("admaid"));
		View ad = (View) starto.adView.currentAd.adController;

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Equal root views prove the ad view sits inside the dialog's window.
		assertSame(dialog.getWindow().getDecorView(), ad.getRootView());
		assertNull(shadowOf(starto).getNextStartedActivity());

		findButton(dialog.getWindow().getDecorView()).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		Intent next = shadowOf(starto).getNextStartedActivity();
		assertEquals(ClientGame.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void withASenderIdTheRegistrationReachesTheServer() throws Exception {
		EvsalinAdStarto.senderId = "1234567890";
		start().create();

		// Registration arrives asynchronously, so this polls for up to 20 s instead of asserting
		// at once.
		AdLoads.waitFor(() -> server.registrations().size() == 1);
		Map<String, String> form = server.registrations().get(0);
		assertEquals(GCMRegistrar.getRegistrationId(RuntimeEnvironment.getApplication()), form.get("regid"));
		assertEquals("YOUR_APP_ID", form.get("admaid"));
		assertEquals(RuntimeEnvironment.getApplication().getPackageName(), form.get("ap"));
		assertTrue(form.containsKey("udaid") && form.containsKey("im") && form.containsKey("is"));
	}
}

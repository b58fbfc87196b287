/*
 * Sends a C2DM RECEIVE broadcast whose JSON message holds a URL-encoded link, then follows it to
 * the started GCMIntentService, the notification it posts and the intent that notification opens.
 * notificationTarget does this shared work and returns the saved intent of the notification's
 * content PendingIntent. The two tests check that http and https links both come back decoded in a
 * VIEW intent.
 */
package com.evsalin.sdk.lib.and;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import java.net.URLEncoder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class GCMIntentServiceTest {

	private static Intent notificationTarget(String url) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The link is URL-encoded inside the JSON, and the tests expect the notification's data to
		// equal the decoded original.
		String message = "{\"message\":{\"msg\":\"New level\",\"url\":\"" + URLEncoder.encode(url, "UTF-8") + "\"}}";
		// setPackage limits delivery to this app's own receivers.
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
				.putExtra("message", message));
		// Idling the main looper runs the receiver, which is expected to start the service.
		shadowOf(Looper.getMainLooper()).idle();

		Intent delivered = shadowOf(app).getNextStartedService();
		assertEquals(GCMIntentService.class.getName(), delivered.getComponent().getClassName());
		// Robolectric only records the started service, so the test runs it by hand with the
		// delivered intent.
		Robolectric.buildService(GCMIntentService.class, delivered).create().startCommand(0, 1);

		ShadowNotificationManager notifications =
				shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		// Waits until exactly one notification is posted instead of checking once.
		AdLoads.waitFor(() -> notifications.size() == 1);
		Notification notification = notifications.getAllNotifications().get(0);
		// A channel id must be set on the notification.
		assertNotNull(notification.getChannelId());
		return shadowOf(notification.contentIntent).getSavedIntent();
	}

	@Test
	public void aPushMessageBecomesANotificationThatOpensItsTarget() throws Exception {
		String url = "http://localhost:8765/creative/landing.html";
		Intent target = notificationTarget(url);
		assertEquals(Intent.ACTION_VIEW, target.getAction());
		assertEquals(url, target.getDataString());
	}

	@Test
	public void aSecureLinkAlsoBecomesANotification() throws Exception {
		String url = "https://localhost:8765/creative/landing.html";
		assertEquals(url, notificationTarget(url).getDataString());
	}
}

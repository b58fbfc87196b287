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

	@Test
	public void aPushMessageBecomesANotificationThatOpensItsTarget() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		String url = "http://localhost:8765/creative/landing.html";
		String message = "{\"message\":{\"msg\":\"New level\",\"url\":\"" + URLEncoder.encode(url, "UTF-8") + "\"}}";
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
				.putExtra("message", message));
		shadowOf(Looper.getMainLooper()).idle();

		Intent delivered = shadowOf(app).getNextStartedService();
		assertEquals(GCMIntentService.class.getName(), delivered.getComponent().getClassName());
		Robolectric.buildService(GCMIntentService.class, delivered).create().startCommand(0, 1);

		ShadowNotificationManager notifications =
				shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		AdLoads.waitFor(() -> notifications.size() == 1);
		Notification notification = notifications.getAllNotifications().get(0);
		assertNotNull(notification.getChannelId());
		Intent target = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(Intent.ACTION_VIEW, target.getAction());
		assertEquals(url, target.getDataString());
	}
}

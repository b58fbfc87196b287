package com.evsalin.sdk.lib.and;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.evsalin.sdk.lib.vgcm.GCMBaseIntentService;

import java.net.URLDecoder;

import org.json.JSONObject;

public class GCMIntentService extends GCMBaseIntentService {
	public static SharedPreferences prefs;
	public static String sGcmMessage = null;

	@Override
	protected void onRegistered(Context context, String registrationId) {

	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		try {
			Bundle extras = intent.getExtras();
			sGcmMessage = extras.getString("message");
			JSONObject objmessage = new JSONObject(sGcmMessage);
			EvsalinUtil.logMessage(null, Log.DEBUG, "gcmm :" + objmessage);
			NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			Notification notification = new Notification(
					android.R.drawable.ic_dialog_info, "message",
					System.currentTimeMillis());
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			if (sGcmMessage != null) {
				final String msg = objmessage.getJSONObject("message").optString(
						"msg", "");
				final String url = URLDecoder.decode(objmessage.getJSONObject(
						"message").optString("url"), "UTF-8");

				if (msg.length() > 0 && url.length() > 0) {
					Intent intentMsg = null;
					if (url.startsWith("app:")) {
						final String pkg = url.substring(4);
						final String tpkg = objmessage.getJSONObject("message")
								.optString("pkg", "");
						final String trgt_clazz = objmessage.getJSONObject(
								"message").optString("class", "");
						intentMsg = getPackageManager()
								.getLaunchIntentForPackage(pkg);
						if (intentMsg != null)
							intentMsg.setClassName(tpkg, trgt_clazz);
					} else if (url.startsWith("http:")
							|| url.startsWith("https:")
							|| url.startsWith("geo:")
							|| url.startsWith("google.streetview:")
							|| url.startsWith("market:")) {
						intentMsg = new Intent(android.content.Intent.ACTION_VIEW);
						intentMsg.setData(Uri.parse(url));
					}
					if (intentMsg != null) {
						PendingIntent pendingIntent = PendingIntent.getActivity(
								GCMIntentService.this, 0, intentMsg,
								PendingIntent.FLAG_UPDATE_CURRENT);
						notification.setLatestEventInfo(context, msg, "",
								pendingIntent);
						if (Build.VERSION.SDK_INT >= 26) { // from targetSdk 26 on, a notification without a channel is dropped
							notificationManager.createNotificationChannel(new NotificationChannel("gcm", "Messages", NotificationManager.IMPORTANCE_DEFAULT));
							notification = Notification.Builder.recoverBuilder(context, notification).setChannelId("gcm").build();
						}
						notificationManager.notify(0, notification);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDeletedMessages(Context context, int total) {
	}

	public GCMIntentService() {
		super(EvsalinAdStarto.senderId);
	}

	@Override
	public void onError(Context context, String errorId) {
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		return super.onRecoverableError(context, errorId);
	}
}

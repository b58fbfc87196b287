package com.tapjoy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Hashtable;

/**
 * Stand-in for the Tapjoy SDK: connecting posts connectSuccess (or connectFail when the app id is
 * "fail"); a display ad is a plain coloured text banner; the full-screen ad is a plain Dialog.
 */
public class TapjoyConnect {
	private static TapjoyConnect instance;

	private final Context context;
	private final String appId;
	private final Handler handler = new Handler(Looper.getMainLooper());

	private TapjoyConnect(Context context, String appId) {
		this.context = context;
		this.appId = appId;
	}

	/**
	 * Contacts no server and ignores the secret key and flags, unlike the Tapjoy SDK, which
	 * connects to Tapjoy's servers; only the app id "fail" yields connectFail.
	 */
	public static void requestTapjoyConnect(Context context, String appId, String secretKey,
			Hashtable<String, String> flags, TapjoyConnectNotifier notifier) {
		instance = new TapjoyConnect(context, appId);
		instance.handler.post(() -> {
			if ("fail".equals(appId))
				notifier.connectFail();
			else
				notifier.connectSuccess();
		});
	}

	public static TapjoyConnect getTapjoyConnectInstance() {
		return instance;
	}

	public void getDisplayAd(Activity activity, TapjoyDisplayAdNotifier notifier) {
		handler.post(() -> {
			TextView banner = new TextView(activity);
			banner.setBackgroundColor(Color.rgb(255, 140, 0));
			banner.setTextColor(Color.WHITE);
			banner.setGravity(Gravity.CENTER);
			banner.setText("Tapjoy test ad " + appId);
			notifier.getDisplayAdResponse(banner);
		});
	}

	public void getFullScreenAd(TapjoyFullScreenAdNotifier notifier) {
		handler.post(notifier::getFullScreenAdResponse);
	}

	public void showFullScreenAd() {
		Dialog dialog = new Dialog(context);
		TextView text = new TextView(context);
		text.setText("Tapjoy test full-screen ad " + appId);
		dialog.setContentView(text);
		dialog.show();
	}
}

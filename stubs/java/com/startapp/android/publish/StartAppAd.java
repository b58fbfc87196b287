package com.startapp.android.publish;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * Stand-in for the StartApp SDK interstitial: a posted load calls onReceiveAd, or
 * onFailedToReceiveAd when an id given to StartAppSDK.init is "fail"; show() opens a plain Dialog
 * (adDisplayed) and closing it calls adHidden.
 */
public class StartAppAd extends Ad {
	private final Context context;

	public StartAppAd(Context context) {
		this.context = context;
	}

	public void load(AdEventListener listener) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if ("fail".equals(StartAppSDK.devId) || "fail".equals(StartAppSDK.appId))
				listener.onFailedToReceiveAd(this);
			else
				listener.onReceiveAd(this);
		});
	}

	public void show(AdDisplayListener listener) {
		Dialog dialog = new Dialog(context);
		TextView text = new TextView(context);
		text.setText("StartApp test interstitial " + StartAppSDK.appId);
		dialog.setContentView(text);
		dialog.setOnDismissListener(d -> listener.adHidden(this));
		dialog.show();
		listener.adDisplayed(this);
	}

	public void onPause() {
	}

	public void onResume() {
	}
}

package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * Stand-in for the Google Mobile Ads SDK interstitial: a posted load calls onAdLoaded (or
 * onAdFailedToLoad when the ad unit id is "fail"); show() opens a plain Dialog naming the ad unit,
 * and closing it calls onAdClosed.
 */
public class InterstitialAd {
	private final Context context;
	private String adUnitId;
	private AdListener listener;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if ("fail".equals(adUnitId))
				listener.onAdFailedToLoad(3);
			else
				listener.onAdLoaded();
		});
	}

	public void show() {
		Dialog dialog = new Dialog(context);
		TextView text = new TextView(context);
		text.setText("Test interstitial " + adUnitId);
		dialog.setContentView(text);
		dialog.setOnDismissListener(d -> listener.onAdClosed());
		dialog.show();
		listener.onAdOpened();
	}
}

package com.google.android.gms.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the Google Mobile Ads SDK banner: loads nothing from the network; a posted load
 * shows the ad unit id as a plain coloured text banner and calls onAdLoaded, or calls
 * onAdFailedToLoad when the ad unit id is "fail".
 */
public class AdView extends TextView {
	private String adUnitId;
	private AdListener listener;

	public AdView(Activity activity) {
		super(activity);
		setBackgroundColor(Color.rgb(66, 133, 244));
		setTextColor(Color.WHITE);
		setGravity(Gravity.CENTER);
	}

	public void setAdSize(AdSize size) {
		float density = getResources().getDisplayMetrics().density;
		setMinimumWidth((int) (size.width * density));
		setMinimumHeight((int) (size.height * density));
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if ("fail".equals(adUnitId)) {
				listener.onAdFailedToLoad(3);
			} else {
				setText("Test ad " + adUnitId);
				listener.onAdLoaded();
			}
		});
	}

	public void destroy() {
		listener = new AdListener() {
		};
	}
}

package com.chartboost.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.chartboost.sdk.Model.CBError;

import org.json.JSONObject;

/**
 * Stand-in for the Chartboost SDK: cacheInterstitial posts didCacheInterstitial (or
 * didFailToLoadInterstitial when the app id is "fail"); showInterstitial opens a plain Dialog
 * (didShowInterstitial) and closing it calls didDismissInterstitial and didCloseInterstitial.
 */
public class Chartboost {
	private static final String LOCATION = "Default";
	private static final Chartboost shared = new Chartboost();

	private Activity activity;
	private String appId;
	private ChartboostDelegate delegate;
	private boolean cached;

	public interface CBAPIResponseCallback {
		void onSuccess(JSONObject response);

		void onFailure(CBError.CBImpressionError error);
	}

	public interface CBAgeGateConfirmation {
	}

	public static Chartboost sharedChartboost() {
		return shared;
	}

	public void onCreate(Activity activity, String appId, String appSignature, ChartboostDelegate delegate) {
		this.activity = activity;
		this.appId = appId;
		this.delegate = delegate;
		cached = false;
	}

	public void onStart(Activity activity) {
	}

	public void onStop(Activity activity) {
	}

	/**
	 * This stub fetches nothing, unlike the real SDK, which requests the ad over the network: it
	 * only posts a callback to the main looper and fails only when the app id is "fail".
	 */
	public void cacheInterstitial() {
		new Handler(Looper.getMainLooper()).post(() -> {
			if ("fail".equals(appId)) {
				delegate.didFailToLoadInterstitial(LOCATION, CBError.CBImpressionError.NO_AD_FOUND);
			} else {
				cached = true;
				delegate.didCacheInterstitial(LOCATION);
			}
		});
	}

	public boolean hasCachedInterstitial() {
		return cached;
	}

	public void showInterstitial() {
		cached = false;
		Dialog dialog = new Dialog(activity);
		TextView text = new TextView(activity);
		text.setText("Chartboost test interstitial " + appId);
		dialog.setContentView(text);
		dialog.setOnDismissListener(d -> {
			delegate.didDismissInterstitial(LOCATION);
			delegate.didCloseInterstitial(LOCATION);
		});
		dialog.show();
		delegate.didShowInterstitial(LOCATION);
	}
}

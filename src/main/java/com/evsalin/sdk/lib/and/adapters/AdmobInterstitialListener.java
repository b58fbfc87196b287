/*
 * Forwards interstitial events to a CustomAdapterImpl: loaded reports ready with no view, failure
 * load failed, leaving the app a click, and closing the ad completion.
 */
package com.evsalin.sdk.lib.and.adapters;

import com.google.android.gms.ads.AdListener;

public class AdmobInterstitialListener extends AdListener {
	private final CustomAdapterImpl adapter;

	public AdmobInterstitialListener(CustomAdapterImpl adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onAdLoaded() {
		adapter.adEventReady(null);
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		adapter.adEventLoadFailed();
	}

	@Override
	public void onAdLeftApplication() {
		adapter.adEventClicked();
	}

	@Override
	public void onAdClosed() {
		adapter.adEventCompleted();
	}
}

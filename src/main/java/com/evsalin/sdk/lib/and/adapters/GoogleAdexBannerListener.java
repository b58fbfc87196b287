package com.evsalin.sdk.lib.and.adapters;

import com.google.android.gms.ads.AdListener;

public class GoogleAdexBannerListener extends AdListener {
	private final CustomAdaptergoogleadex adapter;

	public GoogleAdexBannerListener(CustomAdaptergoogleadex adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onAdLoaded() {
		adapter.adEventReady(adapter.adView2);
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		adapter.adEventLoadFailed();
	}

	@Override
	public void onAdOpened() {
		adapter.adEventClicked();
	}
}

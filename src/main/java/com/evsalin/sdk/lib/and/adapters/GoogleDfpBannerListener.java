package com.evsalin.sdk.lib.and.adapters;

import com.google.android.gms.ads.AdListener;

public class GoogleDfpBannerListener extends AdListener {
	private final CustomAdaptergoogledfp adapter;

	public GoogleDfpBannerListener(CustomAdaptergoogledfp adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onAdLoaded() {
		adapter.adEventReady(adapter.publisherAdView);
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

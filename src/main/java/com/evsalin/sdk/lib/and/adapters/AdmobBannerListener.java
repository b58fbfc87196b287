package com.evsalin.sdk.lib.and.adapters;

import com.google.android.gms.ads.AdListener;

public class AdmobBannerListener extends AdListener {
	private final CustomAdapteradmob adapter;

	public AdmobBannerListener(CustomAdapteradmob adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onAdLoaded() {
		adapter.adEventReady(adapter.bannerView);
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

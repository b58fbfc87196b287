/*
 * Forwards banner events to a CustomAdapterImpl: a load reports the banner view as ready, a
 * failure as load failed, and opening the ad as a click. Subclasses pass their own adapter's view.
 */
package com.evsalin.sdk.lib.and.adapters;

import android.view.View;

import com.google.android.gms.ads.AdListener;

public class AdmobBannerListener extends AdListener {
	private final CustomAdapterImpl adapter;
	private final View bannerView;

	public AdmobBannerListener(CustomAdapteradmob adapter) {
		this(adapter, adapter.bannerView);
	}

	AdmobBannerListener(CustomAdapterImpl adapter, View bannerView) {
		this.adapter = adapter;
		this.bannerView = bannerView;
	}

	@Override
	public void onAdLoaded() {
		adapter.adEventReady(bannerView);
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

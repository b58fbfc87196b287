/*
 * Reuses the AdMob banner listener, reporting the googleadex adapter's bannerView.
 */
package com.evsalin.sdk.lib.and.adapters;

public class GoogleAdexBannerListener extends AdmobBannerListener {

	public GoogleAdexBannerListener(CustomAdaptergoogleadex adapter) {
		super(adapter, adapter.bannerView);
	}
}

/*
 * Reuses the AdMob banner listener, reporting the adapter's publisherAdView as ready.
 */
package com.evsalin.sdk.lib.and.adapters;

public class GoogleDfpBannerListener extends AdmobBannerListener {

	public GoogleDfpBannerListener(CustomAdaptergoogledfp adapter) {
		super(adapter, adapter.publisherAdView);
	}
}

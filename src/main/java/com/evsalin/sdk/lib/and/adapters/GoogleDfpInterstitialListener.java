/*
 * Reuses the AdMob interstitial listener for the googledfp adapter.
 */
package com.evsalin.sdk.lib.and.adapters;

public class GoogleDfpInterstitialListener extends AdmobInterstitialListener {

	public GoogleDfpInterstitialListener(CustomAdaptergoogledfp adapter) {
		super(adapter);
	}
}

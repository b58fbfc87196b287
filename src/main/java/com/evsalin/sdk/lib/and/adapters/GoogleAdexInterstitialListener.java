/*
 * Reuses the AdMob interstitial listener for the googleadex adapter.
 */
package com.evsalin.sdk.lib.and.adapters;

public class GoogleAdexInterstitialListener extends AdmobInterstitialListener {

	public GoogleAdexInterstitialListener(CustomAdaptergoogleadex adapter) {
		super(adapter);
	}
}

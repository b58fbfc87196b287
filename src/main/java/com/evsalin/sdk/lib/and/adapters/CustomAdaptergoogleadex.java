/*
 * Loads Google Mobile Ads banners or interstitials for the adapter's ad. loadAd checks by
 * reflection that the Mobile Ads classes exist and then branches on the ad type. A banner gets an
 * AdView sized from the ad's unscaled dimensions, and an interstitial gets an InterstitialAd. Each
 * is loaded with a default AdRequest and has a GoogleAdexBannerListener or
 * GoogleAdexInterstitialListener built with this adapter as its listener. showinterstitial shows
 * the interstitial created earlier, and vEvsalinCleanup drops the interstitial reference and
 * destroys the banner view.
 */
package com.evsalin.sdk.lib.and.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.evsalin.sdk.lib.and.EvsalinAd;
import com.evsalin.sdk.lib.and.EvsalinView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class CustomAdaptergoogleadex extends CustomAdapterImpl {

	// DEBUG
	private static String logTag = "CustomAdapteradmob";

	// instance variables
	AdView bannerView;
	/**
	 * Stays null until loadInterstitial runs, and showinterstitial uses that null to decide
	 * whether there is anything to show.
	 */
	private InterstitialAd interstitialAd;

	public CustomAdaptergoogleadex(Context context) {

		super(context);
	}


	/********************/
	/*** ad load ***/
	/********************/
	@Override
	public void loadAd(Handler loadingCompletedHandler, EvsalinView adView,
			EvsalinAd ad, String sAdIdentifier) {
		super.loadAd(loadingCompletedHandler, adView, ad, sAdIdentifier);
		// The reflection probe lets a build without the Mobile Ads classes report a load failure
		// instead of throwing.
		try {
			Class.forName("com.google.android.gms.ads.AdView");
			Class.forName("com.google.android.gms.ads.AdListener");
			Class.forName("com.google.android.gms.ads.AdRequest");
			Class.forName("com.google.android.gms.ads.AdSize");
		} catch (ClassNotFoundException e) {
			super.setSupported(false);

			super.adEventLoadFailed();
			return;
		}
		super.setSupported(true);
		// ad type 1: banner, 2: interstitial
		if(ad.getAdType() == 1)
			loadBanner(mContext,ad);
		else if(ad.getAdType() == 2)
			loadInterstitial(mContext,ad);						
	else
		super.adEventLoadFailed();
}




/*************************************************/
/***loading ad for banner and interstitial /***/
/*************************************************/

private void loadBanner(Context context, EvsalinAd ad) {
	// create an adview for the banner
	bannerView = new AdView((Activity) mContext);

	// size the banner from the ad's unscaled dimensions
	AdSize adsize   = new AdSize(ad.getunScaledWidth(), ad.getunScaledHeight());

	// A width of 320 and a height of 50, for example, give a 320x50 banner size.
	bannerView.setAdSize(adsize);

	// Adapter key 0 becomes the ad unit id. An escaped slash is unescaped, so a\/b becomes a/b,
	// and a key without one passes through unchanged.
	String adUnitId = ad.getAdapterKey(0);
	if (adUnitId.contains("\\/"))
		adUnitId = adUnitId.replace("\\/", "/");

	bannerView.setAdUnitId(adUnitId);
	bannerView.setAdListener(new GoogleAdexBannerListener(this));

	// make the request
	AdRequest adRequest = new AdRequest.Builder().build();
	// Loading is asynchronous, so the outcome reaches the adapter through the listener set above,
	// not through this method.
	bannerView.loadAd(adRequest);

}

private void loadInterstitial(Context context, EvsalinAd ad) {
	// create the interstitial
	interstitialAd = new InterstitialAd(context);
	String adUnitId = ad.getAdapterKey(0);
	if (adUnitId.contains("\\/"))
		adUnitId = adUnitId.replace("\\/", "/");
	interstitialAd.setAdUnitId(adUnitId);

	interstitialAd.setAdListener(new GoogleAdexInterstitialListener(this));

	// make the request
	AdRequest adRequest = new AdRequest.Builder().build();
	// The result of this request is reported by GoogleAdexInterstitialListener, not returned here.
	interstitialAd.loadAd(adRequest);

}

@Override
public boolean showinterstitial() {
	boolean handled = false;

	// if an interstitial ad was created
	if ((getAd().getAdType() == 2) && (interstitialAd != null)) {
		// show it
		interstitialAd.show();						
		// Handled depends only on the ad being an interstitial and an InterstitialAd having been
		// created by loadInterstitial.
		handled = true;
	}

	return handled;
}

/**
 * The start and stop lifecycle hooks do nothing for this network.
 */
@Override
public void onAdmStart() {
}

@Override
public void onAdmStop() {
}


@Override
public void vEvsalinCleanup() {

	// The interstitial is released by clearing the reference, while the banner view is explicitly
	// destroyed.
	if (interstitialAd != null)
		interstitialAd = null;

	if (bannerView != null)
		bannerView.destroy();

}

}

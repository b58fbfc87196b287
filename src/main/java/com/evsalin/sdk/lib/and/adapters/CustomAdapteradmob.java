/*
 * Google Mobile Ads adapter. loadAd stores state through the base class, then checks that the SDK
 * classes exist; if they are missing, it marks itself unsupported and reports a failure. Type 1
 * loads a banner sized to the ad's unscaled width and height, type 2 loads an interstitial, and
 * any other type fails. Results come back through listener objects that are given this adapter,
 * and showinterstitial displays the interstitial on request.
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

public class CustomAdapteradmob extends CustomAdapterImpl{

	private static String tag = "CustomAdapteradmob";
	private InterstitialAd interstitial;
	AdView bannerView;

	public CustomAdapteradmob(Context context) {
		super(context);

	}

	private void loadBanner(Context context, EvsalinAd ad) {
		// Banners cast mContext to Activity, so the context given to the factory must be an
		// Activity or a ClassCastException follows.
		bannerView = new AdView((Activity) mContext);
		AdSize adSize = new AdSize(ad.getunScaledWidth(),ad.getunScaledHeight());
		bannerView.setAdSize(adSize);
		// The unit id is adapter key 0, with escaped "\/" sequences turned back into "/", for
		// example "a\/b" becomes "a/b".
		String adUnitId = ad.getAdapterKey(0);
		if (adUnitId.contains("\\/")) {
			adUnitId = adUnitId.replace("\\/", "/");
		}
		bannerView.setAdUnitId(adUnitId);
		bannerView.setAdListener(new AdmobBannerListener(this));
		AdRequest adRequest = new AdRequest.Builder().build();
		bannerView.loadAd(adRequest);
	}

	private void loadInterstitial(Context context, EvsalinAd ad) {
		interstitial = new InterstitialAd(context);
		String adUnitId = ad.getAdapterKey(0);
		if (adUnitId.contains("\\/")) {
			adUnitId = adUnitId.replace("\\/", "/");
		}
		interstitial.setAdUnitId(adUnitId);
		interstitial.setAdListener(new AdmobInterstitialListener(this));
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
	}
	

	@Override
	public void loadAd(Handler h, EvsalinView adView, EvsalinAd ad, String key) {
		super.loadAd(h, adView, ad, key);

		try {
			// Only a ClassNotFoundException counts as a missing SDK here; InterstitialAd is not
			// among the checked classes.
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

		if (ad.getAdType() == 1) {
			loadBanner(mContext, ad);
		} else if (ad.getAdType() == 2) {
			loadInterstitial(mContext, ad);
		} else {
			super.adEventLoadFailed();
		}
	}

	@Override
	public boolean showinterstitial() {
		boolean handled = false;
		// Returns true whenever show was called on an interstitial-type ad with an existing
		// object; the load state is not checked.
		if (getAd().getAdType() == 2 && interstitial != null) {
			interstitial.show();
			handled = true;
		}
		return handled;
	}

	@Override
	public void onAdmStart() {

	}

	@Override
	public void onAdmStop() {

	}

	@Override
	public void vEvsalinCleanup() {
		// The interstitial reference is dropped, while the banner is destroyed but its field is
		// kept.
		if (interstitial != null) {
			interstitial = null;
		}
		if (bannerView != null) {
			bannerView.destroy();
		}
	}

}

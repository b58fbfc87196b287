/*
 * Wraps StartApp interstitials. loadAd checks the StartApp classes and initializes StartAppSDK
 * with the ad's first two adapter keys. For an interstitial it then creates a StartAppAd and loads
 * it with a listener that reports ready or failed. A banner request, like any other type, reports
 * a load failure at once. showinterstitial shows the loaded ad with a display listener that
 * reports completion, and the pause and resume hooks are forwarded to the StartAppAd once it
 * exists.
 */
package com.evsalin.sdk.lib.and.adapters;

import android.content.Context;
import android.os.Handler;

import com.evsalin.sdk.lib.and.EvsalinAd;
import com.evsalin.sdk.lib.and.EvsalinView;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdDisplayListener;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class CustomAdapterstartapp extends CustomAdapterImpl {

	/**
	 * Created only by loadInterstitial, so it stays null for banners and for unknown ad types.
	 */
	private StartAppAd startAppAd = null;

	public CustomAdapterstartapp(Context context) {
		super(context);
	}

	@Override
	public void loadAd(Handler loadingCompletedHandler, EvsalinView adView,
			EvsalinAd ad, String sAdIdentifier) {

		super.loadAd(loadingCompletedHandler, adView, ad, sAdIdentifier);
		try {
			Class.forName("com.startapp.android.publish.AdEventListener");
			Class.forName("com.startapp.android.publish.AdDisplayListener");
			Class.forName("com.startapp.android.publish.StartAppAd");
			Class.forName("com.startapp.android.publish.StartAppSDK");
			Class.forName("com.startapp.android.publish.Ad"); 
		} catch (ClassNotFoundException e) {
			super.setSupported(false);
			super.adEventLoadFailed();
			return;
		}
		super.setSupported(true);

		// The SDK is initialized before the type check, so it also runs for the banner and unknown
		// types that then fail.
		StartAppSDK.init(mContext, ad.getAdapterKey(0),
				ad.getAdapterKey(1), false);

		// ad type 1: banner, 2: interstitial
		if (ad.getAdType() == 1)
			loadBanner(mContext, ad);

		else if (ad.getAdType() == 2)
			loadInterstitial(mContext, ad);
		else
			super.adEventLoadFailed();
	}

	/**
	 * Banners are not served through this network, so a load failure is reported immediately.
	 */
	private void loadBanner(Context context, EvsalinAd ad) {
		super.adEventLoadFailed();
	}

	/***************************************/
	/*** interstitial load ad method /***/
	/***************************************/
	private void loadInterstitial(Context context, EvsalinAd ad) {
		startAppAd = new StartAppAd(context);
		// onReceiveAd reports ready with a null view, since an interstitial has nothing to embed,
		// and onFailedToReceiveAd reports a failed load.
		startAppAd.load(new AdEventListener() {

			@Override
			public void onReceiveAd(Ad arg0) {
				adEventReady(null);
			}

			@Override
			public void onFailedToReceiveAd(Ad arg0) {
				adEventLoadFailed();
			}

		});
	}


	@Override
	public void onAdmPause() {
		super.onAdmPause();
		// The null guard covers a pause that arrives before any interstitial was created, for
		// example after a banner request.
		if (startAppAd != null)
			startAppAd.onPause();
	}

	@Override
	public void onAdmResume() {
		super.onAdmResume();
		if (startAppAd != null)
			startAppAd.onResume();
	}

	@Override
	public void onAdmDestroy() {
		super.onAdmDestroy();

	}

	@Override
	public void onAdmStart() {
		super.onAdmStart();
	}

	@Override
	public void onAdmStop() {
		super.onAdmStop();

	}


	/**
	 * Returns true whenever a StartAppAd exists for an interstitial ad, and the show result is
	 * delivered through the listener.
	 */
	@Override
	public boolean showinterstitial() {
		boolean handled = false;

		// if an interstitial ad was created
		if ((getAd().getAdType() == 2)
				&& (startAppAd != null)) {
			// show it
			startAppAd.show(new AdDisplayListener() {

				@Override
				public void adHidden(Ad arg0) {
					// Hiding the ad and clicking it both report completed, while adDisplayed
					// reports nothing.
					adEventCompleted();
				}

				@Override
				public void adDisplayed(Ad arg0) {
				}

				@Override
				public void adClicked(Ad arg0) {
					adEventCompleted();

				}

			});
			handled = true;
		}

		return handled;
	}

}

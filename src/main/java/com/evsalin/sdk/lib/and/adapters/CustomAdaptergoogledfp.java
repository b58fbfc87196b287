/*
 * Serves Google Ad Manager ads through the doubleclick publisher classes of Mobile Ads, either a
 * banner or an interstitial. loadAd confirms by reflection that the core Mobile Ads classes exist,
 * marks support, and dispatches on the ad type to loadBanner or loadInterstitial. Each of these
 * builds the publisher object, sets an ad unit id taken from the first adapter key, attaches a
 * GoogleDfp listener constructed with this adapter, and sends a default PublisherAdRequest.
 * showinterstitial and vEvsalinCleanup later work on the fields those loaders fill.
 */
package com.evsalin.sdk.lib.and.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.evsalin.sdk.lib.and.EvsalinAd;
import com.evsalin.sdk.lib.and.EvsalinView;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

public class CustomAdaptergoogledfp extends CustomAdapterImpl {
	// DEBUG
		private static String logTag = "CustomAdaptergoogledfp";

		// instance variables
		 PublisherAdView publisherAdView;
		 /**
		  * Non-null only after loadInterstitial, and that null check is what showinterstitial
		  * relies on.
		  */
		 private PublisherInterstitialAd interstitialAd;

		public CustomAdaptergoogledfp(Context context) {
			super(context);
		}

		/***************************************/
		/*** loading method for both interstitial and banner***/
		/***************************************/
		private void loadBanner(Context context, EvsalinAd ad) {
			// create an adview for the banner
			publisherAdView = new PublisherAdView((Activity) mContext);

			// size the banner from the ad's unscaled dimensions
			AdSize adsize   = new AdSize(ad.getunScaledWidth(), ad.getunScaledHeight());

			// A single size is registered, taken from the ad's unscaled width and height. For
			// example, 300 by 250 gives a 300x250 slot.
			publisherAdView.setAdSizes(adsize);

			// Escaped slashes in the key are restored, so a\/b becomes a/b. A key without them is
			// used as is.
			String adUnitId = ad.getAdapterKey(0);
			if (adUnitId.contains("\\/"))
				adUnitId = adUnitId.replace("\\/", "/");

			publisherAdView.setAdUnitId(adUnitId);
			// Load success or failure comes back through GoogleDfpBannerListener, which holds this
			// adapter.
			publisherAdView.setAdListener(new GoogleDfpBannerListener(this));

			// make the request
			PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
			publisherAdView.loadAd(adRequest);
		}
	
		
		/**
		 * The interstitial is created from the passed context, which loadAd supplies as mContext.
		 */
		private void loadInterstitial(Context context, EvsalinAd ad) {
			// create the interstitial
			interstitialAd = new PublisherInterstitialAd(context);
			// The same slash unescaping as for the banner is applied to the interstitial's ad unit
			// id.
			String adUnitId = ad.getAdapterKey(0);
			if (adUnitId.contains("\\/"))
				adUnitId = adUnitId.replace("\\/", "/");
			interstitialAd.setAdUnitId(adUnitId);

			interstitialAd.setAdListener(new GoogleDfpInterstitialListener(this));

			// make the request
			PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
			// The request is asynchronous, and GoogleDfpInterstitialListener receives its result.
			interstitialAd.loadAd(adRequest);
		}
		
		@Override
		public void loadAd(Handler loadingCompletedHandler,
				EvsalinView adView, EvsalinAd ad,
				String sAdIdentifier) {
			super.loadAd(loadingCompletedHandler, adView, ad, sAdIdentifier);
			// A missing class leads to a failed load event and an early return, so neither loader
			// runs.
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
	
		
		/**
		 * No lifecycle work is needed for this network, so start and stop are empty.
		 */
		@Override
		public void onAdmStart() {}

		@Override
		public void onAdmStop() {
		}

		@Override
		public boolean showinterstitial() {
			boolean handled = false;

			// if an interstitial ad was created
			if ((getAd().getAdType() == 2) 	&& (interstitialAd != null)) {
				// show it
				interstitialAd.show();								
				// True means an interstitial object exists for an interstitial ad. The method does
				// not check whether that ad has finished loading.
				handled = true;
			}

			return handled;
		}

		@Override
		public void vEvsalinCleanup() {

			// The interstitial is only dereferenced, while the publisher banner view is destroyed.
			if (interstitialAd != null)
				interstitialAd = null;

			if (publisherAdView != null)
				publisherAdView.destroy();

		}

}

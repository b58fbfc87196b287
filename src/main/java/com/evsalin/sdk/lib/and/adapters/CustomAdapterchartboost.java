/*
 * Adapts the Chartboost SDK to the adapter event model, and it handles interstitials only. loadAd
 * first checks by reflection that the Chartboost classes are present and marks the adapter
 * supported or not. It then starts the shared Chartboost instance and asks it to cache an
 * interstitial. The adapter registers itself as the delegate, so Chartboost's callbacks decide the
 * outcome: a cached interstitial reports ready, a click reports clicked, a close or dismiss
 * reports completed, and a load failure reports failed. showinterstitial shows only an
 * interstitial that Chartboost has already cached, so loadAd must have run first.
 */
package com.evsalin.sdk.lib.and.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.evsalin.sdk.lib.and.EvsalinAd;
import com.evsalin.sdk.lib.and.EvsalinView;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;

import org.json.JSONObject;

public class CustomAdapterchartboost extends CustomAdapterImpl implements
		Chartboost.CBAPIResponseCallback, ChartboostDelegate {
	/**
	 * Set from the adapter context in loadAd. Chartboost's onCreate, onStart and onStop all
	 * receive this Activity.
	 */
	Activity act = null;

	/**
	 * The delegate handed to Chartboost is this adapter itself, which is how the did and should
	 * methods below receive Chartboost events.
	 */
	ChartboostDelegate cbdlg = this;
	private EvsalinAd mAd;
	private Chartboost cb;

	public CustomAdapterchartboost(Context context) {
		super(context);
	}

	@Override
	public void loadAd(Handler loadingCompletedHandler, EvsalinView adView,
			EvsalinAd ad, String sAdIdentifier) {
		super.loadAd(loadingCompletedHandler, adView, ad, sAdIdentifier);
		// Looking the classes up by name lets a build without the Chartboost library report a load
		// failure instead of failing to load this class's dependencies.
		try {
			Class.forName("com.chartboost.sdk.Chartboost");
			Class.forName("com.chartboost.sdk.ChartboostDelegate");
		} catch (ClassNotFoundException e) {
			super.setSupported(false);
			super.adEventLoadFailed();
			return;
		}
		super.setSupported(true);
		// The cast throws ClassCastException if the adapter was constructed with a context that is
		// not an Activity.
		act = (Activity) super.mContext;

		mAd = ad;

		// only interstitials (ad type 2) are served by Chartboost
		if (ad.getAdType() == 2) {
			loadInterstitial(super.mContext, ad);
		}
		else {
			super.adEventLoadFailed();
		}
	}

	private void loadInterstitial(Context context, EvsalinAd ad) {
		try {
			// The shared Chartboost instance is configured with the ad's first and second adapter
			// keys and this delegate, then started, and only after that asked to cache an
			// interstitial.
			cb = Chartboost.sharedChartboost();
			cb.onCreate(act, mAd.getAdapterKey(0), mAd.getAdapterKey(1),
					cbdlg);

			cb.onStart(act);
			if (cb != null) {
				cb.cacheInterstitial();
			}
		} catch (Exception e) {

		}
	}

	@Override
	public boolean showinterstitial() {
		boolean handled = false;

		if (getAd().getAdType() == 2) {
			if (cb != null) {
				// If nothing is cached yet, nothing is shown and false is returned, so the caller
				// can tell that the interstitial was not displayed.
				if (cb.hasCachedInterstitial()) {
					cb.showInterstitial();
					handled = true;
				}
			}
		}
		return handled;
	}

	@Override
	public void onAdmStart() {
		super.onAdmStart();
		cb.onStart(act);
	}

	@Override
	public void onAdmStop() {
		super.onAdmStop();
		cb.onStop(act);
	}

	/*********************************/
	/*** chartboost send call back ***/
	/*********************************/
	
	@Override
	public void onFailure(CBError.CBImpressionError arg0) {
		super.adEventLoadFailed();
	}

	@Override
	public void onSuccess(JSONObject arg0) {
		// Ready is reported with a null view, because an interstitial has no view to embed in the
		// adapter.
		super.adEventReady(null);
	}

	@Override
	public void didCacheInterstitial(String location) {
		super.adEventReady(null);

	}

	@Override
	public void didCacheMoreApps() {

	}

	@Override
	public void didClickInterstitial(String location) {
		adEventClicked();

	}

	@Override
	public void didClickMoreApps() {

	}

	@Override
	public void didCloseInterstitial(String arg0) {
		// A close and a dismiss are both reported as completed.
		adEventCompleted();

	}

	@Override
	public void didCloseMoreApps() {

	}

	@Override
	public void didDismissInterstitial(String location) {
		adEventCompleted();

	}

	@Override
	public void didDismissMoreApps() {

	}

	@Override
	public void didFailToLoadInterstitial(String location, CBError.CBImpressionError arg1) {
		adEventLoadFailed();

	}

	@Override
	public void didFailToLoadMoreApps(CBError.CBImpressionError arg0) {
		adEventLoadFailed();

	}


	@Override
	public void didFailToRecordClick(String location, CBError.CBClickError error) {

	}

	@Override
	public void didShowInterstitial(String location) {

	}

	@Override
	public void didShowMoreApps() {

	}

	/**
	 * The should answers allow interstitial requests and display, including in the first session.
	 * They turn off every More Apps request, display and loading view, and they never pause a
	 * click for age-gate confirmation.
	 */
	@Override
	public boolean shouldDisplayInterstitial(String location) {
		return true;
	}

	@Override
	public boolean shouldDisplayLoadingViewForMoreApps() {
		return false;
	}

	@Override
	public boolean shouldDisplayMoreApps() {
		return false;
	}

	@Override
	public boolean shouldPauseClickForConfirmation(Chartboost.CBAgeGateConfirmation arg0) {
		return false;
	}

	@Override
	public boolean shouldRequestInterstitial(String location) {
		return true;
	}

	@Override
	public boolean shouldRequestInterstitialsInFirstSession() {
		return true;
	}

	@Override
	public boolean shouldRequestMoreApps() {
		return false;
	}

	

}

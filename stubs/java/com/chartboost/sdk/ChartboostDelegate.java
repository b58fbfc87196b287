package com.chartboost.sdk;

import com.chartboost.sdk.Model.CBError;

/** Stand-in for the Chartboost SDK: the delegate the adapter implements (the stand-in calls the interstitial ones). */
public interface ChartboostDelegate {
	void didCacheInterstitial(String location);

	void didCacheMoreApps();

	void didClickInterstitial(String location);

	void didClickMoreApps();

	void didCloseInterstitial(String location);

	void didCloseMoreApps();

	void didDismissInterstitial(String location);

	void didDismissMoreApps();

	void didFailToLoadInterstitial(String location, CBError.CBImpressionError error);

	void didFailToLoadMoreApps(CBError.CBImpressionError error);

	void didFailToRecordClick(String location, CBError.CBClickError error);

	void didShowInterstitial(String location);

	void didShowMoreApps();

	boolean shouldDisplayInterstitial(String location);

	boolean shouldDisplayLoadingViewForMoreApps();

	boolean shouldDisplayMoreApps();

	boolean shouldPauseClickForConfirmation(Chartboost.CBAgeGateConfirmation confirmation);

	boolean shouldRequestInterstitial(String location);

	boolean shouldRequestInterstitialsInFirstSession();

	boolean shouldRequestMoreApps();
}

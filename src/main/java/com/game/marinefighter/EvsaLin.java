/*
 * Wraps the ad SDK's banner and interstitial views for one activity and receives their callbacks.
 * loadBanner builds the banner once, fetches it and lays it over the activity in a full-screen
 * layout at one of seven positions; later calls reshow and refetch it until destroyBanner tears it
 * down. loadInterstitialAd reuses one interstitial view, and onAdmAdReady shows it once it is
 * ready.
 */
package com.game.marinefighter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.evsalin.sdk.lib.and.EvsalinView;
import com.evsalin.sdk.lib.and.EvsalinViewCallback;

public class EvsaLin implements EvsalinViewCallback {

	/**
	 * This is cast to Activity when ad views are built and the banner overlay is added, so it has
	 * to be an Activity.
	 */
	Context mContext;
	/**
	 * Static, so it is shared by all instances; it is set when an ad completes while
	 * MyCanvas.currPage is 9.
	 */
	static boolean levelUpAdd;

	EvsalinView mEvsalinBanner = null;
	EvsalinView mEvsalinInterstitial = null;

	public String interstitial_id = "YOUR_INTERSTITIAL_ID";
	public String banner_id = "YOUR_BANNER_ID";

	/**
	 * Set by any ready callback, banner or interstitial, and cleared when an ad completes.
	 */
	boolean isInterstitialAdReady = false;

	public EvsaLin(Context cnt) {

		this.mContext = cnt;

	}

	@Override
	public void onAdmAdLoaded(EvsalinView evsalinView, boolean succeed) {

	}

	@Override
	public void onAdmAdClicked(EvsalinView evsalinView) {

	}

	@Override
	public void onAdmException(EvsalinView evsalinView, Exception exception) {

	}

	@Override
	public void onAdmIllegalHttpStatusCode(EvsalinView evsalinView,
			int statusCode, String desciption) {

	}

	@Override
	public void onAdmErrorNoNetwork(EvsalinView evsalinView) {

	}

	@Override
	public void onAdmNoAd(EvsalinView evsalinView) {

	}

	@Override
	public void onAdmCompleted(EvsalinView evsalinView) {
		Log.e("", "onAddd Completed");

		if (MyCanvas.currPage == 9)
			levelUpAdd = true;

		isInterstitialAdReady = false;
	}

	//////////////////////////////////////////////////////////////////////////////
	//////////////// banner ads /////////////////
	private FrameLayout mAdLayout;
	private RelativeLayout mRootLayout;

	/**
	 * The first call creates the banner view (ad type 1), starts fetching, wraps it through
	 * prepLayout and adds the root over the content. Later calls only show it and fetch again,
	 * ignoring position and banner_id.
	 */
	public void loadBanner(View v, int position,String banner_id) {

		if (mEvsalinBanner != null) {
			hideBanner(false);

		} else {

			mEvsalinBanner = new EvsalinView((Activity)mContext, banner_id, 1, this);
			mEvsalinBanner.startfetch();
			prepLayout(position);
			mAdLayout.addView(mEvsalinBanner);
			((Activity)mContext).addContentView(mRootLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			mRootLayout.setVisibility(View.VISIBLE);
		}

	}

	public void unload(View v) {
		hideBanner(true);
	}

	/**
	 * true hides the banner and stops fetching; false shows it and restarts fetching. Nothing
	 * happens before a banner exists.
	 */
	public void hideBanner(boolean val) {
		if (mEvsalinBanner != null) {

			if (val) {
				mEvsalinBanner.setVisibility(View.GONE);
				mEvsalinBanner.setFetchingAdsEnabled(false);
			} else {
				mEvsalinBanner.setVisibility(View.VISIBLE);
				mEvsalinBanner.startfetch();
			}

		}
	}

	/**
	 * Clearing mAdLayout and the banner sends the next loadBanner into its creation branch;
	 * mRootLayout stays referenced, but prepLayout replaces it.
	 */
	public void destroyBanner() {
		if (mEvsalinBanner != null && mAdLayout != null) {
			mAdLayout.removeAllViews();
			mAdLayout.setVisibility(View.GONE);
			// the next loadBanner builds its layouts anew, so the old root leaves the screen
			((ViewGroup) mRootLayout.getParent()).removeView(mRootLayout);
			mAdLayout = null;
			mEvsalinBanner.destroy();
			mEvsalinBanner = null;
		}

	}

	/**
	 * Maps position 0 to top-left, 1 to top-center, 2 to top-right, 3 to screen center, 4 to
	 * bottom-left, 5 to bottom-center and 6 to bottom-right. Any other number adds no rules, which
	 * leaves the banner at the top-left.
	 */
	private void prepLayout(int position) {

		if (mAdLayout == null) {
			mAdLayout = new FrameLayout(mContext);
		}

		if (mRootLayout == null) {
			mRootLayout = new RelativeLayout(mContext);
		}

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		switch (position) {
		case 0:
			lp.addRule(RelativeLayout.ALIGN_PARENT_TOP,
					RelativeLayout.TRUE);
			lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
					RelativeLayout.TRUE);
			break;
		case 1:
			lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			lp.addRule(RelativeLayout.CENTER_HORIZONTAL,
					RelativeLayout.TRUE);
			break;
		case 2:
			lp.addRule(RelativeLayout.ALIGN_PARENT_TOP,
					RelativeLayout.TRUE);
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
					RelativeLayout.TRUE);
			break;
		case 3:
			lp.addRule(RelativeLayout.CENTER_HORIZONTAL,
					RelativeLayout.TRUE);
			lp.addRule(RelativeLayout.CENTER_VERTICAL,
					RelativeLayout.TRUE);
			break;
		case 4:
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
					RelativeLayout.TRUE);
			lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
					RelativeLayout.TRUE);
			break;
		case 5:
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
					RelativeLayout.TRUE);
			lp.addRule(RelativeLayout.CENTER_HORIZONTAL,
					RelativeLayout.TRUE);
			break;
		case 6:
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			break;
		}

		mAdLayout.setLayoutParams(lp);
		// The root is rebuilt on every call, so the instance made above is replaced and the new
		// root starts empty.
		mRootLayout = new RelativeLayout(mContext);
		android.widget.RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		mRootLayout.setLayoutParams(rlp);
		mRootLayout.removeAllViews();
		mRootLayout.addView(mAdLayout, lp);
	}

	///////////////////////////////////////////////////////////////////////////////////
	///// interstitial ads //////////////////////

	public void loadInterstitialAd(View v,String interstitial_id) {
		// The interstitial view (ad type 2) is created once and reused; each call starts a new
		// fetch, and showing waits for onAdmAdReady.
		if (mEvsalinInterstitial == null) {
			mEvsalinInterstitial = new EvsalinView((Activity)mContext, interstitial_id, 2, this);
		}
		
		mEvsalinInterstitial.startfetch();

	}

	@Override
	public void onAdmAdReady(EvsalinView mAdmView) {
		isInterstitialAdReady = true;
		// Only the interstitial is shown automatically; a ready banner just sets the flag.
		if (mAdmView == mEvsalinInterstitial) {
			mEvsalinInterstitial.showInterstitial();
		}

	}

	public void onAdmAdLoaded(boolean isError, EvsalinView view) {

	}

}

/*
 * Base for third-party ad adapters. loadAd stores the ad view, ad, key and handler. Subclasses
 * then report outcomes through the adEvent methods, which forward to the ad view: clicks and
 * impressions as tracking, failures with the stored key, and completion by closing the view.
 * Destroy calls vEvsalinCleanup, which subclasses override to release their SDK objects.
 */
package com.evsalin.sdk.lib.and.adapters;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.evsalin.sdk.lib.and.EvsalinAd;
import com.evsalin.sdk.lib.and.EvsalinListener;
import com.evsalin.sdk.lib.and.EvsalinUtil;
import com.evsalin.sdk.lib.and.EvsalinView;

public abstract class CustomAdapterImpl implements EvsalinListener {
	private EvsalinView adView = null;
	private EvsalinAd ad;
	private Handler handler;
	/**
	 * Until loadAd runs, adView is null, so the null-guarded events do nothing.
	 */
	private String adKey = "";
	private boolean supported = false;

	public Context mContext;

	public CustomAdapterImpl(Context context) {
		mContext = context;
	}

	public void adEventClicked() {
		if (adView != null) {
			adView.sendClickTrack(ad);
		}
	}

	public void adEventCompleted() {
		if (adView != null)
			adView.vCloseView();
	}

	public void adEventImpression() {
		if (adView != null) {
			adView.sendImpressionTrack(ad);
		}
	}

	public void adEventLoadFailed() {
		if (adView != null) {
			adView.vThirdPartyAdFailed(adKey);
		}
	}

	/**
	 * Needs loadAd first, because ad and this.adView are dereferenced unguarded, and the parameter
	 * shadows the field. Type 1 requires a non-null view: null is reported as a failure and
	 * returns before the ready and impression steps. Otherwise the view is added and handler
	 * message 0 is sent. Type 2 and other types go straight to ready and impression.
	 */
	public void adEventReady(View adView) {
		if (ad.getAdType() == 2) {
			if (this.adView.interstitialMode) {
			}
		} else if (ad.getAdType() == 1) {
			if (adView == null) {
				this.adEventLoadFailed();
				return;
			} else {
				this.adView.vAddView(adView);
				if (this.handler != null) {
					this.handler.sendEmptyMessage(0);
				}
			}
		}
		this.adView.notifyListenerAdReady();
		adEventImpression();
	}

	public EvsalinAd getAd() {
		return this.ad;
	}

	public boolean isSupported() {
		return supported;
	}

	/**
	 * The same setter path serves every subclass, and subclasses call it before starting their own
	 * loads.
	 */
	public void loadAd(Handler h, EvsalinView adView, EvsalinAd ad, String key) {
		this.adView = adView;
		this.ad = ad;
		this.adKey = key;
		EvsalinUtil.logMessage(null, Log.DEBUG, "init:AdmobAdView");
		this.handler = h;
		this.adView = adView;
	}

	@Override
	public void onAdmCreate() {

	}

	@Override
	public void onAdmStart() {

	}

	@Override
	public void onAdmStop() {

	}

	@Override
	public void onAdmResume() {

	}

	@Override
	public void onAdmPause() {

	}

	@Override
	public void onAdmDestroy() {
		vEvsalinCleanup();
	}

	@Override
	public void vEvsalinCleanup() {

	}

	public void setSupported(boolean supported) {
		this.supported = supported;
	}

	@Override
	public boolean showinterstitial() {
		return false;
	}
}

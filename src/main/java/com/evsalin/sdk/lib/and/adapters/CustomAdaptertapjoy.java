/*
 * Bridges Tapjoy display and full-screen ads to adapter events in two stages. loadAd checks the
 * Tapjoy classes, keeps the context and ad, and requests a Tapjoy connection with the ad's first
 * two adapter keys, so nothing is loaded until the connection succeeds. connectSuccess then
 * chooses loadBanner or loadInterstitial by the stored ad's type. The display and full-screen
 * callbacks report ready or failed. showinterstitial shows the full-screen ad through the shared
 * TapjoyConnect instance.
 */
package com.evsalin.sdk.lib.and.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.evsalin.sdk.lib.and.EvsalinAd;
import com.evsalin.sdk.lib.and.EvsalinView;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyConnectNotifier;
import com.tapjoy.TapjoyDisplayAdNotifier;
import com.tapjoy.TapjoyFullScreenAdNotifier;

public class CustomAdaptertapjoy extends CustomAdapterImpl implements
		TapjoyConnectNotifier, TapjoyDisplayAdNotifier,
		TapjoyFullScreenAdNotifier {

	private Context context = null;

	/**
	 * All three notifiers point at this adapter, so Tapjoy calls back into the callback methods at
	 * the end of the class.
	 */
	private TapjoyDisplayAdNotifier displayAdNotifier = this;
	private TapjoyFullScreenAdNotifier fullScreenAdNotifier = this;
	private TapjoyConnectNotifier connectNotifier = this;
	/**
	 * Read by connectSuccess to pick the ad type once the connection is up.
	 */
	private EvsalinAd mAd = null;

	public CustomAdaptertapjoy(Context context) {
		super(context);

	}

	@Override
	public void loadAd(Handler loadingCompletedHandler, EvsalinView adView,
			EvsalinAd ad, String sAdIdentifier) {
		super.loadAd(loadingCompletedHandler, adView, ad, sAdIdentifier);

		try {
			Class.forName("com.tapjoy.TapjoyConnectNotifier");
			Class.forName("com.tapjoy.TapjoyDisplayAdNotifier");
			Class.forName("com.tapjoy.TapjoyFullScreenAdNotifier");
			Class.forName("com.tapjoy.TapjoyConnect");
		} catch (ClassNotFoundException e) {
			super.setSupported(false);
			super.adEventLoadFailed();
			return;
		}
		super.setSupported(true);

		context = super.mContext;

		// Connecting is asynchronous, and loading continues in connectSuccess or ends in
		// connectFail.
		TapjoyConnect.requestTapjoyConnect(super.mContext,
				ad.getAdapterKey(0), ad.getAdapterKey(1), null,
				connectNotifier);
		mAd = ad;
	}

	/**********************************/
	/*** loadmethod of interstitial ***/
	/**********************************/
	private void loadInterstitial() {
		// Any exception from reaching the Tapjoy instance or requesting the ad becomes a
		// load-failed event.
		try {
			TapjoyConnect.getTapjoyConnectInstance().getFullScreenAd(
					fullScreenAdNotifier);
		} catch (Exception e) {

			super.adEventLoadFailed();
		}
	}

	/***********************/
	/*** load method of banner***/
	/***********************/
	private void loadBanner() {
		try {
			// The display ad needs an Activity, so the context kept in loadAd is cast here.
			TapjoyConnect.getTapjoyConnectInstance().getDisplayAd(
					(Activity) context, displayAdNotifier);
		} catch (Exception e) {
			super.adEventLoadFailed();
		}

	}
	
	
		@Override
		public boolean showinterstitial() {
			boolean handled = false;
			if ((getAd().getAdType() == 2)
					&& (TapjoyConnect.getTapjoyConnectInstance() != null)) {
				// show it
				TapjoyConnect.getTapjoyConnectInstance().showFullScreenAd();
				// Completion is reported as soon as the show is requested, not when the ad is
				// closed.
				super.adEventCompleted();
				handled = true;
			}

			return handled;

		}


	@Override
	public void onAdmStart() {
		super.onAdmStart();

	}

	@Override
	public void onAdmStop() {
		super.onAdmStop();

	}
	
	
/*******************/
/*** all call back ***/
/*******************/
	@Override
	public void connectFail() {
		super.adEventLoadFailed();
	}

	/**
	 * Loading depends on a live connection, which is why the type dispatch happens here and not in
	 * loadAd.
	 */
	@Override
	public void connectSuccess() {
		// ad type 1: banner, 2: interstitial
		if (mAd.getAdType() == 1)
			loadBanner();
		else if (mAd.getAdType() == 2)
			loadInterstitial();
		else
			super.adEventLoadFailed();

	}

	@Override
	public void getDisplayAdResponse(View arg0) {
		// The display ad's View is passed on with the ready event, while full-screen ads report
		// ready with a null view.
		super.adEventReady(arg0);
	}

	@Override
	public void getDisplayAdResponseFailed(String arg0) {
		super.adEventLoadFailed();
	}

	@Override
	public void getFullScreenAdResponse() {
		try {
			super.adEventReady(null);
		} catch (Exception e) {
			super.adEventLoadFailed();
		}
	}

	@Override
	public void getFullScreenAdResponseFailed(int arg0) {
		// The integer error argument is ignored, and every full-screen failure maps to the same
		// load-failed event.
		super.adEventLoadFailed();
	}

}

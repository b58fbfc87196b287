package com.evsalin.sdk.lib.and;

/** Sends the click tracking of an ad. */
class ClickTask implements Runnable {
    final EvsalinView adView;
    private final EvsalinAd ad;

    ClickTask(EvsalinView ad_view, EvsalinAd ad) {
		adView = ad_view;
		this.ad = ad;
	}

	@Override
    public void run() {
      adView.vSendTracking(ad.getClickTrackers(), "click");
    }
}

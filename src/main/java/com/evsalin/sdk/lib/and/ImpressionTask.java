package com.evsalin.sdk.lib.and;

class ImpressionTask implements Runnable {
    final EvsalinView adView;
    private final EvsalinAd ad;

    ImpressionTask(EvsalinView ad_view, EvsalinAd ad) {
		adView = ad_view;
		this.ad = ad;
	}

    public void run() {
 	   adView.vSendTracking(ad.getImpressionTrackers(), "impression");
   }
}

package com.evsalin.sdk.lib.and;

/**
 * Listener that asks the ad view's handler to show the ad once it is ready.
 */
class AdShowCallback implements AdReadyListener {
    final EvsalinView adView;

    AdShowCallback(EvsalinView adv) {
		adView = adv;
	}

	@Override
    public void onReady()
    {
        //this will send the show message to the ad handler.
        adView.handler.sendEmptyMessage(2);
    }
}

package com.evsalin.sdk.lib.and;

/**
 * A runnable that renders the ad.
 * It basically invokes the {@link EvsalinView#showAd()} method.
 *
 */
class AdRenderTask implements Runnable {
    final EvsalinView adView;

    AdRenderTask(EvsalinView adv) {
		adView = adv;
	}

	@Override
    public void run()
    {
        adView.showAd();
    }
}

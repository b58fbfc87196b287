package com.evsalin.sdk.lib.and;

import android.util.Log;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask {
    final EvsalinView adView;

    RefreshTimerTask(EvsalinView adv) {
		adView = adv;
	}

	public void run()
	{
        EvsalinUtil.logMessage(null, Log.DEBUG,"Refreshing ad ...");


        // don't request a new ad while the previous thread is still running.
        if (adView.requestThread == null || !adView.requestThread.isAlive())
        {
        	adView.fetchAd(true);
        }
    }

}

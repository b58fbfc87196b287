/*
 * When run, asks the loading view's adView to add its external close button for that loading view.
 */
package com.evsalin.sdk.lib.and;

class CloseButtonRunnable implements Runnable {
	
	final EvsalinLoadingViewB loadingView;
	
	CloseButtonRunnable(EvsalinLoadingViewB loadingView) {
		this.loadingView = loadingView;
	}
	
	@Override
	public void run() {
		loadingView.adView.vAddCloseButtonExtern(loadingView);
	}
}

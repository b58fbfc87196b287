/*
 * Click handler that asks the player to toggle fullscreen and then keeps the controls visible for
 * another 30 seconds.
 */
package com.evsalin.sdk.lib.and;

import android.view.View;

class FullscreenListener implements View.OnClickListener {
	final EvsalinVideoConView mOwner;
	FullscreenListener(EvsalinVideoConView owner) {
		mOwner = owner;
	}
	@Override
	public void onClick(View v) {
		mOwner.toggleFullscreen();
		mOwner.showWithTimeout(EvsalinVideoConView.DEFAULT_TIMEOUT_MS);
	}
}

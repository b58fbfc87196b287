/*
 * Click handler that toggles playback on its owning controller and keeps the controls visible for
 * another 30 seconds.
 */
package com.evsalin.sdk.lib.and;

import android.view.View;

class PlayPauseListener implements View.OnClickListener {
	final EvsalinVideoConView mOwner;
	PlayPauseListener(EvsalinVideoConView owner) {
		mOwner = owner;
	}
	@Override
	public void onClick(View v) {
		mOwner.togglePlayPause();
		mOwner.showWithTimeout(EvsalinVideoConView.DEFAULT_TIMEOUT_MS);
	}
}

/*
 * Seek bar callbacks for EvsalinVideoConView. While a drag lasts, they set mDragging and cancel
 * progress messages so updateProgress does not overwrite the user's position. Release restores
 * both and refreshes the display.
 */
package com.evsalin.sdk.lib.and;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final EvsalinVideoConView mOwner;
	SeekBarListener(EvsalinVideoConView owner) {
		mOwner = owner;
	}
	@Override
	public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
		if (mOwner.mPlayer == null) {
			return;
		}
		if ( !fromuser ) {
			return;
		}
		// Maps the 0–1000 bar back to ms against the player's length, so progress 250 of 60,000 ms
		// seeks to 15,000. Changes not made by the user are skipped, so updateProgress's own
		// setProgress never triggers a seek.
		long newposition = (long) mOwner.mPlayer.getDuration() * progress / 1000L;
		mOwner.mPlayer.seekTo( (int) newposition );
		if (mOwner.mCurrentTime != null)
			mOwner.mCurrentTime.setText(mOwner.formatTime( (int) newposition ));
	}
	@Override
	public void onStartTrackingTouch(SeekBar bar) {
		// A one-hour timeout keeps the controls visible for the whole drag.
		mOwner.showWithTimeout(3600000);
		mOwner.mDragging = true;
		mOwner.mHandler.removeMessages(EvsalinVideoConView.MSG_SHOW_PROGRESS);
	}
	@Override
	public void onStopTrackingTouch(SeekBar bar) {
		mOwner.mDragging = false;
		mOwner.updateProgress();
		mOwner.updatePauseIcon();
		mOwner.showWithTimeout(EvsalinVideoConView.DEFAULT_TIMEOUT_MS);
		mOwner.mHandler.sendEmptyMessage(EvsalinVideoConView.MSG_SHOW_PROGRESS);
	}
}

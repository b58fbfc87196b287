/*
 * Media player error handler that logs the error codes under this class's name. Returning false
 * tells MediaPlayer the error was not handled, so the completion listener is then called.
 */
package com.evsalin.sdk.lib.and;

import android.media.MediaPlayer;
import android.util.Log;

class MediaErrorListener implements MediaPlayer.OnErrorListener {
	
	final AudioStreamPlayer owner;
	MediaErrorListener(AudioStreamPlayer owner) {
		this.owner = owner;
	}
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Log.e(getClass().getName(), "Error in MediaPlayer: (" + what +") with extra (" +extra +")");
		return false;
	}

}

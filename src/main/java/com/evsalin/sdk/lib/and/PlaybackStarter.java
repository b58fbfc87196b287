/*
 * Runnable whose only job is to start playback on the owning audio player.
 */
package com.evsalin.sdk.lib.and;

class PlaybackStarter implements Runnable {
	final AudioStreamPlayer owner;
	PlaybackStarter(AudioStreamPlayer owner) {
		this.owner = owner;
	}
	
	@Override
    public void run() {
        owner.startPlayback();
    }

}

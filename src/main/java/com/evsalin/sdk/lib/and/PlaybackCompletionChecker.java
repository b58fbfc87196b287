/*
 * Runnable that moves buffered audio into playback once one second or less is left, e.g. a 60000
 * ms track at position 59200 ms.
 */
package com.evsalin.sdk.lib.and;

class PlaybackCompletionChecker implements Runnable {
	
	final AudioStreamPlayer owner;

    PlaybackCompletionChecker(AudioStreamPlayer owner) {
    	this.owner = owner;
    }

    @Override
    public void run() {
        long ms = owner.getDuration() - owner.getCurrentPosition();
        if(ms <= 1000){
        	owner.transferBuffer();
        }
    }
}

/*
 * Runnable that finishes an audio load on the owning player: it hands the buffered audio over,
 * deletes the buffer file, then shows the kilobytes read.
 */
package com.evsalin.sdk.lib.and;

class AudioLoadFinisher implements Runnable {

	final AudioStreamPlayer owner;
	AudioLoadFinisher(AudioStreamPlayer owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.transferBuffer();
        owner.bufferFile.delete();
        String message = "Audio full loaded: " + owner.kbRead
                + " Kb read";
        owner.setStatusText(message);
	}
	
}

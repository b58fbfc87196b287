/*
 * Runnable that shows the kilobytes read on the player's status text and the loaded share as the
 * progress bar's secondary progress.
 */
package com.evsalin.sdk.lib.and;

class BufferProgressUpdater implements Runnable {
	final AudioStreamPlayer owner;
	BufferProgressUpdater(AudioStreamPlayer owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.setStatusText(owner.kbRead + " Kb read");
		// For example, 250 of 1000 Kb gives 0.25, shown as 25.
		float loadProgress = ((float) owner.kbRead / (float) owner.totalKb);
		owner.progressBar.setSecondaryProgress((int) (loadProgress * 100));
	}
}

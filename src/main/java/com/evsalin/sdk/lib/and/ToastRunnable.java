/*
 * Runnable that shows the given message as a long toast on the starto activity; Toast needs a
 * looper thread, so this runs on the UI thread.
 */
package com.evsalin.sdk.lib.and;

import android.widget.Toast;

class ToastRunnable implements Runnable {
	
	final EvsalinAdStarto starto;
	private final String message;

	ToastRunnable(EvsalinAdStarto starto, String message) {
		this.starto = starto;
		this.message = message;
	}
	
	@Override
	public void run() {
		Toast.makeText(starto, message, Toast.LENGTH_LONG).show();
	}
}

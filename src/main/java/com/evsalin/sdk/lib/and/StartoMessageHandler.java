/*
 * Handler that turns numbered messages into UI actions on the starto activity: progress text,
 * launching the game, alerts, an Ok dialog and finishing. The activity is held only weakly, so
 * messages that arrive after it has been collected are dropped.
 */
package com.evsalin.sdk.lib.and;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

/**
 * Handler for starto messages.
 */
class StartoMessageHandler extends Handler {

	/**
	 * Message codes 1 to 5; any other code falls through to the base handler with no action here.
	 */
	private static final int MSG_PROGRESS = 1;
	private static final int MSG_START = 2;
	private static final int MSG_UPDATE = 3;
	private static final int MSG_DIALOG = 4;
	private static final int MSG_FINISH = 5;
	private final WeakReference<EvsalinAdStarto> activityRef;

	StartoMessageHandler(EvsalinAdStarto starto) {
		activityRef = new WeakReference<EvsalinAdStarto>(starto);
	}
	
	/**
	 * Callers must know the activity is still reachable, because get() returns null once it has
	 * been collected.
	 */
	final void finishActivity(){
		activityRef.get().finish();
	}

	@Override
	public void handleMessage(Message mesg) {
		EvsalinAdStarto starto = activityRef.get();
		if (starto == null) {
			return;
		}
		switch (mesg.what) {
		case MSG_PROGRESS: {
			// obj must be non-null for progress, update and dialog messages, since toString is
			// called on it.
			starto.showMessageOnUi(mesg.obj.toString());
			break;
		}
		case MSG_START: {
			EvsalinUtil.logMessage(null, Log.DEBUG, "calling nStart from handler...");
			starto.launchGame();
			break;
		}
		case MSG_UPDATE: {
			starto.showAlert(mesg.obj.toString());
			break;
		}
		case MSG_DIALOG: {
			// An empty dialog message finishes the activity instead of showing anything.
			if(mesg.obj.toString().length() == 0){
				finishActivity();
				break;
			}
			AlertDialog.Builder b = new AlertDialog.Builder(starto);
			b.setTitle(EvsalinAdStarto.appName);
			b.setMessage(mesg.obj.toString());
			// Not cancelable, so the dialog closes only through its Ok button.
			b.setCancelable(false);
			b.setPositiveButton("Ok", new HandlerDismissListener(this));
			b.show();
			break;
		}
		case MSG_FINISH: {
			finishActivity();
			break;
		}
		}
		
		super.handleMessage(mesg);
	}
}

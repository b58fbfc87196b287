/*
 * Dialog button handler that dismisses the dialog, then ends the app by killing its own process
 * and finishing the activity.
 */
package com.evsalin.sdk.lib.and;

import android.content.DialogInterface;

class KillAppOnClickListener implements DialogInterface.OnClickListener {
	final ClientGame activity;
	KillAppOnClickListener(ClientGame activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        android.os.Process.killProcess(android.os.Process.myPid());
        activity.finish();
	}
	
	
}

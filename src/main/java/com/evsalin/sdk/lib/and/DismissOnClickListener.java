/*
 * Dialog button handler that dismisses the dialog it belongs to and does nothing else.
 */
package com.evsalin.sdk.lib.and;

import android.content.DialogInterface;

class DismissOnClickListener implements DialogInterface.OnClickListener {

	final ClientGame activity;
	
	DismissOnClickListener(ClientGame activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		
	}

}

/*
 * Dialog button listener: dismisses the dialog first, then has its StartoMessageHandler finish the
 * activity, whichever button was pressed.
 */
package com.evsalin.sdk.lib.and;

import android.content.DialogInterface;

class HandlerDismissListener implements DialogInterface.OnClickListener {
	final StartoMessageHandler handler;
	HandlerDismissListener(StartoMessageHandler handler) {
		this.handler = handler;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		handler.finishActivity();
	}
}

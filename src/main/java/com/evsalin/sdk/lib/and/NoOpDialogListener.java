/*
 * Dialog button handler whose click does nothing beyond what the dialog itself does.
 */
package com.evsalin.sdk.lib.and;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
	final EvsalinAdStarto starto;
	NoOpDialogListener(EvsalinAdStarto starto) {
		this.starto = starto;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}

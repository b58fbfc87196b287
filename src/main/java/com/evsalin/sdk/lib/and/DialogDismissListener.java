package com.evsalin.sdk.lib.and;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final AdDialog dialog;

    DialogDismissListener(AdDialog dialog) {
		this.dialog = dialog;
	}

	@Override
    public void onDismiss(DialogInterface dialog) {
    }
}

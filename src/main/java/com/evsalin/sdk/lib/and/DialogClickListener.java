package com.evsalin.sdk.lib.and;

import android.view.View;

class DialogClickListener implements View.OnClickListener {
    final AdDialog dialog;

    DialogClickListener(AdDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View v) {
	}
}

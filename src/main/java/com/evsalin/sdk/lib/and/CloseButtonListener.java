/*
 * Click handler that closes the activity by calling finish on it.
 */
package com.evsalin.sdk.lib.and;

import android.view.View;

class CloseButtonListener implements View.OnClickListener {
	final EvsalinActivity activity;

	CloseButtonListener(EvsalinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

/*
 * Click handler that reloads the page currently shown in the activity's web view.
 */
package com.evsalin.sdk.lib.and;

import android.view.View;

class ReloadButtonListener implements View.OnClickListener {
	final EvsalinActivity activity;

	ReloadButtonListener(EvsalinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.webView.reload();
	}
}

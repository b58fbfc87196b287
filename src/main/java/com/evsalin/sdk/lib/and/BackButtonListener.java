/*
 * Click handler that moves the activity's web view back one page, and does nothing when there is
 * no back history.
 */
package com.evsalin.sdk.lib.and;

import android.view.View;

class BackButtonListener implements View.OnClickListener {
	final EvsalinActivity activity;

	BackButtonListener(EvsalinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.webView.canGoBack()) {
			activity.webView.goBack();
		}
	}
}

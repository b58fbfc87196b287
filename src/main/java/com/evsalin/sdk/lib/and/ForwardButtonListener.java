package com.evsalin.sdk.lib.and;

import android.view.View;

/**
 * Click handler that moves the activity's web view forward one page when forward history exists,
 * and otherwise does nothing.
 */
class ForwardButtonListener implements View.OnClickListener {
	final EvsalinActivity activity;

	ForwardButtonListener(EvsalinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.webView.canGoForward()) {
			activity.webView.goForward();
		}
	}
}

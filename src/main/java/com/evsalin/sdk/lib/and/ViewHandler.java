package com.evsalin.sdk.lib.and;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;

/**Handler class for View panel*/
class ViewHandler extends Handler {

	private final WeakReference<EvsalinView> viewRef;

	ViewHandler(EvsalinView view) {
		viewRef = new WeakReference<EvsalinView>(view);
	}

	public void handleMessage(Message msg) {
		EvsalinView view = viewRef.get();
		if (view == null) {
			return;
		}
		switch (msg.what) {
			case 0: // make visible
			{
				view.setVisibility(View.VISIBLE);
				break;
			}
			case 8: // update and hide
			{
				view.updateAdDisplay();
				view.setVisibility(View.GONE);
				break;
			}
			case 2: // show
			{
				view.updateAdDisplay();
				break;
			}
		}
	}
}

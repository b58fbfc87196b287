package com.tapjoy;

import android.view.View;

/** Stand-in for the Tapjoy SDK: display (banner) ad result. */
public interface TapjoyDisplayAdNotifier {
	void getDisplayAdResponse(View view);

	void getDisplayAdResponseFailed(String error);
}

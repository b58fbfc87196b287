package com.evsalin.sdk.lib.and;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final EvsalinView adView;

    CloseClickListener(EvsalinView adv) {
		adView = adv;
	}

	public void onClick(View v) {

		if ( adView.loadingDialog != null && adView.loadingDialog.isShowing() )
		{
			adView.loadingDialog.cancel();
		    
		}

	    adView.vCloseView();

	    
	}
}

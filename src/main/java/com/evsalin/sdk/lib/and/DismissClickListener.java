package com.evsalin.sdk.lib.and;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final EvsalinView adView;	

    DismissClickListener(EvsalinView adv) {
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

package com.evsalin.sdk.lib.and;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evsalin.sdk.lib.and.richmedia.EvsalinMraidView;

class AdDialog extends Dialog {
	ViewGroup container = null;
    final EvsalinView adView;

    public AdDialog(EvsalinView adv, Context context) {
		super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
		adView = adv;

		FrameLayout.LayoutParams dialogLayoutParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

		container = new FrameLayout(getContext());
		
		setContentView(container, dialogLayoutParams);

		container.setOnClickListener(new DialogClickListener(this));
	    setOnDismissListener(new DialogDismissListener(this));
	}

	public void addChildView(View view) {
		if (view instanceof EvsalinBannerView
				|| view instanceof EvsalinVideoView
				|| view instanceof AdLabelLayout 
				|| view instanceof EvsalinMraidView
				|| view instanceof LoadingWebView) {

			if (view.getParent() != container) {
				if (view.getParent() != null) {
					((ViewGroup) view.getParent()).removeView(view);
				}

				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

				container.addView(view, params);
			}
		}
	}

	public void showContentView(View view) {
		adView.removeChildViews(container);
		
		FrameLayout.LayoutParams dialogLayoutParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		container.addView(view, dialogLayoutParams);
			
		adView.vAddCloseButton(container);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		adView.vCloseView();
	}

	@Override
	protected void onStart() {
		super.onStart();
		adView.vAddCloseButton(container);
	}

	@Override
	public void show() {
		super.show();
	}
}

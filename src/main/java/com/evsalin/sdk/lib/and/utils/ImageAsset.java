package com.evsalin.sdk.lib.and.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** Images of the interstitial's close button (the platform's close icon; dimmed when pressed). */
public enum ImageAsset {
	INTERSTITIAL_CLOSE_BUTTON_NORMAL(255), INTERSTITIAL_CLOSE_BUTTON_PRESSED(128);

	private final int alpha;

	ImageAsset(int alpha) {
		this.alpha = alpha;
	}

	public Drawable getDrawable(Context context) {
		Drawable d = context.getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel, null).mutate();
		d.setAlpha(alpha);
		return d;
	}
}

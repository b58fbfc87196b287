/*
 * createDrawable loads each constant's platform icon from the context's resources; BACKGROUND
 * instead gives a new dark-grey ColorDrawable.
 */
package com.evsalin.sdk.lib.and.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/** Images of the in-app browser's button bar (platform icons on a dark bar). */
public enum ImageResource {
	BACKGROUND(0), LEFT_ARROW(android.R.drawable.ic_media_previous), RIGHT_ARROW(android.R.drawable.ic_media_next),
	REFRESH(android.R.drawable.ic_menu_rotate), CLOSE(android.R.drawable.ic_menu_close_clear_cancel);

	private final int resId;

	ImageResource(int resId) {
		this.resId = resId;
	}

	public Drawable createDrawable(Context context) {
		// Resource ids are never 0, so 0 is free to mark the colour-only entry.
		if (resId == 0)
			return new ColorDrawable(Color.DKGRAY);
		return context.getResources().getDrawable(resId, null);
	}
}

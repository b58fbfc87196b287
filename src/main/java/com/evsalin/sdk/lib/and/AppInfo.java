package com.evsalin.sdk.lib.and;

import android.graphics.drawable.Drawable;

/** An installed package, as listed by EvsalinUtil.getPackages. */
class AppInfo {
	String label;
	String packageName;
	String versionName;
	int versionCode;
	Drawable icon;

	void prepare() {
		if (label == null)
			label = "";
		if (versionName == null)
			versionName = "";
	}
}

/*
 * Holds one shared instance, returned by both current() and getInstance(); isAtLeast and isBelow
 * compare the running API level with a given one, e.g. isAtLeast(HONEYCOMB) is true on API 11 and
 * above.
 */
package com.evsalin.sdk.lib.and.utils;

import android.os.Build;

/** The device's API level (Build.VERSION.SDK_INT). */
public class ApiLevel {
	public static final int HONEYCOMB = 11;
	public static final int JELLY_BEAN = 16;

	private static final ApiLevel instance = new ApiLevel();

	public static ApiLevel current() {
		return instance;
	}

	public static ApiLevel getInstance() {
		return instance;
	}

	public boolean isAtLeast(int level) {
		return Build.VERSION.SDK_INT >= level;
	}

	public boolean isBelow(int level) {
		return Build.VERSION.SDK_INT < level;
	}
}

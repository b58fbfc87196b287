package com.startapp.android.publish;

import android.content.Context;

/** Stand-in for the StartApp SDK (not served by any registry here): init only keeps the ids. */
public class StartAppSDK {
	static String devId;
	static String appId;

	public static void init(Context context, String devId, String appId, boolean returnAds) {
		StartAppSDK.devId = devId;
		StartAppSDK.appId = appId;
	}
}

package com.flurry.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Flurry analytics SDK (not served by any registry here): sends nothing; it
 * records session starts, logged events and session ends, in order, in {@link #log}.
 */
public class FlurryAgent {
	/** "start:" + api key, "event:" + name, "end". */
	public static final List<String> log = new ArrayList<String>();

	public static void onStartSession(Context context, String apiKey) {
		log.add("start:" + apiKey);
	}

	public static void logEvent(String eventName) {
		log.add("event:" + eventName);
	}

	public static void onEndSession(Context context) {
		log.add("end");
	}
}

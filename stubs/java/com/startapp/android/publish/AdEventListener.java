package com.startapp.android.publish;

/** Stand-in for the StartApp SDK: load result callbacks. */
public interface AdEventListener {
	void onReceiveAd(Ad ad);

	void onFailedToReceiveAd(Ad ad);
}

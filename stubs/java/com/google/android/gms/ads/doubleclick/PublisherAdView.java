package com.google.android.gms.ads.doubleclick;

import android.app.Activity;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/** Stand-in for the Google Mobile Ads SDK (Ad Manager banner): the stand-in AdView, sized by the first size. */
public class PublisherAdView extends AdView {
	public PublisherAdView(Activity activity) {
		super(activity);
	}

	public void setAdSizes(AdSize... sizes) {
		setAdSize(sizes[0]);
	}
}

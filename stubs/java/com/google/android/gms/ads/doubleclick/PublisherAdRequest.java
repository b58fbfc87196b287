package com.google.android.gms.ads.doubleclick;

import com.google.android.gms.ads.AdRequest;

/** Stand-in for the Google Mobile Ads SDK (Ad Manager request): carries nothing. */
public class PublisherAdRequest extends AdRequest {
	public static class Builder {
		public PublisherAdRequest build() {
			return new PublisherAdRequest();
		}
	}
}

package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK (not served by any registry here): an ad request carries
 * nothing; it only exists so the adapters' calls compile and run.
 */
public class AdRequest {
	protected AdRequest() {
	}

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}

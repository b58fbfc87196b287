package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK: a banner size in dp. */
public class AdSize {
	final int width;
	final int height;

	public AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}

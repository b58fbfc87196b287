package com.chartboost.sdk.Model;

/** Stand-in for the Chartboost SDK (not served by any registry here): error kinds. */
public class CBError {
	public enum CBImpressionError {
		NO_AD_FOUND
	}

	public enum CBClickError {
		INTERNAL
	}
}

/*
 * Each method receives the reporting EvsalinView. EvsalinAd.handleClick and MraidController.open
 * call onAdmAdClicked after starting the in-app browser, and skip it when no callback was given.
 */
package com.evsalin.sdk.lib.and;

/** Events of an EvsalinView, reported to the app. */
public interface EvsalinViewCallback {

	public void onAdmAdLoaded(EvsalinView view, boolean succeed);

	public void onAdmAdClicked(EvsalinView view);

	public void onAdmException(EvsalinView view, Exception exception);

	public void onAdmIllegalHttpStatusCode(EvsalinView view, int statusCode, String description);

	public void onAdmErrorNoNetwork(EvsalinView view);

	public void onAdmNoAd(EvsalinView view);

	public void onAdmCompleted(EvsalinView view);

	public void onAdmAdReady(EvsalinView view);
}

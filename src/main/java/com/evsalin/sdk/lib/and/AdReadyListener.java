package com.evsalin.sdk.lib.and;

/**
 * Listener notified when the ad is ready to be shown.
 *
 */
public interface AdReadyListener {
    void onReady();
}

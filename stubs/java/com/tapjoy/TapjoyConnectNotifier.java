package com.tapjoy;

/** Stand-in for the Tapjoy SDK (not served by any registry here): connect result. */
public interface TapjoyConnectNotifier {
	void connectSuccess();

	void connectFail();
}

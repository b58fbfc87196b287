package com.tapjoy;

/** Stand-in for the Tapjoy SDK: full-screen ad result. */
public interface TapjoyFullScreenAdNotifier {
	void getFullScreenAdResponse();

	void getFullScreenAdResponseFailed(int error);
}

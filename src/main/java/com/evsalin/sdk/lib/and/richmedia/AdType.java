package com.evsalin.sdk.lib.and.richmedia;

/** How a rich-media ad is placed: inside the app's layout (banner) or full screen (interstitial). */
enum AdType {
	INLINE, INTERSTITIAL
}

package com.evsalin.sdk.lib.and;

import java.util.ArrayList;

class TrackingTask implements Runnable {
	final EvsalinVideoView videoView;
	private final String event;

	TrackingTask(EvsalinVideoView mediaController, String eventName) {
		videoView = mediaController;
		event = eventName;
	}

	public void run() {
		if (event.equals("impression")) {
			videoView.adView.vSendTracking(
					videoView.ad.getImpressionTrackers(), "impression");
		} else {
			if (videoView.ad.trackingEvents.containsKey(event)) {
				videoView.adView.vSendTracking(
						(ArrayList) videoView.ad.trackingEvents
								.get(event),
						event);
			}
		}
	}
}

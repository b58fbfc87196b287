package com.evsalin.sdk.lib.and;

class TrackingTask implements Runnable {
	final EvsalinVideoView videoView;
	private final String event;

	TrackingTask(EvsalinVideoView view, String eventName) {
		videoView = view;
		event = eventName;
	}

	public void run() {
		if (event.equals("impression")) {
			videoView.mView.vSendTracking(
					videoView.mAd.getImpressionTrackers(), "impression");
		} else {
			if (videoView.mAd.trackingEvents.containsKey(event)) {
				videoView.mView.vSendTracking(
						videoView.mAd.trackingEvents
								.get(event),
						event);
			}
		}
	}
}

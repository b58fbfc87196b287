package com.evsalin.sdk.lib.and;

class ProgressTracker implements Runnable {
	final EvsalinVideoView videoView;
	int pollInterval;
	
	
	ProgressTracker(EvsalinVideoView videoView) {
		this.videoView = videoView;
		pollInterval = 50;
	}
	

	public void run() {
		while(!videoView.mCompleted) {
			try {
				Thread.sleep(pollInterval);
				if (videoView.mPlayer.isPlaying()) {
					
					double progress = videoView.mPlayer.getCurrentPosition();
					double duration = videoView.mPlayer.getDuration();
					
					if(videoView.mCompleted){ break;}
					
			    	if (!videoView.impressionTracked && progress > 0) {
			    		videoView.vSendVst("impression");
			    		videoView.impressionTracked = true;
			    	}
			    	
			    	if (!videoView.startTracked && progress > 0) {
			    		videoView.vSendVst("start");
						videoView.startTracked = true;
						videoView.mTrackComplete = true;
					}else{
				    	if (duration > 0) {
					    	double diff = duration-progress;
					    	double pct = (diff/duration)*100;
					    		pct = 100.0 - pct;
					    	videoView.progressPercent = videoView.roundPercent(pct);	
					    	if (videoView.progressPercent >= 25 && !videoView.firstQuartileTracked) {
					    		videoView.firstQuartileTracked = true;
					    		videoView.vSendVst("firstquartile");
					    	}else if (videoView.progressPercent >= 50 && !videoView.midpointTracked) {
					    		videoView.midpointTracked = true;
					    		videoView.vSendVst("midpoint");
					        } 
					    	else if (videoView.progressPercent >= 75 && !videoView.thirdQuartileTracked) {
					    		videoView.thirdQuartileTracked = true;
					    		videoView.vSendVst("thirdquartile");
						    }
				    	}
					}
				}
			}
			
			catch (Exception e) { }
		}
	}
}

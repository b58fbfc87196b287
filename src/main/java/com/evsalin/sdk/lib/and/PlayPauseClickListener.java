package com.evsalin.sdk.lib.and;

import android.view.View;

class PlayPauseClickListener implements View.OnClickListener {
    final EvsalinVideoView videoView;

    PlayPauseClickListener(EvsalinVideoView mediaController) {
        videoView = mediaController;
    }

    public void onClick(View v) {
        try {
        	if(videoView.videoPlayer!=null && videoView.videoPlayer.isPlaying())
        	{
        		videoView.adView.sendClickTrack(videoView.ad);

				videoView.ad.handleClick();
                videoView.videoPlayer.pause();	
			}
        	else if(videoView.videoPlayer!=null && (!videoView.videoPlayer.isPlaying())){
        		
        		videoView.adView.sendClickTrack(videoView.ad);
				
				videoView.ad.handleClick();
        	}
		} catch (Exception e) { }
    }
}

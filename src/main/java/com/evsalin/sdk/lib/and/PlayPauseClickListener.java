package com.evsalin.sdk.lib.and;

import android.view.View;

class PlayPauseClickListener implements View.OnClickListener {
    final EvsalinVideoView videoView;

    PlayPauseClickListener(EvsalinVideoView videoView) {
        this.videoView = videoView;
    }

    public void onClick(View v) {
        try {
        	if(videoView.mPlayer!=null && videoView.mPlayer.isPlaying())
        	{
        		videoView.mView.sendClickTrack(videoView.mAd);

				videoView.mAd.handleClick();
                videoView.mPlayer.pause();	
			}
        	else if(videoView.mPlayer!=null && (!videoView.mPlayer.isPlaying())){
        		
        		videoView.mView.sendClickTrack(videoView.mAd);
				
				videoView.mAd.handleClick();
        	}
		} catch (Exception e) { }
    }
}

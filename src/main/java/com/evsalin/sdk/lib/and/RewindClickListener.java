package com.evsalin.sdk.lib.and;

import android.view.View;

class RewindClickListener implements View.OnClickListener {
    final EvsalinVideoConView controlView;

    RewindClickListener(EvsalinVideoConView mediaController) {
        controlView = mediaController;
    }

    public void onClick(View v) {
        if (controlView.mPlayer != null) {
        	 int pos = controlView.mPlayer.getCurrentPosition();
        	 pos -= 5000; // milliseconds
        	 controlView.mPlayer.seekTo(pos);
            controlView.updateProgress();
            controlView.showWithTimeout(EvsalinVideoConView.DEFAULT_TIMEOUT_MS);
        }
    }
}

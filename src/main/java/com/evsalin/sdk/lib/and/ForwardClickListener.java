package com.evsalin.sdk.lib.and;

import android.view.View;

class ForwardClickListener implements View.OnClickListener {
    final EvsalinVideoConView controlView;

    ForwardClickListener(EvsalinVideoConView mediaController) {
        controlView = mediaController;
    }

    public void onClick(View v) {
        if (controlView.mPlayer != null) {
            int pos = controlView.mPlayer.getCurrentPosition();
            pos += 15000; // milliseconds
            controlView.mPlayer.seekTo(pos);
            controlView.updateProgress();
            controlView.showWithTimeout(EvsalinVideoConView.DEFAULT_TIMEOUT_MS);
        }
    }
}

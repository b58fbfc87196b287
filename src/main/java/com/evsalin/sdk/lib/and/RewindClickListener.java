package com.evsalin.sdk.lib.and;

import android.view.View;

class RewindClickListener implements View.OnClickListener {
    final EvsalinVideoConView controlView;

    RewindClickListener(EvsalinVideoConView mediaController) {
        controlView = mediaController;
    }

    public void onClick(View v) {
        if (controlView.player != null) {
        	 int pos = controlView.player.getCurrentPosition();
        	 pos -= 5000; // milliseconds
        	 controlView.player.seekTo(pos);
            controlView.setProgress();
            controlView.show(30000);
        }
    }
}

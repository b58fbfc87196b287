package com.evsalin.sdk.lib.and;

import android.view.View;

class ForwardClickListener implements View.OnClickListener {
    final EvsalinVideoConView controlView;

    ForwardClickListener(EvsalinVideoConView mediaController) {
        controlView = mediaController;
    }

    public void onClick(View v) {
        if (controlView.player != null) {
            int pos = controlView.player.getCurrentPosition();
            pos += 15000; // milliseconds
            controlView.player.seekTo(pos);
            controlView.setProgress();
            controlView.show(30000);
        }
    }
}

package com.evsalin.sdk.lib.and;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/** A handler that handles media control messages. */
class ControlHandler extends Handler {

    private final WeakReference viewRef;

    ControlHandler(EvsalinVideoConView mediaController) {
        viewRef = new WeakReference<EvsalinVideoConView>(mediaController);
    }

    @Override
    public void handleMessage(Message msg) {
        EvsalinVideoConView view = (EvsalinVideoConView) viewRef.get();
        if (view == null || view.mPlayer == null) {
            return;
        }

        int pos;
        switch (msg.what) {
            case EvsalinVideoConView.MSG_FADE_OUT: // fade out
                view.hide();
                break;
            case EvsalinVideoConView.MSG_SHOW_PROGRESS: // show progress
                pos = view.updateProgress();
                if (!view.mDragging && view.mShowing && view.mPlayer.isPlaying()) {
                    msg = obtainMessage(EvsalinVideoConView.MSG_SHOW_PROGRESS);
                    sendMessageDelayed(msg, 1000 - (pos % 1000));
                }
                break;
        }
    }
}

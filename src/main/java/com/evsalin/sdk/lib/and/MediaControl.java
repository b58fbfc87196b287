package com.evsalin.sdk.lib.and;

/**
 * An interface for controlling media.
 */
public interface MediaControl {

    /** Start playing the media. */
    void start();

    /** Pause the media. */
    void pause();

    /** Get the duration of the media. */
    int getDuration();

    /** Get the current position in the media. */
    int getCurrentPosition();

    /** Seek to the given position. */
    void seekTo(int pos);

    /** Check if media is playing. */
    boolean isPlaying();

    /** Get the percent of the media that is buffered. */
    int getBufferPercentage();

    /** Check if the media can be paused. */
    boolean canPause();

    /** Check if media playback can be rewound. */
    boolean canSeekBackward();

    /** Check if media playback can be fast-forwarded. */
    boolean canSeekForward();

    /** Get whether or not the media is in full screen. */
    public boolean isFullScreen();

    /** Alternate between full screen and non-full screen. */
    public void toggleFullScreen();
}

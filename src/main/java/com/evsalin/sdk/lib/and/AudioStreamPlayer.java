/*
 * The MediaPlayer of EvsalinVideoView. It plays the ad's stream (or its cached copy) and, for
 * cacheable ads, copies the stream into the cache file on a FileDownloader thread. The status view,
 * buttons and progress bar are optional (null when not given).
 */
package com.evsalin.sdk.lib.and;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;

class AudioStreamPlayer extends MediaPlayer {
	private final TextView statusView;
	final ProgressBar progressBar;
	File bufferFile;
	int kbRead = 0;
	int totalKb = 0;

	AudioStreamPlayer(Context context, TextView statusView, ImageButton playButton, ImageButton streamButton,
			ProgressBar progressBar, boolean isVideo) {
		super();
		this.statusView = statusView;
		this.progressBar = progressBar;
		setOnErrorListener(new MediaErrorListener(this));
	}

	void setStatusText(String text) {
		if (statusView != null)
			statusView.setText(text);
	}

	/** Downloads url into file on its own thread; the next showing of the ad plays that file. */
	void cacheStream(String url, File file, boolean cacheable) {
		new Thread(new FileDownloader(this, url, file)).start();
	}

	void startPlayback() {
		start();
	}

	/** Switches playback to bufferFile (a downloaded part of the stream), at the current position. */
	void transferBuffer() {
		try {
			int position = getCurrentPosition();
			boolean playing = isPlaying();
			reset();
			setDataSource(new FileInputStream(bufferFile).getFD());
			prepare();
			seekTo(position);
			if (playing)
				start();
		} catch (Exception e) {
			setStatusText("Error: " + e.getMessage());
		}
	}
}

package com.evsalin.sdk.lib.and;

import static com.evsalin.sdk.lib.and.AdLoads.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import adserver.AdServer;

/** Video: the stand-in's video zone plays in the interstitial with its controls and tracks each stage. */
@RunWith(RobolectricTestRunner.class)
public class EvsalinVideoViewTest {
	AdServer server;

	@After
	public void tearDown() {
		server.stop();
	}

	/** Plays on for ms of media time, then waits until the server has seen hits trackers. */
	void playFor(int ms, int hits) throws InterruptedException {
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
		waitFor(() -> server.hits().size() >= hits);
	}

	@Test
	public void videoZonePlaysInInterstitialAndTracksThroughComplete() throws Exception {
		server = AdLoads.serve();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AdLoads.Recorder cb = new AdLoads.Recorder();
		EvsalinView view = new EvsalinView(activity, "zone_video", 2, cb);
		view.startfetch();
		waitFor(() -> view.currentAd != null && view.currentAd.adController instanceof EvsalinVideoView);
		EvsalinVideoView video = (EvsalinVideoView) view.currentAd.adController;
		assertTrue(view.interstitialDialog.isShowing());

		// The host creates the surface; the player prepares and starts, the controls appear.
		video.surfaceCreated(((SurfaceView) video.getChildAt(0)).getHolder());
		shadowOf(Looper.getMainLooper()).idle();
		EvsalinVideoConView controls = (EvsalinVideoConView) video.getChildAt(video.getChildCount() - 1);
		assertTrue(controls.isShowing() && video.isPlaying());

		playFor(100, 2);
		playFor(1000, 3);
		controls.mPauseButton.performClick();
		waitFor(() -> server.hits().size() >= 4);
		controls.mPauseButton.performClick();
		waitFor(() -> server.hits().size() >= 5);
		view.onAdmEventPause(); // the host activity pauses and resumes
		view.onAdmEventResume();
		assertTrue(video.isPlaying());
		playFor(1000, 6);
		assertTrue(controls.mProgressBar.getProgress() >= 500); // the seek bar follows the video
		playFor(1000, 7);
		playFor(1000, 8);

		List<String> hits = new ArrayList<>(server.hits());
		Collections.sort(hits.subList(0, 2)); // impression and start are sent together
		assertEquals(Arrays.asList("impression", "start", "firstquartile", "pause", "resume", "midpoint",
				"thirdquartile", "complete"), hits);
		assertTrue(cb.events.contains("completed"));
	}
}

/*
 * Checks that MySound can play the menu track again after sound_stop and managerofSoundPause. Once
 * the old player is released, any further call on it fails the test.
 */
package com.game.marinefighter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MySoundTest {

	@Test
	public void theMenuTrackPlaysAgainAfterSoundStop() {
		// Every source reports a 3000 ms duration and no preparation delay, so playback can start.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		MainActivity.myCanvas = null;
		// MainActivity.instance is set from a created activity before any MySound call.
		MainActivity.instance = Robolectric.buildActivity(MainActivity.class).create().get();
		MySound.managerOfSound(MySound.menuSound);
		// as on a device, a released player refuses every call
		shadowOf(MySound.mp).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
		MySound.sound_stop();
		MySound.managerofSoundPause();
		// After stop and pause, asking for the menu track again must leave MySound.mp playing.
		MySound.managerOfSound(MySound.menuSound);
		assertTrue(MySound.mp.isPlaying());
		// Stops the sound again so that nothing is left playing.
		MySound.sound_stop();
	}
}

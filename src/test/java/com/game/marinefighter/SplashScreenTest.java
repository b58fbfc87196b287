/*
 * Runs the splash activity through its lifecycle, lets three seconds of main-looper time pass, and
 * checks that it requests exactly one activity start, of MenuActivity.
 */
package com.game.marinefighter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

	@Test
	public void theMenuOpensOnceAfterTheSplash() {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals(MenuActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		// Each getNextStartedActivity call consumes one recorded start, so null here means no
		// second start was queued during those three seconds.
		assertNull(shadowOf(splash).getNextStartedActivity());
	}
}

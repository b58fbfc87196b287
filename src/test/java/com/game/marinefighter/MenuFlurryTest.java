/*
 * Checks the order of FlurryAgent.log calls from MenuActivity: start with the key and one event on
 * create and start, then end on stop. The log is static, so it is cleared first.
 */
package com.game.marinefighter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.flurry.android.FlurryAgent;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The menu's Flurry session starts with the screen and ends with it. */
@RunWith(RobolectricTestRunner.class)
public class MenuFlurryTest {
	@Test
	public void sessionStartsOnStartAndEndsOnStop() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
		FlurryAgent.log.clear();
		ActivityController<MenuActivity> menu = Robolectric.buildActivity(MenuActivity.class).create().start();
		// The whole list is compared, so any extra or missing log entry fails the test.
		assertEquals(Arrays.asList("start:YOUR_FLURRY_API_KEY", "event:dr mobo"), FlurryAgent.log);
		menu.stop();
		assertEquals(Arrays.asList("start:YOUR_FLURRY_API_KEY", "event:dr mobo", "end"), FlurryAgent.log);
	}
}

/*
 * Plays the game end to end in Robolectric. MainActivity is started with the intent
 * LevelDescriptionActivity would send, and frames are drawn one at a time with tick. play steers
 * the hero by holding one key at a time until currPage leaves 7 and 20. The game keeps its state
 * in static fields of MainActivity and MyCanvas, which outlive a test, so newProcess resets them
 * first. Screens reached by a touch or click are caught with getNextStartedActivity, built and
 * clicked, and the intents they send go back to the same running MainActivity through backToMain.
 */
package com.game.marinefighter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The game played by taps and key presses, as Device passes them to MyCanvas. */
@RunWith(RobolectricTestRunner.class)
public class GamePlayTest {

	/**
	 * The controller is kept so that newIntent can deliver later intents to the same activity.
	 */
	ActivityController<MainActivity> main;
	/**
	 * Holds the key code currently pressed, or -1 when no key is held.
	 */
	int held = -1;
	/**
	 * Set during play and checked only after all five levels have been played.
	 */
	boolean sawSniper, sawGrenade;
	int backOff; // once the level-4 chopper attacks: ticks walking left (above 24), then right

	@Before
	public void newProcess() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
		// These fields are static, so a game left over from an earlier test would otherwise carry
		// into this one.
		MainActivity.myCanvas = null;
		// Starting with three lives lets the lost-life test see 2, then 1, then mission failed.
		MyCanvas.lifeCnt = 3;
		MyCanvas.score = 0;
	}

	MyCanvas game() {
		return MainActivity.myCanvas;
	}

	/** one frame; a fresh bitmap each time, since Robolectric's canvas keeps a history of all drawing */
	void tick() {
		MainActivity.device.bitMapCanvas = null;
		MainActivity.device.onDraw(new Canvas(Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888)));
		// Runs whatever the frame posted to the main looper before the next frame is drawn.
		ShadowLooper.idleMainLooper();
	}

	void ticks(int n) {
		for (int i = 0; i < n; i++)
			tick();
	}

	/**
	 * At most one key is down at a time. Holding the same key again does nothing, so keyPressed is
	 * not repeated each frame, and -1 only releases the key.
	 */
	void hold(int key) {
		if (held == key)
			return;
		if (held != -1)
			game().keyReleased(held);
		if (key != -1)
			game().keyPressed(key);
		held = key;
	}

	/** a finger put down in the middle of r on the game view and lifted again */
	void touch(Rect r) {
		try {
			Thread.sleep(80); // Device spaces presses 71 ms apart
		} catch (InterruptedException e) {
		}
		// Down and up share one timestamp, which makes a tap with no duration.
		long t = SystemClock.uptimeMillis();
		MainActivity.device.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0));
		MainActivity.device.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0));
		// Runs work that the tap queued for up to 100 ms.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
	}

	/** a player that runs right, jumps walls and mines, shoots ahead, takes ladders and doors */
	void play(boolean avoidMines) {
		MyCanvas c = game();
		int lastX = -1;
		// The 3000-frame cap stops the loop if the hero gets stuck; it ends early once currPage is
		// neither 7 nor 20.
		for (int t = 0; t < 3000 && (MyCanvas.currPage == 7 || MyCanvas.currPage == 20); t++) {
			Hero h = MyCanvas.hero;
			int key = Device.KEY_NUM6;
			if (MyCanvas.currPage == 20) {
				sawSniper = true;
				// On page 20 the keys alternate each frame between KEY_NUM5 and the raw code 7.
				key = t % 2 == 0 ? Device.KEY_NUM5 : 7;
			} else if (h.action == 21)
				key = Device.KEY_NUM2;
			else if (c.camType == 5)
				key = --backOff > 24 ? Device.KEY_NUM4 : backOff > 0 ? Device.KEY_NUM6 : Device.KEY_NUM5;
			else if (c.onGround && h.action <= 1 && (c.touching(51) || (avoidMines && ahead(54, 0, 200) ? ahead(54, 24, 72)
					: held == Device.KEY_NUM6 && c.camX + h.xPosition == lastX || MyCanvas.gameLevel % 2 == 0 && ahead(19, 44, 60))))
				key = held == Device.KEY_NUM2 ? -1 : Device.KEY_NUM2;
			else if (h.action == 9)
				key = Device.KEY_NUM5; // a grenade
			else if (t % 12 == 0 && c.onGround && enemyAhead(60, 110))
				key = Device.KEY_NUM8;
			else if (t % 3 == 0 && c.onGround && (enemyAhead(-30, 300) || ahead(46, -400, 400)))
				key = Device.KEY_NUM5;
			// Taken before the tick, so the next frame can tell whether the hero moved.
			lastX = c.camX + h.xPosition;
			hold(key);
			tick();
			for (Elements e : c.elementTopLayer)
				sawGrenade |= e != null && e.type == 27;
		}
		// Releases the last key so it is not still down on the next screen.
		hold(-1);
	}

	/**
	 * Distances are measured from the hero's xPosition and include both bounds; enemyAhead
	 * excludes both bounds and skips dead enemies.
	 */
	boolean ahead(int type, int min, int max) {
		for (Elements e : game().elementArr)
			if (e != null && e.type == type && e.xPosition - MyCanvas.hero.xPosition >= min && e.xPosition - MyCanvas.hero.xPosition <= max)
				return true;
		return false;
	}

	boolean enemyAhead(int min, int max) {
		for (Enemy e : game().enemyArr)
			if (e != null && !e.isDead && e.xPosition - MyCanvas.hero.xPosition > min && e.xPosition - MyCanvas.hero.xPosition < max)
				return true;
		return false;
	}

	void startMain(Intent i) {
		main = Robolectric.buildActivity(MainActivity.class, i).create().start().resume().visible();
		// Five frames run before any test reads currPage.
		ticks(5);
	}

	/** what LevelDescriptionActivity sends for New Game, or for the next level (currpage) */
	Intent levelIntent(int level, boolean currpage) {
		return new Intent().putExtra("menuFlag", 1).putExtra("currpage", currpage).putExtra("sound", false)
				.putExtra("gameLevel", (byte) level);
	}

	Intent nextStarted(Activity a, Class<?> expected) {
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(expected.getName(), i.getComponent().getClassName());
		return i;
	}

	/** the intent comes back to the running game, as REORDER_TO_FRONT delivers it */
	void backToMain(Intent i) {
		// Delivers the intent to the existing controller instead of building a new MainActivity,
		// so the running game's state carries on.
		main.newIntent(i);
		ticks(5);
	}

	@Test
	public void levelOneIsPlayedToTheNextLevelsDescription() {
		startMain(levelIntent(1, false));
		assertEquals(7, MyCanvas.currPage);
		play(true);
		assertEquals(9, MyCanvas.currPage);
		ticks(2);
		touch(Device.rect_middle_center);
		Intent next = nextStarted(main.get(), LevelDescriptionActivity.class);
		assertEquals(2, next.getByteExtra("gameLevel", (byte) 0));
		LevelDescriptionActivity description = Robolectric.buildActivity(LevelDescriptionActivity.class, next).setup().get();
		description.findViewById(R.id.frame1).performClick();
		// The score is captured before moving to level 2 so it can be checked as carried over.
		int score = MyCanvas.score;
		backToMain(nextStarted(description, MainActivity.class));
		assertEquals(7, MyCanvas.currPage);
		assertEquals(2, MyCanvas.gameLevel);
		assertEquals(score, MyCanvas.score);
	}

	@Test
	public void aLostLifeIsRetriedAndTheLastOneEndsTheMission() {
		startMain(levelIntent(1, false));
		for (int lives = 2; lives >= 1; lives--) {
			// With avoidMines off, each loss must take one life; after Yes, the retry restarts at
			// life 100 with the hero's xPosition at 48.
			play(false); // into the mine
			assertEquals(lives, MyCanvas.lifeCnt);
			TryAgainActivity tryAgain = Robolectric.buildActivity(TryAgainActivity.class, nextStarted(main.get(), TryAgainActivity.class))
					.setup().get();
			tryAgain.findViewById(R.id.yes_btn).performClick();
			backToMain(nextStarted(tryAgain, MainActivity.class));
			assertEquals(7, MyCanvas.currPage);
			assertEquals(100, game().life);
			assertEquals(48, MyCanvas.hero.xPosition);
		}
		// The third loss, with lifeCnt at 1, goes to page 8 instead of TryAgainActivity.
		play(false);
		assertEquals(8, MyCanvas.currPage);
		ticks(2);
		touch(Device.rect_middle_center);
		MissionFailedActivity failed = Robolectric.buildActivity(MissionFailedActivity.class, nextStarted(main.get(), MissionFailedActivity.class))
				.setup().get();
		failed.findViewById(R.id.mission_failed).performClick();
		nextStarted(failed, MenuActivity.class);
	}

	@Test
	public void thePausedGameIsLeftToTheMenuAndContinued() {
		startMain(levelIntent(1, false));
		hold(Device.KEY_NUM6);
		ticks(30);
		hold(-1);
		// The position in the level is camX plus the hero's xPosition, and it must be the same
		// after continuing.
		int x = game().camX + MyCanvas.hero.xPosition;
		touch(Device.pause_Btn);
		assertEquals(10, MyCanvas.currPage);
		// From page 10, two bottom-centre taps and then a middle-centre tap must start
		// MenuActivity with ContinueFlag set.
		touch(Device.rect_bottom_center);
		touch(Device.rect_bottom_center);
		touch(Device.rect_middle_center);
		Intent menuIntent = nextStarted(main.get(), MenuActivity.class);
		assertTrue(menuIntent.getBooleanExtra("ContinueFlag", false));
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, menuIntent).setup().get();
		View cont = menu.findViewById(R.id.Img_Continue);
		assertEquals(View.VISIBLE, cont.getVisibility());
		long t = SystemClock.uptimeMillis();
		cont.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		cont.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
		backToMain(nextStarted(menu, MainActivity.class));
		assertEquals(7, MyCanvas.currPage);
		assertEquals(x, game().camX + MyCanvas.hero.xPosition);
	}

	@Test
	public void aBuildingPieceScrolledOutOfViewStays() {
		startMain(levelIntent(1, false));
		Elements piece = new Elements(-100, 100, 24, 48, 0, 0, false, 38, 0, 0, game());
		piece.draw(new Graphics(new Canvas(Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888))));
		// Drawing the piece once while it is off screen must not mark it hidden.
		assertFalse(piece.hidden);
	}

	@Test
	public void walkingBackDuringTheChopperAttackLeavesLevelFourFinishable() {
		startMain(levelIntent(4, true));
		backOff = 50;
		play(true);
		assertEquals(9, MyCanvas.currPage);
	}

	@Test
	public void aLevelUnlockedByFinishingOneStartsFromLoadGame() {
		startMain(levelIntent(1, false));
		play(true);
		assertEquals(9, MyCanvas.currPage);
		ticks(2);
		LoadLevelsActivity load = Robolectric.buildActivity(LoadLevelsActivity.class, new Intent().putExtra("menuFlag", 2)).setup().get();
		View level2 = load.findViewById(R.id.img_btn_level_2);
		assertEquals(View.VISIBLE, level2.getVisibility());
		level2.performClick();
		backToMain(nextStarted(load, MainActivity.class));
		assertEquals(7, MyCanvas.currPage);
		assertEquals(2, MyCanvas.gameLevel);
	}

	@Test
	public void everyLevelReachesMissionCompleteAndTheLastEndsInYouWin() {
		for (int level = 1; level <= 5; level++) {
			// Each level starts a new MainActivity through startMain; levels 1 to 4 must end on
			// page 9 and level 5 on page 8.
			startMain(levelIntent(level, true));
			play(true);
			assertEquals("level " + level, level < 5 ? 9 : 8, MyCanvas.currPage);
		}
		// Both flags accumulate over all five levels, so they are checked only once at the end.
		assertTrue(sawSniper);
		assertTrue(sawGrenade);
		ticks(2);
		touch(Device.rect_middle_center);
		nextStarted(main.get(), YouWin.class);
	}
}

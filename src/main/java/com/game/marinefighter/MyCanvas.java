/*
 * Runs the game as a page machine: paint calls enterPage once when currPage changes, then does
 * that page's work, and in play updates, scrolls, draws and checks the level in that order. Key
 * events only set bits that the next tick reads. Level maps pass through spawn into fixed object
 * pools; Elements and Enemy receive this canvas and may move the hero or hide themselves while
 * drawing, which drawGame checks right after. Level, lives and score sit in static fields shared
 * with the screens that leaving pages start by Intent, and the record store and PreferenceStore
 * keep the highest level.
 */
package com.game.marinefighter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.Random;

/**
 * The game engine. Device calls paint every 60 ms on the UI thread; that call is the game tick.
 * The world is drawn on a 480x320 canvas. Elements, enemies and the hero live in screen
 * coordinates, so scrolling shifts them all by the camera step; the level map is spawned column
 * by column as the camera reaches it.
 *
 * Pages: 6 loading (imgCtr steps), 7 in game, 8 the game's end (won once the level-5 assembly is
 * destroyed, else mission failed), 9 mission complete, 10 paused
 * (menuPointer), 20 the level-4 sniper view, 0 waiting for another screen.
 */
public class MyCanvas {

	/**
	 * Must be set before a level loads: initLevel derives maxCamX from canvasWidth, and spawn, the
	 * HUD and the shutters use both.
	 */
	static int canvasWidth, canvasHeight;
	static int currPage;
	/**
	 * 1-based; LEVELS, SKY, TILE_IMG and BUILDING_IMG are read at gameLevel - 1, so it must stay
	 * within 1..5.
	 */
	static byte gameLevel = 1;
	static Hero hero = new Hero();
	/**
	 * Static, so score and lives carry from level to level and across the activities that restart
	 * play; in this class only heroDied and loadGame change lifeCnt.
	 */
	static int score, lifeCnt = 3;
	static boolean soundOn, upGo, isPaused, chopperFly, isStopLineTouch;
	static int menuPointer;

	static Image objectsImg, levelTileImg, buildingImg, buildingImg1, buildingImg2, buildingImg3, buildingImg4;
	static Image blastImg, mineImg, paraImg, arrowImg;
	static Image[] chopperImg;
	static Image arrowUpButtonImgPressed, pauseButtonImg, swordButtonImg;
	static Image[] arrowButtonImg, heroImg, menuImg;
	static Image sniperImg, missionFailedImg, missionCompleteImg;

	// enemy frames: per action (Enemy.actionFrmPtr) count, src x, y, w, h, step x, step y; the
	// sheets are e_stand, e_run, e_shoot (crouch shots from x 72), e_die, e_patrol_*, e_chopper
	static final short[] ENEMY_ANIM = {
		2, 0, 0, 24, 48, 24, 0,		// 0 stand
		7, 0, 0, 24, 48, 24, 0,		// 1 run
		3, 0, 0, 24, 48, 24, 0,		// 2 shoot
		5, 0, 0, 24, 48, 24, 0,		// 3 grenade throw (no sheet)
		2, 0, 0, 24, 48, 24, 0,		// 4 hurt (no sheet)
		4, 0, 0, 24, 48, 24, 0,		// 5 die
		3, 72, 0, 24, 48, 24, 0,	// 6 crouch shoot
		6, 0, 0, 24, 48, 24, 0,		// 7 patrol down
		6, 0, 0, 24, 48, 24, 0,		// 8 patrol up
		10, 0, 0, 192, 64, 0, 64,	// 9 chopper
	};
	/**
	 * 48 frames of x, y, w, h: the ENEMY_ANIM counts 2+7+3+5+2+4+3+6+6+10 sum to exactly 48, so
	 * more frames need these arrays grown.
	 */
	static short[] enemyClipping = new short[48 * 4];
	static byte[] enemyPlacingLf = new byte[48 * 2], enemyPlacingRt = new byte[48 * 2];
	/**
	 * Index of each action's first frame in enemyClipping, e.g. run (1) starts at 2, crouch shoot
	 * (6) at 23 and the chopper (9) at 38.
	 */
	static byte[] enemyFramePos = new byte[10];

	static {
		int f = 0;
		for (int a = 0; a < 10; a++) {
			short[] t = ENEMY_ANIM;
			enemyFramePos[a] = (byte) f;
			for (int i = 0; i < t[a * 7]; i++, f++) {
				// Frame i of an action sits at start + i * step: crouch-shoot frame 1 is at x 72 +
				// 24 = 96, y 0; chopper frame 3 at x 0, y 3 * 64 = 192.
				enemyClipping[f * 4] = (short) (t[a * 7 + 1] + i * t[a * 7 + 5]);
				enemyClipping[f * 4 + 1] = (short) (t[a * 7 + 2] + i * t[a * 7 + 6]);
				enemyClipping[f * 4 + 2] = t[a * 7 + 3];
				enemyClipping[f * 4 + 3] = t[a * 7 + 4];
			}
		}
	}

	Device device;
	// objectsImg (ob2) and levelTileImg (t_l*) are grids of 24-px tiles, 10 a row
	short[] objectClip = new short[90 * 4];
	short[] tileClip = new short[159 * 4];
	// x, y, w, h, dx, dy: 0 bullet and 1 grenade on hudImg[3] (effclip), 2-8 blast frames
	// (blastImg), 11 the chopper's drop (size and hit-box offset)
	short[] effectClip = {
		0, 0, 12, 4, 0, 0,
		12, 0, 12, 12, 0, 0,
		48, 0, 48, 48, -24, -48,
		96, 0, 48, 48, -24, -48,
		144, 0, 48, 48, -24, -48,
		192, 0, 48, 48, -24, -48,
		240, 0, 48, 48, -24, -48,
		288, 0, 48, 48, -24, -48,
		288, 0, 48, 48, -24, -48,
		0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0,
		0, 0, 32, 40, 0, 0,
	};
	/**
	 * Per instance, unlike the static images; loadImages checks hudImg[3] so the HUD loads once
	 * for each new MyCanvas.
	 */
	Image[] hudImg = new Image[4];
	byte effectPtr;
	/**
	 * Fixed pools where null marks a free slot; when one is full, spawn leaves the map cell as it
	 * is and tries it again on a later tick.
	 */
	Enemy[] enemyArr = new Enemy[20];
	Elements[] elementArr = new Elements[60];
	/**
	 * Parallel to elementArr: the map character an element came from, or 0 for one added by
	 * addElementArr, which is never written back to the map.
	 */
	char[] elementChar = new char[60];
	Elements[] elementTopLayer = new Elements[50];
	/**
	 * A copy of the level's rows, so spawn can blank cells and drawGame restore them without
	 * touching LEVELS.
	 */
	char[][] levelTileMap;
	int life = 100;
	/**
	 * 5 once a chopper attack (enemy type 7) has spawned, which stops scroll from moving the
	 * camera; mainMenuValueReset sets it back to 0.
	 */
	int camType;
	// the feet are at hero.y + heroH_2 + heroH_4 (walls, type 45); mines probe heroH_4 below them
	int heroH_2 = 32, heroH_4 = 16, heightVar = 8;
	boolean sniperActive, sniperActiveMode, destroyAssembly;
	/**
	 * The end-page bars grow 4 px a tick up to shutterMaxY 48, so they close in 12 ticks.
	 */
	int shutterY, shutterMaxY;
	int imgCtr;
	int loadGamePtr, maxLoadGamePtr;
	int savedLives;

	static MySound mySound;
	static Random rand = new Random();

	/**
	 * The ground line: drawGame fills sky above it and earth below, and the hero stands on it, 216
	 * + 48 = 264.
	 */
	static final int GROUND = 264;
	static final int K_UP = 1, K_DOWN = 2, K_LEFT = 4, K_RIGHT = 8, K_SOFT_L = 16, K_SOFT_R = 32, K_FIRE = 256;
	/**
	 * keyState holds the keys now down; keyHit collects presses until updateHero or updateSniper
	 * clears it, so a tap shorter than one tick still counts.
	 */
	static int keyState, keyHit;

	/**
	 * tick counts play ticks for blinking; fireCtr paces held fire; hitCtr times the hit state;
	 * lastPage starts at -1 so the first paint always runs enterPage.
	 */
	int camX, maxCamX, lastPage = -1, heroAction, heroVy, tick, fireCtr, hitCtr, sniperX, sniperY;
	boolean onGround;

	// map characters: element (0) or enemy (1), type, w, h, dy from the cell top, and for
	// enemies the hitCounter, for type 19 the number of middle storeys
	static final String MAP_CHARS = "wmBdDcstxhHkA0234567";
	/**
	 * Six shorts per map character, in MAP_CHARS order, read at indexOf * 6; its 20 characters
	 * match these 20 rows, so add to both together.
	 */
	static final short[] MAP_DEF = {
		0, 8, 120, 48, 12, 0,		// w low wall
		0, 54, 24, 16, 4, 0,		// m mine, buried below the ground line
		0, 19, 72, 0, 0, 0,		// B building with a ladder (levels 2, 4)
		0, 51, 48, 72, 0, 0,		// d door in
		0, 52, 48, 72, 0, 0,		// D door out, above it
		0, 59, 96, 56, 8, 0,		// c the chopper that ends the level
		0, 13, 48, 24, 0, 0,		// s stack of boxes
		0, 17, 48, 24, 0, 0,		// t tile column
		0, 45, 48, 24, 12, 0,		// x sniper post (level 4)
		0, 56, 15, 63, 9, 0,		// h hostages (level 3)
		0, 57, 23, 68, 4, 0,		// H
		0, 58, 17, 66, 6, 0,		// k
		0, 46, 264, 456, -192, 0,	// A the assembly (level 5)
		1, 0, 24, 48, 0, 6,		// 0 stands, shoots on the row
		1, 2, 24, 48, 0, 6,		// 2 crouch shots
		1, 3, 24, 48, 0, 6,		// 3 walks left
		1, 4, 24, 48, 0, 6,		// 4 shoots; no bullet hurts it on level 5
		1, 5, 24, 48, 0, 6,		// 5 patrol (level 3)
		1, 6, 24, 48, 0, 6,		// 6 idle
		1, 7, 192, 64, 0, 100,		// 7 chopper attack (level 4)
	};

	/**
	 * Twelve rows of 24-px cells per level; every row must be as long as row 0, whose length sets
	 * the level width: 60 columns on a 480-px canvas give maxCamX 60 * 24 - 480 = 960.
	 */
	static final String[][] LEVELS = {
		{ // level 1
			"                                                            ",
			"                                                            ",
			"                                                            ",
			"                                                            ",
			"                                                            ",
			"                                                            ",
			"                                                            ",
			"                                                            ",
			"                                                        c   ",
			"                  0             2           0     6         ",
			"      s     w         t             w                       ",
			"                           m                                ",
		},
		{ // level 2
			"                                                            ",
			"                                                            ",
			"                                                  c         ",
			"                                                            ",
			"                                                            ",
			"                                                            ",
			"                                                            ",
			"                                                            ",
			"                    B                             B         ",
			"              0               4         0                   ",
			"        w                         w                         ",
			"                                                            ",
		},
		{ // level 3
			"                                                              ",
			"                                                              ",
			"                         D                                    ",
			"                                                              ",
			"                                                              ",
			"                                                              ",
			"                                                              ",
			"                                                              ",
			"                        Bd        hHk                     c   ",
			"          5                             5         3           ",
			"                w                                             ",
			"                                             m                ",
		},
		{ // level 4
			"                                                            ",
			"                                        7                   ",
			"                                                    c       ",
			"                                                            ",
			"                                                            ",
			"                                                            ",
			"                                                            ",
			"                                                            ",
			"                                                    B       ",
			"          0             6  0                                ",
			"                x                                           ",
			"                                                            ",
		},
		{ // level 5
			"                                                  A               ",
			"                                                                  ",
			"                                                                  ",
			"                                                                  ",
			"                                                                  ",
			"                                                                  ",
			"                                                                  ",
			"                                                                  ",
			"                                                                  ",
			"                4       0           4       2                     ",
			"          w                 w                                     ",
			"                                                                  ",
		},
	};

	// per level: sky colour, levelTileImg, buildingImg2..4 (level 3 keeps its hostages there)
	static final int[] SKY = { 0x6090C0, 0x8098B0, 0x507090, 0x30405A, 0x504040 };
	static final String[] TILE_IMG = { "t_l1", "t_l2", "t_l3", "t_l2", "t_l5" };
	static final String[][] BUILDING_IMG = {
		{ "building_2", "building_3", "building_4" },
		{ "building_2", "building_3", "building_4" },
		{ "hostage_1", "hostage_2", "hostage_3" },
		{ "building_2", "building_3", "building_4" },
		{ "building_5", "building_3", "building_4" },
	};
	// hero sheets, frames of 24x48 side by side, picked by heroSheet(action)
	static final String[] HERO_IMG = { "h_stand", "h_run", "h_jump", "h_crouch", "h_die", "h_hide", "h_netclimb", "h_edge_climb" };

	MyCanvas(Context context) {
		for (int i = 0; i < 90; i++) {
			// Tile i of a 10-wide grid sits at column i % 10, row i / 10: tile 23 is at x 72, y
			// 48.
			objectClip[i * 4] = (short) (i % 10 * 24);
			objectClip[i * 4 + 1] = (short) (i / 10 * 24);
			objectClip[i * 4 + 2] = objectClip[i * 4 + 3] = 24;
		}
		for (int i = 0; i < 159; i++) {
			tileClip[i * 4] = (short) (i % 10 * 24);
			tileClip[i * 4 + 1] = (short) (i / 10 * 24);
			tileClip[i * 4 + 2] = tileClip[i * 4 + 3] = 24;
		}
		// once per process: MySound switches soundOn on, which must not undo the player's choice
		if (mySound == null)
			mySound = new MySound(this);
	}

	/**
	 * A missing or undecodable image becomes a RuntimeException, so a bad name fails when loading
	 * instead of leaving a null image to draw.
	 */
	static Image load(String name) {
		try {
			return Image.createImage("/" + name + ".png");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	void loadMenuImages() {
		// Static and loaded once per process; drawLoading and drawPause use 0 as the loading
		// screen, 1 the progress bullet, 2 the loading text, 3 the pause background, 4 and 5 a
		// normal and a selected menu item.
		if (menuImg == null)
			menuImg = new Image[] { load("img_loading"), load("loadingbullet"), load("loadingtext"),
					load("m_bg"), load("m_common"), load("m_selected") };
	}

	void loadImages() {
		if (hudImg[3] == null)
			hudImg = new Image[] { load("gun_icon"), load("bombicon"), load("score_text"), load("effclip") };
		// objectsImg marks that all the static game images are loaded, so they load once per
		// process while the HUD follows its instance.
		if (objectsImg != null)
			return;
		objectsImg = load("ob2");
		buildingImg = load("building");
		buildingImg1 = load("building_1");
		blastImg = load("blast");
		mineImg = load("mine");
		paraImg = load("para");
		arrowImg = load("uparrow");
		chopperImg = new Image[] { load("chopper"), load("chopperfan1"), load("chopperfan2"), load("helicopter_patch") };
		heroImg = new Image[HERO_IMG.length];
		for (int i = 0; i < HERO_IMG.length; i++)
			heroImg[i] = load(HERO_IMG[i]);
		sniperImg = load("sniper");
		missionFailedImg = load("messages");
		missionCompleteImg = load("level_comp");
		arrowUpButtonImgPressed = load("arrow_up_glow_new");
		arrowButtonImg = new Image[] { load("arrows"), arrowUpButtonImgPressed, load("arrow_down_glow_new"),
				load("arrow_back_glow_new"), load("arrow_next_glow_new") };
		pauseButtonImg = load("pause");
		swordButtonImg = load("sword_icon");
	}

	void loadLevelImages() {
		levelTileImg = load(TILE_IMG[gameLevel - 1]);
		buildingImg2 = load(BUILDING_IMG[gameLevel - 1][0]);
		buildingImg3 = load(BUILDING_IMG[gameLevel - 1][1]);
		buildingImg4 = load(BUILDING_IMG[gameLevel - 1][2]);
		Enemy.initResources();
	}

	/** per-level state, before a level is (re)started on page 6 */
	void mainMenuValueReset() {
		// Score, lifeCnt, gameLevel and the hero stay as they are; initLevel resets the hero
		// during loading.
		life = 100;
		camType = 0;
		chopperFly = false;
		destroyAssembly = false;
		sniperActive = sniperActiveMode = false;
		isStopLineTouch = false;
		isPaused = false;
		upGo = false;
		EvsaLin.levelUpAdd = false;
		clearKeys();
	}

	void initLevel() {
		String[] rows = LEVELS[gameLevel - 1];
		// Fresh pools drop every object of an earlier attempt; the closing spawn fills the first
		// screen before the first tick draws it.
		levelTileMap = new char[rows.length][];
		for (int i = 0; i < rows.length; i++)
			levelTileMap[i] = rows[i].toCharArray();
		camX = 0;
		maxCamX = rows[0].length() * 24 - canvasWidth;
		enemyArr = new Enemy[20];
		elementArr = new Elements[60];
		elementChar = new char[60];
		elementTopLayer = new Elements[50];
		hero.xPosition = 48;
		// The hero starts at x 48 with the feet on GROUND: y 264 - 48 = 216.
		hero.yPosition = GROUND - hero.height;
		hero.action = 0;
		hero.frame = 0;
		hero.dir = 1;
		hero.isHit = false;
		heroVy = 0;
		hitCtr = fireCtr = 0;
		onGround = true;
		spawn();
	}

	void tryAgainYes() {
		// Same level again: page 6 reloads from stage 0, where loadImages returns at once for
		// images already held.
		mainMenuValueReset();
		currPage = 6;
		imgCtr = 0;
	}

	/** the record store holds one record: the highest level reached and the lives then */
	void readRS() {
		try {
			RecordStore rs = RecordStore.openRecordStore("marinefighter", true);
			// Bytes 0 and 1 of record 1 are the level and the lives; any failure is printed and
			// leaves the old values.
			if (rs.getNumRecords() > 0) {
				byte[] data = rs.getRecord(1);
				maxLoadGamePtr = data[0];
				savedLives = data[1];
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void writeRS(int level) {
		try {
			// Reading first keeps the stored level from dropping: with 4 stored, finishing level 1
			// writes max(2, 4) = 4, while the lives are always the current lifeCnt.
			readRS();
			byte[] data = { (byte) Math.max(level, maxLoadGamePtr), (byte) lifeCnt };
			RecordStore rs = RecordStore.openRecordStore("marinefighter", true);
			if (rs.getNumRecords() == 0)
				rs.addRecord(data, 0, data.length);
			else
				rs.setRecord(1, data, 0, data.length);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** starts a level from Load Game, with the lives the record store holds for it */
	void loadGame(byte level) {
		gameLevel = level;
		// Saved lives apply only up to the highest level reached: with level 3 and 2 lives stored,
		// loadGame(2) starts with 2 lives and loadGame(4) with 3.
		lifeCnt = level <= maxLoadGamePtr && savedLives > 0 ? savedLives : 3;
		mainMenuValueReset();
		currPage = 6;
		imgCtr = 0;
	}

	void showNotify() {
		// Keys held while the screen was hidden would otherwise stay down.
		clearKeys();
	}

	void hideNotify() {
		inGamePause();
	}

	void inGamePause() {
		if (currPage == 7) {
			isPaused = true;
			currPage = 10;
			clearKeys();
		}
	}

	void playSound(int n) {
		// Numbers without a case, such as 7, play nothing.
		switch (n) {
		case 0: mySound.sound0(); break;
		case 1: mySound.sound1(); break;
		case 2: mySound.sound2(); break;
		case 3: mySound.sound3(); break;
		case 4: mySound.sound4(); break;
		case 5: mySound.sound5(); break;
		case 6: mySound.sound6(); break;
		case 10: mySound.sound10(); break;
		}
	}

	static int keyBit(int code) {
		switch (code) {
		case Device.KEY_NUM2: return K_UP;
		case Device.KEY_NUM8: return K_DOWN;
		case Device.KEY_NUM4: return K_LEFT;
		case Device.KEY_NUM6: return K_RIGHT;
		case Device.KEY_NUM5: return K_FIRE;
		case Device.LEFT_SOFT: return K_SOFT_L;
		case Device.RIGHT_SOFT: return K_SOFT_R;
		}
		// Unmapped codes give 0 and change no bits.
		return 0;
	}

	static boolean haveKeyPressed(int key) {
		return (keyState & key) != 0;
	}

	static void clearKeys() {
		keyState = keyHit = 0;
	}

	void keyPressed(int code) {
		int k = keyBit(code);
		keyState |= k;
		keyHit |= k;
		switch (currPage) {
		case 7:
			if (k == K_SOFT_R) {
				inGamePause();
				menuPointer = 0;
			}
			break;
		case 8:
			// A lost game opens MissionFailedActivity and waits on page 0; a won one falls through
			// to case 9, whose nextLevel on level 5 starts YouWin.
			if (!destroyAssembly) {
				currPage = 0;
				start(gameIntent(MissionFailedActivity.class));
				break;
			}
		case 9: // and the game won on page 8
			nextLevel();
			break;
		case 10:
			// (p + 2) % 3 moves up with wrap-around: from 0 it goes to 2.
			if (k == K_UP)
				menuPointer = (menuPointer + 2) % 3;
			else if (k == K_DOWN)
				menuPointer = (menuPointer + 1) % 3;
			else if (k == K_FIRE) {
				if (menuPointer == 0) {
					isPaused = false;
					currPage = 7;
				} else if (menuPointer == 1) {
					soundOn = !soundOn;
				} else {
					// Main menu keeps currPage at 10 and hands over to MenuActivity with
					// ContinueFlag set.
					start(gameIntent(MenuActivity.class).putExtra("ContinueFlag", true));
				}
			}
			clearKeys();
			break;
		case 20:
			if (k == K_SOFT_L || k == K_SOFT_R) {
				sniperActive = false;
				currPage = 7;
			} else if (k == K_FIRE) {
				playSound(6);
				// One shot hits every live enemy whose box holds the 1x1 crosshair point, 100
				// points each, restarting each one's frameCtr at 0.
				for (int i = 0; i < enemyArr.length; i++) {
					Enemy e = enemyArr[i];
					if (e != null && !e.isDead && intersectsOfSprites(sniperX, sniperY, 1, 1, e.xPosition, e.yPosition, e.width, e.height)) {
						e.isDead = true;
						e.frameCtr = 0;
						score += 100;
					}
				}
			}
			break;
		}
	}

	void keyReleased(int code) {
		// Only the held bit clears; keyHit keeps the press until a tick reads it.
		keyState &= ~keyBit(code);
	}

	/** an intent to another screen, with the sound setting */
	Intent gameIntent(Class<?> c) {
		return new Intent(device.getContext(), c).putExtra("sound", soundOn);
	}

	void start(Intent i) {
		device.getContext().startActivity(i);
	}

	/** page 9 left by a tap or the interstitial: the next level's description, or YouWin */
	void nextLevel() {
		// levelUpAdd is cleared and the page left first, so paint does not start the next screen
		// twice.
		EvsaLin.levelUpAdd = false;
		currPage = 0;
		if (gameLevel < 5)
			start(gameIntent(LevelDescriptionActivity.class).putExtra("menuFlag", 1).putExtra("currpage", true)
					.putExtra("gameLevel", (byte) (gameLevel + 1)));
		else
			start(gameIntent(YouWin.class));
	}

	void enterPage() {
		switch (currPage) {
		case 8:
			// Runs once, before the page's first paint; page 8 plays sound 1 for a win and 4 for a
			// loss.
			playSound(destroyAssembly ? 1 : 4);
			shutterY = 0;
			shutterMaxY = 48;
			break;
		case 9: {
			playSound(1);
			shutterY = 0;
			shutterMaxY = 48;
			// Capped at 5, so finishing the last level stores 5; the PreferenceStore level only
			// ever rises.
			int next = Math.min(gameLevel + 1, 5);
			PreferenceStore pref = PreferenceStore.getInstance(device.getContext());
			if (pref.getGamelevel() < next)
				pref.setGamelevel(next);
			writeRS(next);
			Context ctx = device.getContext();
			// An interstitial loads here; paint advances as soon as EvsaLin.levelUpAdd is true,
			// and a key press does the same.
			EvsaLin evsalin = new EvsaLin(ctx);
			evsalin.loadInterstitialAd(new View(ctx), evsalin.interstitial_id);
			break;
		}
		case 20:
			sniperActive = true;
			sniperX = canvasWidth >> 1;
			sniperY = canvasHeight >> 1;
			// the post is used once
			for (int i = 0; i < elementArr.length; i++)
				if (elementArr[i] != null && elementArr[i].type == 45)
					elementArr[i].hidden = true;
			break;
		}
	}

	void paint(Graphics g) {
		if (currPage != lastPage) {
			lastPage = currPage;
			enterPage();
		}
		switch (currPage) {
		case 6:
			drawLoading(g);
			break;
		case 7:
		case 20:
			tick++;
			// Update, then scroll, so the camera follows this tick's move; draw, so walls can lift
			// the hero; checkLevel last, seeing the final life and position.
			if (currPage == 7)
				updateHero();
			else
				updateSniper();
			scroll();
			drawGame(g);
			if (currPage == 20)
				g.drawImage(sniperImg, sniperX, sniperY, Graphics.HCENTER | Graphics.VCENTER);
			checkLevel();
			break;
		case 8:
		case 9:
			if (shutterY < shutterMaxY)
				shutterY += 4;
			g.setColor(0);
			g.fillRect(0, 0, canvasWidth, shutterY);
			g.fillRect(0, canvasHeight - shutterY, canvasWidth, shutterY);
			// Page 9 waits for the interstitial flag or any key (keyPressed, case 9).
			if (currPage == 9 && EvsaLin.levelUpAdd)
				nextLevel();
			break;
		case 10:
			drawPause(g);
			break;
		}
	}

	void drawLoading(Graphics g) {
		loadMenuImages();
		g.drawImage(menuImg[0], 0, 0, 0);
		g.drawImage(menuImg[2], canvasWidth >> 1, 200, Graphics.HCENTER);
		// One bullet per finished stage: imgCtr 0 to 3 shows 1 to 4 bullets at x 180, 210, 240 and
		// 270.
		for (int i = 0; i <= imgCtr; i++)
			g.drawImage(menuImg[1], 180 + i * 30, 240, 0);
		// One stage per tick, so each heavy load gets a drawn frame between; stage 3 starts play
		// with cleared keys.
		switch (imgCtr) {
		case 0:
			loadImages();
			imgCtr = 1;
			break;
		case 1:
			loadLevelImages();
			initLevel();
			imgCtr = 2;
			break;
		case 2:
			device.createControlRects();
			imgCtr = 3;
			break;
		default:
			clearKeys();
			currPage = 7;
			break;
		}
	}

	void drawPause(Graphics g) {
		g.drawImage(menuImg[3], 0, 0, 0);
		String[] items = { "RESUME", soundOn ? "SOUND ON" : "SOUND OFF", "MAIN MENU" };
		for (int i = 0; i < 3; i++) {
			// Items sit 56 px apart from y 90, the selected one on menuImg[5].
			g.drawImage(menuImg[i == menuPointer ? 5 : 4], canvasWidth >> 1, 90 + i * 56, Graphics.HCENTER);
			g.setColor(0xFFFFFF);
			g.drawString(items[i], 200, 116 + i * 56, 0);
		}
	}

	/** the hero from the held keys: run, jump, crouch, ladder, doors, fire */
	void updateHero() {
		// Held and just-pressed keys combine, so a tap released before this tick still acts once;
		// keyHit is consumed here.
		int k = keyState | keyHit;
		int hit = keyHit;
		keyHit = 0;
		if (hitCtr > 0 && --hitCtr == 0)
			hero.isHit = false;
		// A new hit starts a 16-tick countdown, about 960 ms at 60 ms a tick; the hero blinks in
		// drawGame until it clears isHit.
		if (hero.isHit && hitCtr == 0)
			hitCtr = 16;
		// Once the level-end chopper has the hero, it no longer moves.
		if (chopperFly)
			return;
		int a = hero.action;
		// the frame counts the ticks of the current action
		hero.frame = (byte) (a == heroAction ? (hero.frame + 1) & 63 : 0);
		heroAction = a;
		switch (a) {
		case 25: // dying
			if (hero.frame > 15)
				heroDied();
			break;
		case 21: // on the ladder at the top of a building
			// Up puts the hero on the roof, 12 px into the building with the feet on roofTop; down
			// steps 30 px left and falls.
			if ((k & K_UP) != 0) {
				Elements b = building();
				hero.action = 5;
				hero.frame = 0;
				if (b != null) {
					hero.xPosition = b.xPosition + 12;
					hero.yPosition = roofTop(b) - hero.height;
				}
			} else if ((k & K_DOWN) != 0) {
				hero.xPosition -= 30;
				hero.action = 10;
			}
			return;
		case 5: // climbing onto the roof
		case 24: // out of the upper door
			if (hero.frame > 3)
				hero.action = 0;
			break;
		case 23: // into the door
			if (hero.frame > 3)
				hero.action = 0;
			return;
		case 27: // going up inside, to the door above
			hero.yPosition -= 6;
			return;
		default:
			if ((k & K_LEFT) != 0) {
				hero.dir = -1;
				hero.xPosition -= 6;
			} else if ((k & K_RIGHT) != 0) {
				hero.dir = 1;
				hero.xPosition += 6;
			}
			// A fresh press fires at once; held fire fires every fourth tick through fireCtr, at
			// its counts 4, 8, 12 and so on.
			if ((k & K_FIRE) != 0 && ((hit & K_FIRE) != 0 || ++fireCtr % 4 == 0)) {
				// Crouched (action 9), fire drops a type-27 element at hand height instead of
				// attacking; drawHud shows hudImg[1] meanwhile.
				if (a == 9)
					addTopLayerElement(new Elements(hero.xPosition + 12, hero.yPosition + 8, 24, 24, 0, 0, false, 27, 0, 0, this));
				else
					attack();
			}
			if (onGround) {
				if ((hit & K_UP) != 0) {
					// Up at a door (type 51) goes in instead of jumping.
					if (touching(51)) {
						hero.action = 23;
						hero.frame = 0;
						return;
					}
					// With gravity added in the same tick the rise is 14 + 12 + ... + 2 = 56 px.
					heroVy = -16;
					onGround = false;
				}
				if (onGround)
					hero.action = (byte) ((k & K_DOWN) != 0 ? 9 : (k & (K_LEFT | K_RIGHT)) != 0 ? 1 : 0);
			}
			if (!onGround)
				hero.action = 10;
		}
		// gravity, the ground and the roofs
		int feet = hero.yPosition + hero.height;
		// Gravity adds 2 a tick up to a fall speed of 12.
		heroVy = Math.min(heroVy + 2, 12);
		hero.yPosition += heroVy;
		int floor = GROUND;
		// The floor is the highest roof under the hero's centre (x + 12) that the feet were on or
		// above before this move, so roofs are landed on only from above.
		for (int i = 0; i < elementArr.length; i++) {
			Elements b = elementArr[i];
			if (b != null && b.type == 19 && hero.xPosition + 12 >= b.xPosition && hero.xPosition + 12 < b.xPosition + b.width
					&& feet <= roofTop(b))
				floor = Math.min(floor, roofTop(b));
		}
		onGround = false;
		if (hero.yPosition + hero.height >= floor) {
			hero.yPosition = floor - hero.height;
			heroVy = 0;
			onGround = true;
		}
		if (hero.xPosition < 0)
			hero.xPosition = 0;
		if (hero.xPosition > canvasWidth - hero.width)
			hero.xPosition = canvasWidth - hero.width;
	}

	/** a sword cut at an enemy in reach, otherwise a bullet */
	void attack() {
		// Facing right at x 100, reach starts at 124 and the test box spans 116 to 164; a live
		// enemy there gets a type-26 cut, else a 12x4 bullet flies 16 px a tick.
		int x = hero.dir > 0 ? hero.xPosition + hero.width : hero.xPosition - 32;
		for (int i = 0; i < enemyArr.length; i++) {
			Enemy e = enemyArr[i];
			if (e != null && !e.isDead && intersectsOfSprites(x - 8, hero.yPosition, 48, hero.height, e.xPosition, e.yPosition, e.width, e.height)) {
				addTopLayerElement(new Elements(x, hero.yPosition, 32, hero.height, 0, 0, false, 26, 0, 0, this));
				return;
			}
		}
		addTopLayerElement(new Elements(hero.dir > 0 ? x : hero.xPosition - 12, hero.yPosition + 16, 12, 4, hero.dir * 16, 0, false, 0, 0, 0, this));
		playSound(5);
	}

	void updateSniper() {
		if (haveKeyPressed(K_LEFT))
			sniperX = Math.max(sniperX - 8, 0);
		if (haveKeyPressed(K_RIGHT))
			sniperX = Math.min(sniperX + 8, canvasWidth);
		if (haveKeyPressed(K_UP))
			sniperY = Math.max(sniperY - 8, 0);
		if (haveKeyPressed(K_DOWN))
			sniperY = Math.min(sniperY + 8, canvasHeight);
		keyHit = 0;
	}

	int roofTop(Elements b) {
		// The building's height counts storeys of 72 px above yPosition, plus one: height 0 gives
		// a roof 72 px up, height 2 gives 216 px.
		return b.yPosition - 72 * (b.height + 1);
	}

	Elements building() {
		for (int i = 0; i < elementArr.length; i++) {
			Elements b = elementArr[i];
			if (b != null && b.type == 19 && Math.abs(b.xPosition - hero.xPosition) < 24)
				return b;
		}
		return null;
	}

	boolean touching(int type) {
		for (int i = 0; i < elementArr.length; i++) {
			Elements e = elementArr[i];
			if (e != null && e.type == type && intersectsOfSprites(e.xPosition, e.yPosition, e.width, e.height,
					hero.xPosition, hero.yPosition, hero.width, hero.height))
				return true;
		}
		return false;
	}

	void heroDied() {
		lifeCnt--;
		// With lives left, TryAgainActivity restarts the level; the last life ends on page 8.
		if (lifeCnt > 0) {
			currPage = 0;
			start(gameIntent(TryAgainActivity.class).putExtra("gameLevel", gameLevel).putExtra("menuFlag", 1));
		} else {
			currPage = 8;
		}
	}

	/** the camera follows the hero (not while the level-4 chopper attacks); the map spawns */
	void scroll() {
		int dx = 0;
		// The hero stays between x 120 and 240: at 250 with camX 0, dx is 10 and everything moves
		// 10 px left; 0 and maxCamX bound the camera.
		if (hero.xPosition > 240)
			dx = Math.min(hero.xPosition - 240, maxCamX - camX);
		else if (hero.xPosition < 120)
			dx = -Math.min(120 - hero.xPosition, camX);
		if (dx != 0 && camType != 5) {
			camX += dx;
			hero.xPosition -= dx;
			for (int i = 0; i < enemyArr.length; i++)
				if (enemyArr[i] != null)
					enemyArr[i].xPosition -= dx;
			shift(elementArr, dx);
			shift(elementTopLayer, dx);
		}
		spawn();
	}

	void shift(Elements[] arr, int dx) {
		for (int i = 0; i < arr.length; i++)
			if (arr[i] != null)
				arr[i].xPosition -= dx;
	}

	/**
	 * Objects spawn from the map half a screen ahead of the view, enemies as they come into it.
	 * The cell is cleared; an enemy writes its character back when it leaves the view, and so
	 * does the scenery dropped in drawGame.
	 */
	void spawn() {
		// Columns from half a screen behind to one and a half screens ahead: at camX 480 that is
		// columns 10 to 49.
		for (int c = Math.max(0, (camX - 240) / 24); c < levelTileMap[0].length && c * 24 - camX < canvasWidth + 240; c++) {
			int x = c * 24 - camX;
			for (int r = 0; r < levelTileMap.length; r++) {
				char ch = levelTileMap[r][c];
				// Spaces and other characters not in MAP_CHARS give -6 and are skipped.
				int d = MAP_CHARS.indexOf(ch) * 6;
				if (d < 0)
					continue;
				// Row times 24 plus dy: an enemy on row 9 stands at y 216 with its feet on GROUND.
				int y = r * 24 + MAP_DEF[d + 4];
				if (MAP_DEF[d] == 0) {
					for (int i = 0; i < elementArr.length; i++)
						if (elementArr[i] == null) {
							elementArr[i] = new Elements(x, y, MAP_DEF[d + 2], MAP_DEF[d + 3], 0, 0, false, MAP_DEF[d + 1], c, r, this);
							elementChar[i] = ch;
							levelTileMap[r][c] = ' ';
							break;
						}
				} else if (x >= 0 && x <= canvasWidth - 24) {
					for (int i = 0; i < enemyArr.length; i++)
						if (enemyArr[i] == null) {
							int type = MAP_DEF[d + 1];
							enemyArr[i] = new Enemy(x, y, MAP_DEF[d + 2], MAP_DEF[d + 3], type == 7 ? 1 : -1, MAP_DEF[d + 5], type,
									type == 7 ? 8 : 0, type == 7 ? 9 : 0, this, c, r, ch);
							// The chopper attack freezes the camera until mainMenuValueReset.
							if (type == 7)
								camType = 5;
							levelTileMap[r][c] = ' ';
							break;
						}
				}
			}
		}
	}

	void drawGame(Graphics g) {
		g.setColor(SKY[gameLevel - 1]);
		g.fillRect(0, 0, canvasWidth, GROUND);
		g.setColor(0x6B5030);
		g.fillRect(0, GROUND, canvasWidth, canvasHeight - GROUND);
		// Elements draw first because their draw may move the hero, which the wall check after the
		// loop compares with heroY.
		int heroY = hero.yPosition;
		for (int i = 0; i < elementArr.length; i++) {
			Elements e = elementArr[i];
			if (e == null)
				continue;
			e.draw(g);
			// A hidden element goes after its last draw; a map element more than 240 px beyond
			// either edge returns its character to the map, so spawn rebuilds it when the camera
			// comes back.
			if (e.hidden) {
				elementArr[i] = null;
			} else if (elementChar[i] != 0 && (e.xPosition + e.width < -240 || e.xPosition > canvasWidth + 240)) {
				levelTileMap[e.tileY][e.tileX] = elementChar[i];
				elementArr[i] = null;
			}
		}
		// a wall lifted the hero onto its top
		if (hero.yPosition < heroY && hero.action != 21) {
			heroVy = 0;
			onGround = true;
			if (hero.action == 10)
				hero.action = 0;
		}
		for (int i = 0; i < enemyArr.length; i++) {
			if (enemyArr[i] != null) {
				enemyArr[i].draw(g);
				if (enemyArr[i].hidden)
					enemyArr[i] = null;
			}
		}
		// While hit, the hero shows on even ticks only, so it blinks.
		if (!chopperFly && (!hero.isHit || tick % 2 == 0))
			drawHero(g);
		Elements[] top = elementTopLayer;
		for (int i = 0; i < top.length; i++) {
			Elements e = top[i];
			if (e != null) {
				e.draw(g);
				// A bullet (type 0) or type-28 element touching the assembly (type 46) sets
				// destroyAssembly, which turns page 8 into the won ending.
				if (e.type == 0 || e.type == 28)
					for (int j = 0; j < elementArr.length; j++)
						if (elementArr[j] != null && elementArr[j].type == 46 && intersectsOfSprites(e.xPosition, e.yPosition, e.width, e.height,
								elementArr[j].xPosition, elementArr[j].yPosition, elementArr[j].width, elementArr[j].height))
							destroyAssembly = true;
			}
		}
		drawHud(g);
	}

	int heroSheet(int action) {
		// Maps the action to a HERO_IMG sheet; e.g. 9 gives h_crouch, unlisted actions h_stand.
		switch (action) {
		case 1: return 1;
		case 10: return 2;
		case 9: return 3;
		case 25: return 4;
		case 23: case 24: case 27: return 5;
		case 21: return 6;
		case 5: return 7;
		}
		return 0;
	}

	void drawHero(Graphics g) {
		Image img = heroImg[heroSheet(hero.action)];
		int frames = img.getWidth() / 24;
		// Frames follow the sheet width: a 168-px sheet has 7. Stand and dying change frame every
		// 4 ticks, the rest every tick.
		int f = hero.action == 0 || hero.action == 25 ? (hero.frame >> 2) % frames : hero.frame % frames;
		// Bottom-aligned, so a sheet taller than 48 px reaches up; mirrored when facing left.
		g.drawRegion(img, f * 24, 0, 24, img.getHeight(), hero.dir > 0 ? Sprite.TRANS_NONE : Sprite.TRANS_MIRROR,
				hero.xPosition, hero.yPosition + hero.height - img.getHeight(), 0);
	}

	void drawHud(Graphics g) {
		g.setColor(0x400000);
		g.fillRect(8, 6, 104, 12);
		// The bar is life px wide in a 104-px frame, 100 filling it; red from 30 down.
		g.setColor(life > 30 ? 0x20C020 : 0xE02020);
		g.fillRect(10, 8, life, 8);
		g.drawImage(hudImg[hero.action == 9 ? 1 : 0], 120, 4, 0);
		g.setColor(0xFFFFFF);
		g.drawString("LIVES " + lifeCnt, 160, 17, 0);
		g.drawImage(hudImg[2], 330, 4, 0);
		g.drawString("" + score, 400, 17, 0);
	}

	/** dying, touching the chopper that ends the level, and the level-4 sniper post */
	void checkLevel() {
		// Death starts only in play, not in the sniper view; updateHero then runs the dying
		// action.
		if (life <= 0 && hero.action != 25 && currPage == 7) {
			hero.action = 25;
			hero.frame = 0;
		}
		if (!chopperFly && hero.action != 25)
			chopperFly = touching(59);
	}

	void drawControls(Graphics g, int deviceW, int deviceH) {
		// One image for the held direction, up before down, left and right; 0 is the plain arrows.
		int a = haveKeyPressed(K_UP) ? 1 : haveKeyPressed(K_DOWN) ? 2 : haveKeyPressed(K_LEFT) ? 3 : haveKeyPressed(K_RIGHT) ? 4 : 0;
		g.drawImage(arrowButtonImg[a], 0, deviceH, Graphics.BOTTOM);
		g.drawImage(pauseButtonImg, deviceW, 0, Graphics.RIGHT);
		g.drawImage(swordButtonImg, deviceW, deviceH, Graphics.RIGHT | Graphics.BOTTOM);
	}

	void drawMissionFailed(Graphics g, int deviceW, int deviceH) {
		g.drawImage(destroyAssembly ? missionCompleteImg : missionFailedImg, deviceW >> 1, deviceH >> 1, Graphics.HCENTER | Graphics.VCENTER);
	}

	void drawMissioncomplete(Graphics g, int deviceW, int deviceH) {
		g.drawImage(missionCompleteImg, deviceW >> 1, deviceH >> 1, Graphics.HCENTER | Graphics.VCENTER);
	}

	void addTopLayerElement(Elements e) {
		Elements[] arr = elementTopLayer;
		// A null or hidden slot is reused; a full layer drops the new element.
		for (int i = 0; i < arr.length; i++)
			if (arr[i] == null || arr[i].hidden) {
				arr[i] = e;
				return;
			}
	}

	void addElementArr(Elements e) {
		for (int i = 0; i < elementArr.length; i++)
			if (elementArr[i] == null || elementArr[i].hidden) {
				elementArr[i] = e;
				elementChar[i] = 0;
				return;
			}
	}

	boolean isInView(int x, int y, int w, int h) {
		return x < canvasWidth && x + w > 0 && y < canvasHeight && y + h > 0;
	}

	static boolean intersectsOfSprites(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
		// Strict: boxes that only share an edge, like (0,0,10,10) and (10,0,10,10), do not
		// intersect.
		return x1 < x2 + w2 && x2 < x1 + w1 && y1 < y2 + h2 && y2 < y1 + h1;
	}

	/** min and max both included */
	static int random(int min, int max) {
		// Both ends included: random(3, 5) gives 3, 4 or 5; max below min makes nextInt throw.
		return min + rand.nextInt(max - min + 1);
	}

	/** the angle in degrees of the vector (dx, dy), y pointing down */
	static int atan(int dx, int dy) {
		// Shifted into 0..359 with y down: (0, 1) gives 90, (0, -1) gives 270, (-1, 0) gives 180.
		return ((int) Math.round(Math.toDegrees(Math.atan2(dy, dx))) + 360) % 360;
	}

	/** fixed point, 1.0 = 256 */
	static int sin(int angle) {
		return (int) Math.round(Math.sin(Math.toRadians(angle)) * 256);
	}

	static int cos(int angle) {
		return (int) Math.round(Math.cos(Math.toRadians(angle)) * 256);
	}
}

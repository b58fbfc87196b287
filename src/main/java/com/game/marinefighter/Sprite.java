package com.game.marinefighter;

/**
 * MIDP transform numbers, as Graphics.drawRegion implements them.
 */
public class Sprite {
	public static final int TRANS_NONE = 0;
	public static final int TRANS_MIRROR = 2;
}

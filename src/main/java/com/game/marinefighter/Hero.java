package com.game.marinefighter;

/**
 * The player (MyCanvas.hero), in screen coordinates like Elements and Enemy. MyCanvas moves it.
 */
public class Hero {
	byte action;
	byte dir = 1;
	byte frame;
	boolean isHit;
	int xPosition, yPosition;
	int width = 24, height = 48;
}

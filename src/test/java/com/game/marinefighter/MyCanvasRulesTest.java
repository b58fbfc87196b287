/*
 * Plain JUnit tests, with no Android runner, of MyCanvas's static helpers: random,
 * intersectsOfSprites, and the 1/256 fixed-point atan, sin and cos.
 */
package com.game.marinefighter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The rules Elements and Enemy take from MyCanvas. */
public class MyCanvasRulesTest {

	@Test
	public void randomIncludesBothEnds() {
		boolean[] seen = new boolean[6];
		// 600 draws over the 6 values 0 to 5 must hit every value, both ends included.
		for (int i = 0; i < 600; i++)
			seen[MyCanvas.random(0, 5)] = true;
		for (boolean s : seen)
			assertTrue(s);
	}

	@Test
	public void rectanglesThatOnlyTouchDoNotIntersect() {
		// At (9,9) the boxes overlap by one pixel; at x or y equal to 10 they only share an edge
		// with the 10-wide box at 0.
		assertTrue(MyCanvas.intersectsOfSprites(0, 0, 10, 10, 9, 9, 10, 10));
		assertFalse(MyCanvas.intersectsOfSprites(0, 0, 10, 10, 10, 0, 10, 10));
		assertFalse(MyCanvas.intersectsOfSprites(0, 0, 10, 10, 0, 10, 10, 10));
	}

	/** atan takes x first; cos and sin give screen directions in 1/256 */
	@Test
	public void atanSinCosPointAtTheTarget() {
		int right = MyCanvas.atan(10, 0), down = MyCanvas.atan(0, 10), upLeft = MyCanvas.atan(-10, -10);
		assertEquals(256, MyCanvas.cos(right));
		assertEquals(0, MyCanvas.sin(right));
		assertEquals(256, MyCanvas.sin(down));
		// 256 × cos 135° ≈ -181.02, so the up-left direction is expected as -181 on both axes.
		assertEquals(-181, MyCanvas.cos(upLeft));
		assertEquals(-181, MyCanvas.sin(upLeft));
	}
}

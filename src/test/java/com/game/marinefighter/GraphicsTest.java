/*
 * Draws through Graphics onto a real ARGB bitmap in native graphics mode, so pixels can be read
 * back. Interiors of the outlined rectangle and full-circle arc must stay transparent, while the
 * filled 0 to 90 degree arc must colour only one quarter.
 */
package com.game.marinefighter;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Outlines and filled shapes as the J2ME Graphics draws them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GraphicsTest {

	@Test
	public void outlinesStayHollowAndAFilledArcIsAWedge() {
		Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		Graphics g = new Graphics();
		g.setCanvas(new Canvas(bitmap));
		g.setColor(0xFF0000);
		g.drawRect(10, 10, 40, 40);
		g.drawArc(10, 60, 30, 30, 0, 360);
		// (30,30) is inside the rectangle drawn from (10,10), and (25,75) is the centre of the
		// circle's 30×30 box at (10,60).
		assertEquals(0, bitmap.getPixel(30, 30));
		assertEquals(0, bitmap.getPixel(25, 75));

		// The box spans 50 to 90 with its centre at (70,70): (75,75) lies right of and below the
		// centre and must be red, while (65,75) lies left of it and must stay empty.
		g.fillArc(50, 50, 40, 40, 0, 90);
		assertEquals(Color.RED, bitmap.getPixel(75, 75));
		assertEquals(0, bitmap.getPixel(65, 75));
	}
}

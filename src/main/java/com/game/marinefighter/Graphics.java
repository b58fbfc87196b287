/*
 * Wraps an Android Canvas behind integer drawing calls that take anchor flags, and draws either
 * onto a supplied canvas or onto an Image's bitmap. Lines, rectangles, arcs, triangles and text
 * share one strokePaint, so a setColor call applies to every later shape until the next one. The
 * fill methods switch that paint to FILL, draw, and switch it back to STROKE, so it is left in
 * STROKE between calls. srcRect, dstRect and srcRectF are scratch objects that every drawing call
 * overwrites.
 */
package com.game.marinefighter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;

public class Graphics {
	/**
	 * Bit flags combined into the anchor argument; LEFT and TOP cause no shift because the
	 * position already names the top-left corner.
	 */
	public static final int BOTTOM = 32;
	public static final int HCENTER = 1;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int VCENTER = 2;
	private final Rect srcRect = new Rect();
	private final Rect dstRect = new Rect();
	private final RectF srcRectF = new RectF();

	/**
	 * Fixed-color paint used only by the five-argument fillArc, independent of setColor.
	 */
	int currentAngle = 0;
	Canvas g;
	Paint paintAngle = new Paint();
	private Image image;
	private Paint strokePaint;
	private int translateX;
	private int translateY;

	/**
	 * Every other constructor chains here, so strokePaint always exists before setCanvas or any
	 * drawing call.
	 */
	protected Graphics() {
		strokePaint = new Paint();
		strokePaint.setStyle(Paint.Style.STROKE);
		paintAngle.setARGB(255, 0, 187, 238);
		paintAngle.setAntiAlias(true);
	}

	protected Graphics(Canvas g) {
		this();
		this.g = g;
	}

	protected Graphics(Image image) {
		this();
		this.image = image;
		// Drawing through this Graphics writes into image.bitmap, which getImage hands back.
		g = new Canvas(image.bitmap);
	}

	void setCanvas(Canvas g) {
		this.g = g;
	}

	public Image getImage() {
		return image;
	}

	public int getClipX() {
		return g.getClipBounds().left;
	}

	public int getClipY() {
		return g.getClipBounds().top;
	}

	public int getClipWidth() {
		return g.getClipBounds().width();
	}

	public int getClipHeight() {
		return g.getClipBounds().height();
	}

	public int getTranslateX() {
		return translateX;
	}

	public int getTranslateY() {
		return translateY;
	}

	public void drawImage(Image img, int x, int y, int anchor) {
		// The anchor shifts the bitmap so the point (x, y) lands on the chosen edge or center; the
		// bitmap is drawn unscaled.
		x = recalculateXPositionAccordingToAnchor(x, img.getWidth(), anchor);
		y = recalculateYPositionAccordingToAnchor(y, img.getHeight(), anchor);
		g.drawBitmap(img.bitmap, x, y, null);

	}

	public void drawRegion(Image src, int x_src, int y_src, int width,
			int height, int transform, int x_dest, int y_dest, int anchor) {
		x_dest = recalculateXPositionAccordingToAnchor(x_dest, width, anchor);
		y_dest = recalculateYPositionAccordingToAnchor(y_dest, height, anchor);
		// srcRect picks the region from the source bitmap; dstRect is the same size at the
		// anchored position and is then adjusted for the transform.
		srcRect.set(x_src, y_src, x_src + width, y_src + height);
		dstRect.set(x_dest, y_dest, x_dest + width, y_dest + height);
		// save/restore brackets the scale and rotate calls so they stop affecting later drawing
		// once this call returns.
		g.save();
		switch (transform) {
		case 0:
			break;
		case 1:
			// Mirrors vertically. After scale(1, -1) a y value becomes -y, so with y_dest 10 and
			// height 20 the rect runs from -30 to -10 and lands back on 10 to 30, upside down.
			dstRect.top = -dstRect.top - height;
			dstRect.bottom = dstRect.top + height;
			g.scale(1, -1);
			break;
		case 2:
			// The horizontal counterpart of the vertical mirror, negating x through scale(-1, 1).
			dstRect.left = -dstRect.left - width;
			dstRect.right = dstRect.left + width;
			g.scale(-1, 1);
			break;
		case 3:
			g.rotate(180, width / 2 + x_dest, height / 2 + y_dest);
			break;
		case 4:
			// Rotates about the destination corner after the rect is shifted left by width; the
			// mirror that follows flips the result horizontally.
			g.rotate(270, x_dest, y_dest);
			dstRect.left = dstRect.left - width;
			dstRect.right = dstRect.right - width;
			g.scale(-1, 1);
			dstRect.left = -dstRect.left - width;
			dstRect.right = dstRect.left + width;
			break;
		case 5:
			// The pivot is the lower-left destination corner. Shifting left by height makes the
			// rotated region fill a box height wide and width tall starting at (x_dest, y_dest).
			g.rotate(90, x_dest, y_dest + height);
			dstRect.left = dstRect.left - height;
			dstRect.right = dstRect.right - height;
			break;
		case 6:
			// A rotation of 270 about (x_dest, y_dest) maps a point at offset (dx, dy) to (dy,
			// -dx). With the rect shifted left by width, the result fills height by width pixels
			// from (x_dest, y_dest).
			g.rotate(270, x_dest, y_dest);
			dstRect.left = dstRect.left - width;
			dstRect.right = dstRect.right - width;
			break;
		case 7:
			g.rotate(90, x_dest, y_dest + height);
			dstRect.left = dstRect.left - height;
			dstRect.right = dstRect.right - height;
			g.scale(-1, 1);
			dstRect.left = -dstRect.left - width;
			dstRect.right = dstRect.left + width;
			break;
		default:
			// Unrecognized transform values are only logged, and the region is then drawn
			// untransformed.
			System.out.println(transform + " inside drawRegion:"
					+ src.getWidth() + ":" + src.getHeight());
			break;
		}

		g.drawBitmap(src.bitmap, srcRect, dstRect, null);

		g.restore();
	}

	public void drawRGB(int[] rgb, int offset, int scanlength, int x, int y,
			int width, int height, boolean processAlpha) {
		g.drawBitmap(rgb, offset, scanlength, x, y, width, height, processAlpha,
				null);
	}

	private int recalculateXPositionAccordingToAnchor(int posX, int width,
			int anchor) {
		// RIGHT takes precedence over HCENTER when both bits are set. With x 100, width 40 and
		// HCENTER, the left edge becomes 80.
		if ((anchor & RIGHT) != 0) {
			posX -= width;
		} else if ((anchor & HCENTER) != 0) {
			posX -= width / 2;
		}
		return posX;
	}

	private int recalculateYPositionAccordingToAnchor(int posY, int height,
			int anchor) {
		if ((anchor & BOTTOM) != 0) {
			posY -= height;
		} else if ((anchor & VCENTER) != 0) {
			posY -= height / 2;
		}
		return posY;
	}

	public void setColor(int RGB) {
		// Forces full opacity, so 0x00FF00 becomes opaque green whatever the top byte of RGB was.
		strokePaint.setColor(0xFF000000 | RGB);
	}

	public void setColor(int r, int g, int b) {
		strokePaint.setARGB(255, r, g, b);
	}

	public void setColor(int a, int r, int g, int b) {
		strokePaint.setARGB(a, r, g, b);
	}

	public void drawArc(int x, int y, int width, int height, int startAngle,
			int arcAngle) {
		srcRectF.set(x, y, x + width, y + height);
		g.drawArc(srcRectF, startAngle, arcAngle, false, strokePaint);
	}

	public void drawLine(int x1, int y1, int x2, int y2) {
		g.drawLine(x1, y1, x2, y2, strokePaint);
	}

	public void drawRect(int x, int y, int width, int height) {
		g.drawRect(x, y, x + width, y + height, strokePaint);
	}

	public void drawRoundRect(int x, int y, int width, int height,
			int arcWidth, int arcHeight) {
		srcRectF.set(x, y, x + width, y + height);
		// Canvas takes corner radii, so the arc width and height, which span the whole corner
		// curve, are halved.
		g.drawRoundRect(srcRectF, arcWidth / 2, arcHeight / 2,
				strokePaint);
	}

	public void fillRoundRect(int x, int y, int width, int height,
			int arcWidth, int arcHeight) {

		srcRectF.set(x, y, x + width, y + height);
		strokePaint.setStyle(Paint.Style.FILL);
		g.drawRoundRect(srcRectF, arcWidth / 2, arcHeight / 2,
				strokePaint);
		strokePaint.setStyle(Paint.Style.STROKE);
	}

	public void drawString(String str, int x, int y, int anchor) {
		g.drawText(str, x, y, strokePaint);
	}

	public void fillRect(int x, int y, int width, int height) {
		strokePaint.setStyle(Paint.Style.FILL);
		g.drawRect(x, y, x + width, y + height, strokePaint);
		strokePaint.setStyle(Paint.Style.STROKE);
	}

	public void fillArc(int x, int y, int width, int height, int angle) {
		RectF rectF = new RectF(x, y, x + width, y + height);
		// Always starts at 0 degrees and passes useCenter as true, so the filled area is a pie
		// wedge of the given angle in paintAngle's color.
		g.drawArc(rectF, 0, angle, true, paintAngle);

	}

	public void fillArc(int x, int y, int width, int height, int startAngle,
			int arcAngle) {
		strokePaint.setStyle(Paint.Style.FILL);
		srcRectF.set(x, y, x + width, y + height);
		g.drawArc(srcRectF, startAngle, arcAngle, true, strokePaint);
		strokePaint.setStyle(Paint.Style.STROKE);
	}

	public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3) {

		strokePaint.setStyle(Paint.Style.FILL);
		// The count of 6 is the number of floats in the array, two coordinates for each of the
		// three vertices.
		g.drawVertices(Canvas.VertexMode.TRIANGLES, 6, new float[] { x1, y1, x2, y2,
				x3, y3 }, 0, null, 0, null, 0, null, 0, 0, strokePaint);
		strokePaint.setStyle(Paint.Style.STROKE);
	}

	public void setClip(int x, int y, int width, int height) {
		srcRect.set(x, y, x + width, y + height);
		// REPLACE discards the previous clip instead of intersecting with it, so a clip can grow
		// again after being narrowed.
		g.clipRect(srcRect, Region.Op.REPLACE);
	}

	public void translate(int x, int y) {
		// The running totals returned by getTranslateX/Y are the sum of all translate calls, kept
		// alongside the canvas's own translation.
		translateX += x;
		translateY += y;
		g.translate(x, y);
	}

	public void drawString(int font, String text, int x, int y, int anchor) {
		g.drawText(text, x, y, strokePaint);

	}

	public void drawChars(int font, char[] data, int offset, int length, int x,
			int y, int anchor) {
		g.drawText(data, offset, length, x, y, strokePaint);

	}
}

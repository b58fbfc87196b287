package com.game.marinefighter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

/**
 * The port's MIDP Image: a bitmap decoded unscaled from a drawable, so clip coordinates are in
 * source pixels.
 */
public class Image {

	Bitmap bitmap;

	private Image(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}

	/**
	 * "/e_stand.png" names the drawable e_stand (see Platform.getResourceId). A missing drawable
	 * throws, as MIDP does, instead of giving null.
	 */
	public static Image createImage(String path) throws IOException {
		int id = Platform.getResourceId(path);
		if (id == 0)
			throw new IOException("no drawable for " + path);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;
		Bitmap bitmap = BitmapFactory.decodeResource(Platform.activity.getResources(), id, options);
		if (bitmap == null)
			throw new IOException("cannot decode " + path);
		return new Image(bitmap);
	}
}

/*
 * Under Robolectric, checks that every constant in R's nested classes resolves to a resource named
 * after its class and field. It then inflates the menu layout to check its new-game button and
 * hidden continue button, and reads the first byte of the raw menu resource.
 */
package com.game.marinefighter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

	@Test
	public void everyRIdNamesItsResourceAndTheMenuInflates() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		Resources res = ctx.getResources();
		for (Class<?> type : R.class.getClasses())
			for (Field f : type.getFields()) {
				int id = f.getInt(null);
				// getResourceName returns "package:type/entry", so removing the package prefix
				// leaves a string such as "layout/menulayout" to compare with the nested class's
				// simple name and the field name.
				assertEquals(type.getSimpleName() + "/" + f.getName(), res.getResourceName(id).replace("com.game.marinefighter:", ""));
			}
		View menu = LayoutInflater.from(ctx).inflate(R.layout.menulayout, null);
		assertTrue(menu.findViewById(R.id.Img_New) instanceof ImageButton);
		assertEquals(View.GONE, menu.findViewById(R.id.Img_Continue).getVisibility());
		try (InputStream in = res.openRawResource(R.raw.menu)) {
			assertEquals('R', in.read());
		}
	}
}

/*
 * Checks images loaded through ResourceLoader on an xhdpi screen, with native graphics so bitmaps
 * hold real pixels. A drawable's intrinsic size must equal the PNG's size on disk, and
 * BlueButton's background must pick a different bitmap for each of its normal, pressed and
 * disabled states.
 */
package com.veldezo.shoumeng.sdk.loading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.veldezo.shoumeng.sdk.widget.button.BlueButton;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The SDK's images keep their own pixel size on any screen, and a button's states show different images. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResourceLoaderTest {

	@Test
	public void drawableHasTheImagesPixelSize() throws Exception {
		// xhdpi is twice the baseline density, so a density-scaled 40×20 image would report 80×40;
		// these must stay 40×20.
		assertPixelSize("modify_ password_normal.png", ResourceLoader.getBitmapDrawable("modify_ password_normal.png"));
		assertPixelSize("blue_button_normal.9.png", ResourceLoader.getNinePatchDrawable("blue_button_normal.9.png"));
	}

	private static void assertPixelSize(String name, Drawable drawable) throws Exception {
		// The expected size is read from the PNG file itself, by a path relative to the working
		// directory.
		BufferedImage png = ImageIO.read(new File("src/main/resources/sdk_images/" + name));
		assertEquals(name, png.getWidth(), drawable.getIntrinsicWidth());
		assertEquals(name, png.getHeight(), drawable.getIntrinsicHeight());
	}

	@Test
	public void buttonShowsOtherImagesWhenPressedAndDisabled() {
		BlueButton button = new BlueButton(RuntimeEnvironment.getApplication());
		Bitmap normal = current(button);
		button.setPressed(true);
		Bitmap pressed = current(button);
		button.setPressed(false);
		// Pressed is cleared first so the disabled bitmap is not taken while both states hold.
		button.setEnabled(false);
		Bitmap disabled = current(button);

		assertFalse(normal.sameAs(pressed));
		assertFalse(normal.sameAs(disabled));
		assertFalse(pressed.sameAs(disabled));
	}

	private static Bitmap current(BlueButton button) {
		// getCurrent returns the drawable chosen for the button's present state, and each one must
		// be a BitmapDrawable for the cast.
		return ((BitmapDrawable) button.getBackground().getCurrent()).getBitmap();
	}
}

/*
 * Turns image files into Drawables from two sources, the SDK jar's classpath and the app's assets,
 * through one shared decode step. The decode step closes the stream and marks the bitmap as
 * density-free. A missing file, an unreadable asset or data that does not decode ends as null, not
 * as an exception.
 */
package com.veldezo.shoumeng.sdk.loading;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * 图片加载。SDK 自带的图片放在 jar 里的 sdk_images/ 目录，直接传文件名即可。
 * 图片按自身像素大小显示，不随屏幕密度缩放。
 */
public class ResourceLoader {
	private static final String IMAGE_DIR = "sdk_images/";

	/**
	 * SDK 自带的图片，找不到时返回 null。
	 */
	public static Drawable getBitmapDrawable(String fileName) {
		return decode(ResourceLoader.class.getClassLoader().getResourceAsStream(
				IMAGE_DIR + fileName));
	}

	/**
	 * .9.png 图片。文件是普通 PNG，作背景时整张拉伸。
	 */
	public static Drawable getNinePatchDrawable(String fileName) {
		// Returns the same plain BitmapDrawable as getBitmapDrawable; no nine-patch chunk is read.
		return getBitmapDrawable(fileName);
	}

	/**
	 * 应用 assets 根目录下的图片，没有或读不了时返回 null。
	 */
	public static Drawable getBitmapDrawableFromAssets(Context context,
			String fileName) {
		try {
			return decode(context.getAssets().open(fileName));
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * A null stream means the classpath resource does not exist. The finally closes the stream
	 * whether or not decoding worked, and a failed close is ignored.
	 */
	private static Drawable decode(InputStream in) {
		if (in == null) {
			return null;
		}
		try {
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			// decodeStream returns null for data it cannot decode, which is passed on as null.
			if (bitmap == null) {
				return null;
			}
			bitmap.setDensity(Bitmap.DENSITY_NONE);
			return new BitmapDrawable(bitmap);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}
}

/*
 * Wraps a bitmap in a BitmapDrawable and applies a colour filter, so every opaque pixel takes one
 * colour from a resource while transparency is kept. The two constructors differ only in where the
 * bitmap comes from.
 */
package com.obnotia.businesstrips.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;

/**
 * 着色图片：用颜色资源填充图片的形状（SRC_IN）
 */
public class TintedBitmapDrawable extends BitmapDrawable {

	/**
	 * @param drawableRes
	 *            图片资源id（位图）
	 * @param colorRes
	 *            颜色资源id，如 R.color.c7
	 */
	public TintedBitmapDrawable(Context context, int drawableRes, int colorRes) {
		super(context.getResources(), BitmapFactory.decodeResource(
				context.getResources(), drawableRes));
		tint(context, colorRes);
	}

	/**
	 * @param bitmap
	 *            已加载的图片（如ImageLoader加载完成的图）
	 * @param colorRes
	 *            颜色资源id
	 */
	public TintedBitmapDrawable(Context context, Bitmap bitmap, int colorRes) {
		super(context.getResources(), bitmap);
		tint(context, colorRes);
	}

	private void tint(Context context, int colorRes) {
		int color = context.getResources().getColor(colorRes);
		// SRC_IN keeps the bitmap's alpha and takes the colour from the filter. A grey icon on a
		// transparent background becomes a solid icon of the given colour on the same transparent
		// background.
		setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
	}
}

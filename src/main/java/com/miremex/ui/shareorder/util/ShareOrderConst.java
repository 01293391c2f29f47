package com.miremex.ui.shareorder.util;

import android.graphics.Bitmap;

public class ShareOrderConst {

	/**
	 * Format of images saved and uploaded for share orders; uploads are labelled ".png".
	 */
	public static Bitmap.CompressFormat BITMAP_COMPRESS_FORMAT = Bitmap.CompressFormat.PNG;
}

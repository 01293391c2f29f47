package com.miremex.ui.shareorder.imagepick.util;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * Loads thumbnails of local image files for the share-order editor.
 */
public class ImageLoader {

	/**
	 * Decodes the file at a power-of-two sample size so its shorter side stays at or above sizePx,
	 * then shows it in iv.
	 */
	public static void rawLoadThumbFromFile(String filePath, ImageView iv, int sizePx) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, opts);
		int sample = 1;
		while (Math.min(opts.outWidth, opts.outHeight) / (sample * 2) >= sizePx) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		iv.setImageBitmap(BitmapFactory.decodeFile(filePath, opts));
	}
}

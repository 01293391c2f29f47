package com.miremex.ui.shareorder.jmodimage.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.miremex.ui.shareorder.util.ShareOrderConst;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Prepares the folder for edited images and reads/writes the square images a share order carries.
 */
public class ModImageHelper {

	public ModImageHelper() {
		new File(ModImageConst.MOD_IMG_SAVE_DIR).mkdirs();
	}

	/**
	 * Reads the image behind uri (content: or file:), cuts the centred square out of it and scales
	 * that to at most maxSize pixels a side. Returns null when the image cannot be read.
	 */
	public Bitmap loadSquare(Context context, Uri uri, int maxSize) {
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			InputStream in = context.getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(in, null, opts);
			in.close();
			int sample = 1;
			while (Math.min(opts.outWidth, opts.outHeight) / (sample * 2) >= maxSize) {
				sample *= 2;
			}
			opts.inJustDecodeBounds = false;
			opts.inSampleSize = sample;
			in = context.getContentResolver().openInputStream(uri);
			Bitmap src = BitmapFactory.decodeStream(in, null, opts);
			in.close();
			if (src == null) {
				return null;
			}
			int side = Math.min(src.getWidth(), src.getHeight());
			Bitmap square = Bitmap.createBitmap(src, (src.getWidth() - side) / 2, (src.getHeight() - side) / 2, side, side);
			if (side > maxSize) {
				square = Bitmap.createScaledBitmap(square, maxSize, maxSize, true);
			}
			return square;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Writes bmp into the save folder under a new name and returns the file's path, or null on a
	 * write error.
	 */
	public String save(Bitmap bmp) {
		new File(ModImageConst.MOD_IMG_SAVE_DIR).mkdirs();
		File f = new File(ModImageConst.MOD_IMG_SAVE_DIR, "mod" + System.currentTimeMillis() + ".png");
		try {
			FileOutputStream out = new FileOutputStream(f);
			bmp.compress(ShareOrderConst.BITMAP_COMPRESS_FORMAT, 100, out);
			out.close();
			return f.getPath();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}

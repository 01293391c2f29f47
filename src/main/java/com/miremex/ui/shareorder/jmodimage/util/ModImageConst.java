package com.miremex.ui.shareorder.jmodimage.util;

import android.os.Environment;

import java.io.File;

public class ModImageConst {

	/**
	 * Folder for edited share-order images and for images fetched for re-editing.
	 */
	public static String MOD_IMG_SAVE_DIR = Environment.getExternalStorageDirectory().getPath()
			+ File.separator + "Miremex" + File.separator + "ModImage";
}

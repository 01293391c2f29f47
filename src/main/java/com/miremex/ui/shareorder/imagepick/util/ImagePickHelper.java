package com.miremex.ui.shareorder.imagepick.util;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the system picker for one image. The chosen image's Uri reaches the given activity's
 * onActivityResult as data.getData() under PICK_REQUEST_CODE; ModImageActivity crops it square.
 */
public class ImagePickHelper {

	public static final int PICK_REQUEST_CODE = 101;

	private static ImagePickHelper instance;

	public static ImagePickHelper getInstance() {
		if (instance == null) {
			instance = new ImagePickHelper();
		}
		return instance;
	}

	public void pick(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		activity.startActivityForResult(intent, PICK_REQUEST_CODE);
	}
}

/*
 * Hides the soft keyboard for an EditText by passing it and the activity to
 * KeyBoardUtils.closeKeybord.
 */
package com.miremex.ui.shareorder.jmodimage.util;

import android.app.Activity;
import android.widget.EditText;

import com.miremex.library.KeyBoardUtils;

public class KeyBoardUtil {

	public static void hideKeyBoard(Activity activity, EditText et) {
		KeyBoardUtils.closeKeybord(et, activity);
	}
}

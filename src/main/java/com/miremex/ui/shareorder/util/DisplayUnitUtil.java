/*
 * Converts an sp size to whole pixels by scaledDensity, rounding to nearest: 12sp at scale 1.5
 * gives 18.
 */
package com.miremex.ui.shareorder.util;

import android.content.Context;

public class DisplayUnitUtil {

	public static int sp2px(Context context, float spValue) {
		float scale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * scale + 0.5f);
	}
}

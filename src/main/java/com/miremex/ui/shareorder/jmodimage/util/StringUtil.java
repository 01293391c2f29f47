package com.miremex.ui.shareorder.jmodimage.util;

public class StringUtil {

	/**
	 * True for null, empty and whitespace-only strings.
	 */
	public static boolean isNull(String s) {
		return s == null || s.trim().length() == 0;
	}
}

package com.miremex.ui.shareorder.util;

import java.io.UnsupportedEncodingException;

public class StringCodeUtil {

	/**
	 * Passes the text through UTF-8 once, so characters UTF-8 cannot carry (such as broken
	 * surrogate pairs) become '?' before the text is URL-encoded.
	 */
	public static String deCodeUTF8(String s) {
		try {
			return new String(s.getBytes("UTF-8"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return s;
		}
	}
}

package com.miremex.library;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Pulls a value out of a link or text with a pattern.
 */
public class RedirectUtil {

    /** The first whole match of regExp in text, or "" when nothing matches. */
    public static String GetParamFromUrl(String regExp, String text) {
        Matcher matcher = Pattern.compile(regExp).matcher(text);
        return matcher.find() ? matcher.group() : "";
    }
}

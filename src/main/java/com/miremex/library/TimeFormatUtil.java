package com.miremex.library;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Display formats for server times. The server sends "yyyy-MM-dd HH:mm:ss" or the ISO form
 * "yyyy-MM-ddTHH:mm:ss[.fff]"; a value that does not parse is shown as it is.
 */
public class TimeFormatUtil {

    /** Parses either server form; null when the value is not a time. */
    static Date parse(String time) {
        if (time == null) {
            return null;
        }
        String plain = time.trim().replace('T', ' ');
        int dot = plain.indexOf('.');
        if (dot > 0) {
            plain = plain.substring(0, dot);
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(plain);
        } catch (ParseException e) {
            return null;
        }
    }

    private static String format(String time, String pattern) {
        Date date = parse(time);
        return date == null ? time : new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    /** "yyyy-MM-dd HH:mm". */
    public static String FormatTime(String time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    /** An ISO "…T…" time as "yyyy-MM-dd HH:mm". */
    public static String FormatTimeWithT(String time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    /** An order time ("yyyy-MM-dd HH:mm:ss") as "yyyy-MM-dd HH:mm". */
    public static String FormatTimeOrder(String time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }
}

/*
 * Turns a server time into a relative Chinese label from whole elapsed minutes. Input that
 * TimeFormatUtil cannot parse is returned unchanged.
 */
package com.miremex.library;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Relative times ("刚刚", "3分钟前", "2小时前", "5天前"); older times as "yyyy-MM-dd".
 */
public class DateTimeUtil {

    public static String getFriendly(String time) {
        Date date = TimeFormatUtil.parse(time);
        if (date == null) {
            return time;
        }
        // Integer division truncates: 119 minutes gives 119/60 = 1, shown as "1小时前". A future time
        // gives a negative count and reads as "刚刚".
        long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
        if (minutes < 1) {
            return "刚刚";
        }
        if (minutes < 60) {
            return minutes + "分钟前";
        }
        if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        }
        if (minutes < 30 * 24 * 60) {
            return minutes / (24 * 60) + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }
}

package com.belledex.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times of dynamics, visits and reviews as a feed shows them: "刚刚", "5分钟前", "3小时前",
 * "昨天 12:30", "3天前", then the date.
 */
public class DynamicDateUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /** Declares ParseException because every caller catches it around the time it formats. */
    public static String getCircleToDate(long millis) throws ParseException {
        long now = System.currentTimeMillis();
        long diff = now - millis;
        if (diff < MINUTE) {
            // Also a time slightly in the future (clock skew).
            return "刚刚";
        }
        if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now);
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long startOfToday = today.getTimeInMillis();
        if (millis >= startOfToday) {
            // Today but at least an hour ago, in whole hours rounded down: 3 h 59 min ago gives
            // "3小时前".
            return diff / HOUR + "小时前";
        }
        // From yesterday's midnight on. DAY is a fixed 24 hours, not a calendar day.
        if (millis >= startOfToday - DAY) {
            return "昨天 " + format("HH:mm", millis);
        }
        // Counts from today's midnight: the day before yesterday at noon is 36 h before it, so
        // 36/24 = 1, plus 1 gives "2天前".
        long days = (startOfToday - millis) / DAY + 1;
        if (days <= 7) {
            return days + "天前";
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        Calendar current = Calendar.getInstance();
        current.setTimeInMillis(now);
        // Beyond 7 days the year is shown only when it differs from the current one.
        if (then.get(Calendar.YEAR) == current.get(Calendar.YEAR)) {
            return format("MM-dd", millis);
        }
        return format("yyyy-MM-dd", millis);
    }

    private static String format(String pattern, long millis) {
        // A new format per call, so no SimpleDateFormat instance is shared between threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}

package com.basic.baselibs.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting in the device's time zone. Texts read from the server may be epoch millis
 * or "yyyy-MM-dd[ HH:mm[:ss]]".
 */
public class DateUtils {

    /**
     * Parsing tries these three patterns longest first (see parse).
     */
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String DATE_MINUTE = "yyyy-MM-dd HH:mm";
    private static final String DATE = "yyyy-MM-dd";

    /**
     * Millis as "yyyy-MM-dd HH:mm".
     */
    public static String getMillon(long millis) {
        return format(millis, DATE_MINUTE);
    }

    public static String getMillon(String time) {
        long millis = stringToTime(time);
        // Text that cannot be read, or reads as 0 or a time before 1970, is returned unchanged (""
        // for null).
        return millis > 0 ? getMillon(millis) : nullToEmpty(time);
    }

    /**
     * Millis as "yyyy-MM-dd".
     */
    public static String getDay(long millis) {
        return format(millis, DATE);
    }

    public static String getDay(String time) {
        long millis = stringToTime(time);
        return millis > 0 ? getDay(millis) : nullToEmpty(time);
    }

    /**
     * Millis as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getStandardTime(long millis) {
        return format(millis, DATE_TIME);
    }

    public static String getStandardTime(String time) {
        long millis = stringToTime(time);
        return millis > 0 ? getStandardTime(millis) : nullToEmpty(time);
    }

    /**
     * Epoch millis of a time text (millis digits or a date text), 0 if it cannot be read.
     */
    public static long stringToTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        String text = time.trim();
        // Nine or more digits count as epoch millis. Shorter digit runs go to the date parser,
        // which rejects them, so they give 0. More than 19 digits overflow a long and also give 0.
        if (text.matches("\\d{9,}")) {
            try {
                return Long.parseLong(text);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        Date date = parse(text);
        return date != null ? date.getTime() : 0;
    }

    public static int getYear(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR);
    }

    /**
     * Parses "yyyy-MM-dd" (a time part is allowed); null if it cannot be read.
     */
    public static Date str2Date(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        return parse(text.trim());
    }

    /**
     * Date as "yyyy-MM-dd"; "" for null.
     */
    public static String dateToStr(Date date) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(DATE, Locale.CHINA).format(date);
    }

    /**
     * Now as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getCurDateStr() {
        return format(System.currentTimeMillis(), DATE_TIME);
    }

    private static String format(long millis, String pattern) {
        // A new formatter on every call, since a SimpleDateFormat must not be shared between
        // threads. The device's default time zone applies.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    private static Date parse(String text) {
        // Longest pattern first: parse reads from the start and ignores trailing text, so
        // "yyyy-MM-dd" tried first would accept a date-time text and drop its time.
        String[] patterns = {DATE_TIME, DATE_MINUTE, DATE};
        for (String pattern : patterns) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
                // Non-lenient, so out-of-range fields such as month 13 are rejected instead of
                // rolled into the next year.
                format.setLenient(false);
                return format.parse(text);
            } catch (ParseException ignored) {
                // try the next pattern
            }
        }
        return null;
    }

    private static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }
}

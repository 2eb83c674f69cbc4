package com.basic.baselibs.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number and phone text formats. The String overloads take numbers as the server sends them;
 * text that is not a number is returned as it is.
 */
public class StringFormat {

    /**
     * At most two decimals, trailing zeros dropped: 12.5 -> "12.5", 3.456 -> "3.46", 2.0 -> "2".
     */
    public static String doubleFormat(double value) {
        // BigDecimal.valueOf uses the double's shortest decimal text, so 2.675 rounds to "2.68"
        // rather than to the binary value just below it.
        return plain(BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP));
    }

    public static String doubleFormat(String value) {
        BigDecimal number = parse(value);
        // String input is turned into a double first, so digits beyond a double's precision are
        // lost.
        return number == null ? nullToEmpty(value) : doubleFormat(number.doubleValue());
    }

    /**
     * Exactly two decimals: 12.5 -> "12.50".
     */
    public static String twoDecimalFormat(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String twoDecimalFormat(String value) {
        BigDecimal number = parse(value);
        return number == null ? nullToEmpty(value) : twoDecimalFormat(number.doubleValue());
    }

    /**
     * Drops trailing zeros and a trailing dot: 12.50 -> "12.5", 3.0 -> "3".
     */
    public static String subZeroAndDot(double value) {
        return plain(BigDecimal.valueOf(value));
    }

    public static String subZeroAndDot(String value) {
        BigDecimal number = parse(value);
        return number == null ? nullToEmpty(value) : plain(number);
    }

    /**
     * Values from 10000 up in units of ten thousand with the "w" suffix and at most two
     * decimals (12345 -> "1.23w"); smaller values as {@link #subZeroAndDot(double)}.
     */
    public static String doubleFormatForW(double value) {
        if (Math.abs(value) >= 10000) {
            // Dividing by 10000 always ends in a finite decimal, so divide needs no scale.
            // Example: 12345 / 10000 = 1.2345, rounded to "1.23w"; 99999.999 rounds up to "10w".
            return plain(BigDecimal.valueOf(value).divide(BigDecimal.valueOf(10000))
                    .setScale(2, RoundingMode.HALF_UP)) + "w";
        }
        // Values below 10000 are not rounded, e.g. 9999.999 stays "9999.999".
        return subZeroAndDot(value);
    }

    public static String doubleFormatForW(String value) {
        BigDecimal number = parse(value);
        return number == null ? nullToEmpty(value) : doubleFormatForW(number.doubleValue());
    }

    /**
     * Hides the middle four digits of an 11-digit phone number: "13812345678" -> "138****5678".
     * Shorter text is returned as it is.
     */
    public static String phoneHideFormat(String phone) {
        // Only the length is checked, not that the text is digits. Longer text keeps everything
        // from the eighth character on.
        if (phone == null || phone.length() < 11) {
            return nullToEmpty(phone);
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    private static String plain(BigDecimal number) {
        // Zero of any scale (0.00) is returned as "0" directly, without going through
        // stripTrailingZeros.
        if (number.signum() == 0) {
            return "0";
        }
        // toPlainString avoids exponent form: 100 stripped is 1E+2, printed as "100".
        return number.stripTrailingZeros().toPlainString();
    }

    private static BigDecimal parse(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            // Surrounding spaces are trimmed. Forms such as "+5" and "1e3" are accepted as
            // numbers.
            return new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }
}

/*
 * Each check compares the lower-cased manufacturer and brand against fixed names, so a device
 * matches through either field.
 */
package com.belledex.utils;

import android.os.Build;

import java.util.Locale;

/**
 * The phone maker's system (for the vendor-specific background-start and auto-start prompts).
 */
public class OSInfoUtils {

    public static boolean isMiui() {
        return isMaker("xiaomi", "redmi");
    }

    public static boolean isVivo() {
        return isMaker("vivo");
    }

    public static boolean isEmui() {
        return isMaker("huawei", "honor");
    }

    public static boolean isOppo() {
        return isMaker("oppo");
    }

    private static boolean isMaker(String... names) {
        // A null field becomes "", which matches no name. The match is exact, so "xiaomi" matches
        // but "xiaomi inc" does not.
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        String brand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase(Locale.ROOT);
        for (String name : names) {
            if (manufacturer.equals(name) || brand.equals(name)) {
                return true;
            }
        }
        return false;
    }
}

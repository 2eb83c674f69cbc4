/*
 * Sends debug and error messages to logcat, with String.valueOf turning a null message into the
 * text "null".
 */
package com.basic.baselibs.utils;

import android.util.Log;

/**
 * android.util.Log wrappers.
 */
public class LogUtils {

    /**
     * Tag used by the overloads that take no tag, d(Object) and debug.
     */
    private static final String TAG = "LogUtils";

    public static void d(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}

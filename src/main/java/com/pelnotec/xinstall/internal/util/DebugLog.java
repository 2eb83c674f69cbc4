package com.pelnotec.xinstall.internal.util;

import android.util.Log;

/**
 * Debug logging of the install client; off unless {@link #enabled} is set.
 */
public final class DebugLog {

    private static final String TAG = "XInstall";

    /**
     * Checked on every call, so turning it on affects only later messages.
     */
    public static boolean enabled;

    private DebugLog() {
    }

    public static void log(String message) {
        if (enabled) {
            Log.d(TAG, message);
        }
    }
}

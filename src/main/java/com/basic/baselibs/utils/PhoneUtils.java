/*
 * Gives a device id: the system ANDROID_ID when it is set, and otherwise a random id kept in
 * private preferences. Because the id is stored, later calls return the same one until the app's
 * data is cleared.
 */
package com.basic.baselibs.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.basic.baselibs.app.BaseApplication;

import java.util.UUID;

/**
 * Device identity.
 */
public class PhoneUtils {

    private static final String PREFS_NAME = "device_info";
    private static final String KEY_DEVICE_ID = "device_id";

    /**
     * The device's ANDROID_ID; where there is none, a random id made once and kept.
     */
    public static String getDeviceId() {
        Context context = BaseApplication.getContext();
        if (context == null) {
            // Without an application context the result is an empty string, not null.
            return "";
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_DEVICE_ID, null);
        if (TextUtils.isEmpty(id)) {
            // A random UUID with its hyphens removed, so 32 hex digits.
            id = UUID.randomUUID().toString().replace("-", "");
            // apply writes to disk in the background, but the in-memory preferences hold the id at
            // once, so a later call in the same process gets the same value.
            prefs.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        return id;
    }

    /**
     * The device model, e.g. "Pixel 5".
     */
    public static String getMobileModel() {
        return Build.MODEL;
    }
}

package com.pelnotec.xinstall.internal.store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The install id the server gave this install, per app key, kept in the app's preferences.
 */
public final class InstallIdStore {

    /**
     * One preferences file holds the ids of every app key; key() keeps them apart.
     */
    private static final String PREFS = "xinstall_install_id";
    private static InstallIdStore sInstance;

    private final SharedPreferences preferences;

    private InstallIdStore(Context context) {
        preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized InstallIdStore getInstance(Context context) {
        if (sInstance == null) {
            // The first caller's context decides; later contexts are ignored. Holding the
            // application context keeps the singleton from pinning an Activity.
            sInstance = new InstallIdStore(context.getApplicationContext() != null
                    ? context.getApplicationContext() : context);
        }
        return sInstance;
    }

    /** The stored id, "" when there is none yet. */
    public String getInstallId(String appKey) {
        return preferences.getString(key(appKey), "");
    }

    public void saveInstallId(String appKey, String installId) {
        // apply() writes to disk in the background, but a getInstallId right after already sees
        // the new id.
        preferences.edit().putString(key(appKey), installId).apply();
    }

    private static String key(String appKey) {
        // For example, app key "abc" is stored under "installId_abc".
        return "installId_" + appKey;
    }
}

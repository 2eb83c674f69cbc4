package com.pelnotec.xinstall.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelnotec.xinstall.internal.model.InstallResponse;

/**
 * The install client's saved state: the merged server response and the server's prohibit flags
 * ("prohibit_forever", written by InstallClient, and a temporary expiry in epoch ms).
 */
public class CacheStore {

    private static final String PREFS = "xinstall_cache";
    private static final String KEY_PROHIBIT_FOREVER = "prohibit_forever";
    private static final String KEY_PROHIBIT_EXPIRY = "prohibit_expiry";
    private static final String KEY_RESPONSE = "response";

    final SharedPreferences preferences;

    public CacheStore(Context context) {
        preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isProhibitedForever() {
        return preferences.getBoolean(KEY_PROHIBIT_FOREVER, false);
    }

    /** End of the temporary prohibit (epoch ms), 0 when there is none. */
    public long getProhibitExpiry() {
        return preferences.getLong(KEY_PROHIBIT_EXPIRY, 0L);
    }

    public void setProhibitExpiry(long expiry) {
        // apply() writes in the background, but the new value is read back at once by
        // getProhibitExpiry.
        preferences.edit().putLong(KEY_PROHIBIT_EXPIRY, expiry).apply();
    }

    /** The server must not be asked now (prohibited for good, or until the expiry). */
    public boolean isProhibitedNow() {
        // An expiry of 0 or in the past counts as allowed. The forever flag wins over any expiry.
        return isProhibitedForever() || getProhibitExpiry() > System.currentTimeMillis();
    }

    public void saveResponse(InstallResponse response) {
        preferences.edit().putString(KEY_RESPONSE, response.toJson()).apply();
    }

    /** The saved response, or an empty one on the first run. */
    public InstallResponse loadResponse() {
        String json = preferences.getString(KEY_RESPONSE, null);
        // The stored text is toJson output. A corrupt value is not thrown; it parses to code -1
        // with empty parameters.
        return json != null ? InstallResponse.parse(json) : new InstallResponse();
    }
}

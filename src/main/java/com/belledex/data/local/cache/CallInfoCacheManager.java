/*
 * Caches one CallVideoMessage as Gson JSON under a single key of the Session_cache preferences, so
 * each save overwrites the last. Reads parse it again on every call and return null when it is
 * absent or cannot be parsed.
 */
package com.belledex.data.local.cache;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.belledex.app.App;
import com.belledex.im.message.CallVideoMessage;
import com.belledex.utils.SPUtils;

public class CallInfoCacheManager {
    public static final String DEFAULT_TOKEN = "default-token";
    public static final String DEFAULT_CUSTOMERID = "0";

    private static final String SP_NAME = "Session_cache";
    private static final String SP_CACHE_SESSION = "sessionToken";

    public static void saveSessionToken(CallVideoMessage info) {
        // A null message is ignored, leaving any earlier cached message in place.
        if (info == null) {
            return;
        }
        String sp = new Gson().toJson(info);
        SPUtils.put(SP_NAME, App.getContext(), SP_CACHE_SESSION, sp);
    }

    public static CallVideoMessage getSessionCache() {
        try {
            String info = (String) SPUtils.get(SP_NAME, App.getContext(), SP_CACHE_SESSION, "");

            if (TextUtils.isEmpty(info)) {
                return null;
            }

            return new Gson().fromJson(info, CallVideoMessage.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void clearSession() {
        // Clearing reads and parses first; if the stored text fails to parse, this returns early
        // and the entry stays.
        if (getSessionCache() == null) {
            return;
        }
        SPUtils.removeFileName(SP_NAME, App.getContext(), SP_CACHE_SESSION);
    }

}

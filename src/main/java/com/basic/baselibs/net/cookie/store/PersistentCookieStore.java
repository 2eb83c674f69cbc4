/*
 * Keeps cookies in memory grouped by host and mirrors each host's persistent cookies to
 * SharedPreferences. The constructor rebuilds the map from saved entries. add merges a response's
 * cookies and rewrites that host's entry, and get collects cookies matching a request while
 * pruning expired ones. add and get synchronize on the store, and save runs for a host after each
 * change to its map so the saved entry follows memory.
 */
package com.basic.baselibs.net.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookie store kept in memory and, for persistent cookies, in SharedPreferences (one entry per
 * host holding its cookies in Set-Cookie form, one per line). Expired cookies are dropped.
 */
public class PersistentCookieStore {

    private static final String PREFS_NAME = "cookie_prefs";

    /** host -> (name|domain|path -> cookie) */
    private final Map<String, Map<String, Cookie>> cookies = new HashMap<>();
    private final SharedPreferences prefs;

    public PersistentCookieStore(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            String host = entry.getKey();
            Object value = entry.getValue();
            if (!(value instanceof String)) {
                continue;
            }
            // Entries store only the host, so an http URL is built from it to give Cookie.parse a
            // URL to check each line against; a host that does not parse is skipped.
            HttpUrl url = HttpUrl.parse("http://" + host + "/");
            if (url == null) {
                continue;
            }
            Map<String, Cookie> hostCookies = new HashMap<>();
            for (String line : ((String) value).split("\n")) {
                if (TextUtils.isEmpty(line)) {
                    continue;
                }
                // Lines that Cookie.parse rejects and cookies already expired are dropped here,
                // but the saved entry keeps them until save runs for that host.
                Cookie cookie = Cookie.parse(url, line);
                if (cookie != null && !isExpired(cookie)) {
                    hostCookies.put(key(cookie), cookie);
                }
            }
            if (!hostCookies.isEmpty()) {
                cookies.put(host, hostCookies);
            }
        }
    }

    /**
     * Cookies are grouped under the response URL's host, and one with the same name, domain and
     * path replaces the earlier one.
     */
    public synchronized void add(HttpUrl url, List<Cookie> newCookies) {
        String host = url.host();
        Map<String, Cookie> hostCookies = cookies.get(host);
        if (hostCookies == null) {
            hostCookies = new HashMap<>();
            cookies.put(host, hostCookies);
        }
        for (Cookie cookie : newCookies) {
            if (isExpired(cookie)) {
                // An expired Set-Cookie deletes the cookie.
                hostCookies.remove(key(cookie));
            } else {
                hostCookies.put(key(cookie), cookie);
            }
        }
        // Runs even when all cookies were removed, so an emptied host's entry is deleted.
        save(host);
    }

    public synchronized List<Cookie> get(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        // Every host is scanned because cookie.matches applies the domain and path rules, so a
        // cookie kept under one host can match another.
        for (Map.Entry<String, Map<String, Cookie>> entry : cookies.entrySet()) {
            boolean changed = false;
            Iterator<Cookie> it = entry.getValue().values().iterator();
            while (it.hasNext()) {
                Cookie cookie = it.next();
                if (isExpired(cookie)) {
                    it.remove();
                    changed = true;
                } else if (cookie.matches(url)) {
                    result.add(cookie);
                }
            }
            if (changed) {
                save(entry.getKey());
            }
        }
        return result;
    }

    private void save(String host) {
        Map<String, Cookie> hostCookies = cookies.get(host);
        StringBuilder sb = new StringBuilder();
        if (hostCookies != null) {
            for (Cookie cookie : hostCookies.values()) {
                // Session cookies stay in memory only and are gone after a restart.
                if (cookie.persistent()) {
                    if (sb.length() > 0) {
                        sb.append('\n');
                    }
                    // toString gives Set-Cookie form, which the constructor reads back.
                    sb.append(cookie.toString());
                }
            }
        }
        if (sb.length() == 0) {
            prefs.edit().remove(host).apply();
        } else {
            prefs.edit().putString(host, sb.toString()).apply();
        }
    }

    private static boolean isExpired(Cookie cookie) {
        return cookie.expiresAt() < System.currentTimeMillis();
    }

    private static String key(Cookie cookie) {
        return cookie.name() + "|" + cookie.domain() + "|" + cookie.path();
    }
}

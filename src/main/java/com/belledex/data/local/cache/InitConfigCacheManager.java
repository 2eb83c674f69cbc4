/*
 * Stores the init config as Gson JSON in the init_cache preferences, alongside a separate
 * "timestamp" entry for ad display timing. getInitConfig parses afresh on each call and yields
 * null when the entry is empty or unreadable, and getCzUrl and Clear both rely on that null.
 */
package com.belledex.data.local.cache;

import android.text.TextUtils;

import com.basic.baselibs.utils.ToastUtils;
import com.google.gson.Gson;
import com.belledex.app.App;
import com.belledex.data.entity.InitConfigBean;
import com.belledex.utils.SPUtils;

public class InitConfigCacheManager {
    private static final String SP_NAME = "init_cache";
    private static final String SP_CACHE_CONFIG = "init_config";

    public static void saveInitConfig(InitConfigBean initConfigBean) {
        if (initConfigBean == null) {
            ToastUtils.showShortSafe("initConfigBean is null");
            return;
        }
        String sp = new Gson().toJson(initConfigBean);
        SPUtils.put(SP_NAME, App.getContext(), SP_CACHE_CONFIG, sp);
    }

    public static InitConfigBean getInitConfig() {

        try {
            String sp = (String) SPUtils.get(SP_NAME, App.getContext(), SP_CACHE_CONFIG, "");
            if (TextUtils.isEmpty(sp)) {
                return null;
            }
            return new Gson().fromJson(sp, InitConfigBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void setShowAdIntervalHour(double hour) {
        // Stores now plus hour in milliseconds as a double's text; hour 1.5 adds 5,400,000 ms, and
        // a double this large prints in exponent form such as 1.23E12, so readers must parse it as
        // a Double.
        SPUtils.put(SP_NAME, App.getContext(), "timestamp", String.valueOf(System.currentTimeMillis() + hour * 60 * 60 * 1000));
    }

    public static String getShowAdIntervalHour() {
        // With no saved value this returns the current time from a long, with no decimal point or
        // exponent, so the two formats differ.
        return (String) SPUtils.get(SP_NAME, App.getContext(), "timestamp", String.valueOf(System.currentTimeMillis()));

    }


    public static String getCzUrl() {
        InitConfigBean config = getInitConfig();
        return config != null ? config.getCzUrl() : null;
    }

    public static void Clear() {
        // Wipes the whole init_cache file, timestamp included, but only when a config entry
        // parses.
        if (getInitConfig() == null) {
            return;
        }
        SPUtils.clearFileName(SP_NAME, App.getContext());
    }

}

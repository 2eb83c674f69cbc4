package com.belledex.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.basic.baselibs.app.BaseApplication;

/**
 * Server addresses and the app's own persisted flags (in the SharedPreferences file
 * {@value #PREFS_NAME}). Addresses come from settings, never from code:
 * system property {@code belledex.config.url} (server-config JSON) and
 * {@code belledex.base.url} (API root until a server config is saved).
 */
public class AppConfig {

    private static final String PREFS_NAME = "app_config";
    private static final String KEY_SERVER_CONFIG_URL = "server_config_url";
    private static final String KEY_FIRST_ENTER_APP = "first_enter_app";
    private static final String KEY_AGREE_PROTOCOL = "agree_protocol";
    private static final String KEY_IGNORE_CALL_TIP = "ignore_call_tip";
    private static final String KEY_IGNORE_RECEIVE_TIP = "ignore_receive_tip";
    private static final String KEY_HUAWEI_AUTO_START = "huawei_auto_start_permission";
    private static final String KEY_OPPO_AUTO_START = "oppo_auto_start_permission";

    /** Address of the server-config JSON (its useUrl is the API root). */
    public static String CONFIG_URL = System.getProperty("belledex.config.url", "");

    /** API root, ends with "/": the saved server config, else the belledex.base.url setting. */
    public static String BASE_URL = initialBaseUrl();

    /** Public URL prefix of uploaded objects (from the OSS config). */
    public static String HTTP_URL_PRE = "";

    /** OSS URL prefix of uploaded objects, used for appraisal (from the OSS config). */
    public static String HTTP_OSSURl_PRE = "";

    /** Web pages of the backend, under BASE_URL (see {@link #updateWebUrls()}). */
    public static String PROTOCO_URL;
    public static String USER_RULE_URL;
    public static String CHAT_STRATEGY_URL;

    static {
        // Runs after the BASE_URL initializer above (textual order), so the pages start under the
        // initial API root.
        updateWebUrls();
    }

    /**
     * Points the web-page addresses at the current BASE_URL.
     */
    public static void updateWebUrls() {
        String base = BASE_URL == null ? "" : BASE_URL;
        if (!base.endsWith("/")) {
            base = base + "/";
        }
        PROTOCO_URL = base + "h5/protocol.html";
        USER_RULE_URL = base + "h5/user_rule.html";
        CHAT_STRATEGY_URL = base + "h5/chat_strategy.html";
    }

    private static String initialBaseUrl() {
        String saved = getServerConfigUrl();
        // An empty saved value counts as none saved.
        if (!TextUtils.isEmpty(saved)) {
            return saved;
        }
        // Used only when nothing is saved and the property is unset.
        return System.getProperty("belledex.base.url", "http://localhost/");
    }

    /**
     * The API root saved from the server config; "" when none was saved yet.
     */
    public static String getServerConfigUrl() {
        SharedPreferences prefs = prefs();
        return prefs == null ? "" : prefs.getString(KEY_SERVER_CONFIG_URL, "");
    }

    /**
     * Saves the API root from the server config and makes it the current BASE_URL.
     */
    public static void saveServerConfigUrl(String url) {
        // The value is stored even when empty; an empty one reads back as "" and the next start
        // uses the property.
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(KEY_SERVER_CONFIG_URL, url).apply();
        }
        // An empty url leaves the in-memory BASE_URL as it was for this run.
        if (!TextUtils.isEmpty(url)) {
            BASE_URL = url;
        }
        // Recomputed in every case, so the pages follow whatever BASE_URL now holds.
        updateWebUrls();
    }

    /** True until {@link #saveFirstEnterApp()} (the first-run agreement was accepted). */
    public static boolean isFirstEnterApp() {
        // Defaults to true, so a fresh install, or a read with no context, counts as a first
        // entry.
        return getBoolean(KEY_FIRST_ENTER_APP, true);
    }

    public static void saveFirstEnterApp() {
        putBoolean(KEY_FIRST_ENTER_APP, false);
    }

    public static boolean isAgreeProtocol() {
        return getBoolean(KEY_AGREE_PROTOCOL, false);
    }

    public static void saveAgreeProtocolApp() {
        putBoolean(KEY_AGREE_PROTOCOL, true);
    }

    /** "Don't show again" for the outgoing-call fee tip. */
    public static boolean isIgnoreCallTip() {
        return getBoolean(KEY_IGNORE_CALL_TIP, false);
    }

    public static void saveCallVideoTip() {
        putBoolean(KEY_IGNORE_CALL_TIP, true);
    }

    /** "Don't show again" for the incoming-call tip. */
    public static boolean isIgnoreReceiveTip() {
        return getBoolean(KEY_IGNORE_RECEIVE_TIP, false);
    }

    public static void saveReceiveTip() {
        putBoolean(KEY_IGNORE_RECEIVE_TIP, true);
    }

    public static boolean getHuaweiAutoStartPermission() {
        return getBoolean(KEY_HUAWEI_AUTO_START, false);
    }

    public static void setHuaweiAutoStartPermission(boolean value) {
        putBoolean(KEY_HUAWEI_AUTO_START, value);
    }

    public static boolean getOppoAutoStartPermission() {
        return getBoolean(KEY_OPPO_AUTO_START, false);
    }

    public static void setOppoAutoStartPermission(boolean value) {
        putBoolean(KEY_OPPO_AUTO_START, value);
    }

    /**
     * Without a context every read gives defValue.
     */
    private static boolean getBoolean(String key, boolean defValue) {
        SharedPreferences prefs = prefs();
        return prefs == null ? defValue : prefs.getBoolean(key, defValue);
    }

    /**
     * Without a context the value is not stored.
     */
    private static void putBoolean(String key, boolean value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            // apply() updates the in-memory preferences at once, so a following getBoolean sees it
            // before the disk write ends.
            prefs.edit().putBoolean(key, value).apply();
        }
    }

    /** null before the application has started. */
    private static SharedPreferences prefs() {
        Context context = BaseApplication.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}

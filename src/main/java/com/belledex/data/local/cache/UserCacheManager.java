/*
 * Keeps the logged-in user as Gson JSON in the User_cache preferences and derives id, token, role
 * and login state from it. Every getter parses the stored text again. A missing or unreadable
 * entry reads as no user, with id "0" and token "default-token" as fallbacks. logoutClear wipes
 * this cache and the filter and init caches, then logs out of IMManager.
 */
package com.belledex.data.local.cache;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.belledex.app.App;
import com.belledex.data.entity.UserCacheInfo;
import com.belledex.im.IMManager;
import com.belledex.utils.SPUtils;

public class UserCacheManager {
    private static final String SP_NAME = "User_cache";
    private static final String SP_CACHE_USER = "last_login_user";
    public static final String DEFAULT_TOKEN = "default-token";
    private static final String DEFAULT_CUSTOMERID = "0";

    public static void saveUserCache(UserCacheInfo userCacheInfo) {
        // Entries without a customer id are dropped, so this method never caches a user lacking an
        // id.
        if (userCacheInfo == null || TextUtils.isEmpty(userCacheInfo.getCustomerId())) {
            return;
        }
        String sp = new Gson().toJson(userCacheInfo);
        SPUtils.put(SP_NAME, App.getContext(), SP_CACHE_USER, sp);
    }

    public static boolean isLogin() {
        // Parses the cache up to four times; a cached user still counts as logged out while it has
        // the fallback id or token, or while isInitCustomerInfo() is false.
        return getUserCache() != null
                && !TextUtils.equals(getCurrentUserId(), DEFAULT_CUSTOMERID)
                && !TextUtils.equals(getCurrentUserToken(), DEFAULT_TOKEN) && getUserCache().isInitCustomerInfo();
    }

    public static UserCacheInfo getUserCache() {

        try {
            String info = (String) SPUtils.get(SP_NAME, App.getContext(), SP_CACHE_USER, "");

            if (TextUtils.isEmpty(info)) {
                return null;
            }

            return new Gson().fromJson(info, UserCacheInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getCurrentUserId() {
        UserCacheInfo userCache = getUserCache();
        if (userCache == null || TextUtils.isEmpty(userCache.getCustomerId())) {
            return DEFAULT_CUSTOMERID;
        }
        return userCache.getCustomerId();
    }

    public static String getCurrentUserToken() {
        UserCacheInfo userCache = getUserCache();
        if (userCache == null || TextUtils.isEmpty(userCache.getToken())) {
            return DEFAULT_TOKEN;
        }
        return userCache.getToken();
    }

    public static String getCurrentRoletype() {
        UserCacheInfo userCache = getUserCache();
        if (userCache == null) {
            return null;
        }
        return userCache.getCustomerRoleType();
    }


    public static void logoutClear() {
        // With no parsable user cached, this returns before the filter and init caches are cleared
        // or the IMManager logout runs.
        if (getUserCache() == null) {
            return;
        }
        SPUtils.clearFileName(SP_NAME, App.getContext());
        SPFilterParams.clearFilter();
        InitConfigCacheManager.Clear();
        IMManager.getInstance().logout();
    }
}

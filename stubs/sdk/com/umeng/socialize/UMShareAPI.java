/* Stand-in for Umeng U-Share UMShareAPI (not served here): plain. Every platform counts as
 * installed; getPlatformInfo answers onComplete (main thread) with an account made from the
 * platform and this device: uid = platform name + "_" + ANDROID_ID (stable per device). */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {

    private static UMShareAPI sInstance;

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private UMShareConfig mShareConfig;

    private UMShareAPI(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI(context);
        }
        return sInstance;
    }

    public void setShareConfig(UMShareConfig config) {
        mShareConfig = config;
    }

    /**
     * Always true in this stub, unlike the real UMShareAPI, which reports whether the platform's
     * app is installed on the device.
     */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return true;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        final Map<String, String> account = accountOf(platform);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                // This stub never calls onError or onCancel, unlike the real call, which reports a
                // failed or cancelled login.
                listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, account);
            }
        });
    }

    /** No platform screen is ever opened, so there is no result to take. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Nothing is held per screen. */
    public void release() {
    }

    /** The profile a platform would return, in its usual keys. */
    private Map<String, String> accountOf(SHARE_MEDIA platform) {
        String deviceId = deviceId();
        String uid = platform.name() + "_" + deviceId;
        Map<String, String> account = new HashMap<>();
        account.put("uid", uid);
        account.put("openid", uid);
        account.put("unionid", uid);
        account.put("name", platform.name() + "用户" + deviceId.substring(Math.max(0, deviceId.length() - 4)));
        account.put("iconurl", "");
        account.put("gender", "");
        account.put("accessToken", "token_" + uid);
        return account;
    }

    /** ANDROID_ID; when the device has none, a random id kept in this app's preferences. */
    private String deviceId() {
        String id = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences prefs = mContext.getSharedPreferences("umeng_share_stand_in", Context.MODE_PRIVATE);
        id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }
}

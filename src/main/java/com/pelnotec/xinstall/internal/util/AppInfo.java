package com.pelnotec.xinstall.internal.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Facts about this app install that the install server uses to tell a fresh install from an
 * update: label, first install time and last update time (ms).
 */
public final class AppInfo {

    private static AppInfo sInstance;

    public String appName = "";
    public long firstInstallTime;
    public long lastUpdateTime;

    /**
     * Without package info both times stay 0, so callers must read 0 as unknown. Without an
     * ApplicationInfo or label, appName stays "".
     */
    private AppInfo(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            firstInstallTime = info.firstInstallTime;
            lastUpdateTime = info.lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            DebugLog.log("no package info: " + e);
        }
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        if (applicationInfo != null) {
            CharSequence label = pm.getApplicationLabel(applicationInfo);
            appName = label != null ? label.toString() : "";
        }
    }

    /**
     * Built once from the first context. The values are not refreshed, so an update during this
     * process is not seen here.
     */
    public static synchronized AppInfo getInstance(Context context) {
        if (sInstance == null) {
            // The application context keeps the singleton from holding an Activity.
            sInstance = new AppInfo(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return sInstance;
    }
}

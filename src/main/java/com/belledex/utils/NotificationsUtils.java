/*
 * Checks are paired with screens that change them: the check methods report a permission state,
 * and each request or go method builds an intent for a settings screen. Every screen is opened
 * through startSafely, which turns a missing activity or a refused launch into false instead of an
 * exception. When the specific screen cannot be started, the code falls back to the app's details
 * screen. The vendor checks answer "allowed" (true) or -1 when the state cannot be read, rather
 * than throwing.
 */
package com.belledex.utils;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.basic.baselibs.utils.LogUtils;

import java.lang.reflect.Method;

/**
 * Notification permission and the vendors' "start in background" permission: checks and the
 * settings screens to change them.
 */
public class NotificationsUtils {

    /** MIUI's app-op for starting activities from the background. */
    private static final int OP_MIUI_BACKGROUND_START_ACTIVITY = 10021;

    /**
     * Reads the app-level switch from NotificationManagerCompat.
     */
    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Opens the app's notification settings (the app details screen when that is missing).
     */
    public static void requestNotify(Activity activity) {
        Intent intent = new Intent();
        // From API 26, the action is used with the public package extra. Older systems get the
        // same action string with the "app_package" and "app_uid" extras instead, because the
        // public extra only exists from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", activity.getPackageName());
            intent.putExtra("app_uid", activity.getApplicationInfo().uid);
        }
        // Falls back to the app details screen when the notification screen cannot be started.
        if (!startSafely(activity, intent)) {
            openAppDetails(activity);
        }
    }

    /**
     * MIUI's background-start permission; true when it cannot be read (nothing to ask for).
     */
    public static boolean canMIUIBackgroundStart(Context context) {
        // With no context or no AppOpsManager, the answer is true, so nothing is asked of the
        // user.
        if (context == null) {
            return true;
        }
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (ops == null) {
            return true;
        }
        try {
            // Called by reflection because the int-op overload of checkOpNoThrow is not public
            // API. If the method is missing, the exception is caught and the answer is true.
            Method method = ops.getClass().getMethod("checkOpNoThrow", int.class, int.class, String.class);
            Object result = method.invoke(ops, OP_MIUI_BACKGROUND_START_ACTIVITY, Binder.getCallingUid(),
                    context.getPackageName());
            // Only MODE_ALLOWED counts; any other mode, or a result that is not an Integer, gives
            // false.
            return result instanceof Integer && (Integer) result == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            LogUtils.e("NotificationsUtils", "MIUI background start unknown: " + e.getMessage());
            return true;
        }
    }

    /**
     * Opens MIUI's permission editor of this app.
     */
    public static void goMiuiPermissionsEditorActivity(Activity activity) {
        // The component is set explicitly. If that app is absent, the ActivityNotFoundException is
        // caught by startSafely and the app details screen opens instead.
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.setClassName("com.miui.securitycenter",
                "com.miui.permcenter.permissions.PermissionsEditorActivity");
        intent.putExtra("extra_pkgname", activity.getPackageName());
        if (!startSafely(activity, intent)) {
            openAppDetails(activity);
        }
    }

    /**
     * Vivo's background-start permission: 0 allowed, 1 not allowed, -1 unknown.
     */
    public static int getVivoBgStartActivityPermissionStatus(Context context) {
        if (context == null) {
            return -1;
        }
        // The provider is queried for this package's row, and the "currentstate" column of the
        // first row is read.
        Uri uri = Uri.parse("content://com.vivo.permissionmanager.provider.permission/start_bg_activity");
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null, "pkgname = ?",
                    new String[]{context.getPackageName()}, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex("currentstate");
                if (index >= 0) {
                    // The stored int is returned as it stands, so values other than 0 and 1 pass
                    // through unchanged.
                    return cursor.getInt(index);
                }
            }
        } catch (Exception e) {
            LogUtils.e("NotificationsUtils", "Vivo background start unknown: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Reached when there is no row or column, or when the query threw.
        return -1;
    }

    /**
     * Opens Vivo's permission manager for this app.
     */
    public static void goVivoManager(Activity activity) {
        Intent intent = new Intent();
        intent.setClassName("com.vivo.permissionmanager",
                "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity");
        intent.setAction("secure.intent.action.softPermissionDetail");
        intent.putExtra("packagename", activity.getPackageName());
        if (!startSafely(activity, intent)) {
            openAppDetails(activity);
        }
    }

    /**
     * The last resort in every chain: if this screen fails too, nothing happens and no error is
     * raised.
     */
    private static void openAppDetails(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        startSafely(activity, intent);
    }

    /**
     * Catches only ActivityNotFoundException and SecurityException; any other runtime exception
     * from startActivity still propagates.
     */
    private static boolean startSafely(Activity activity, Intent intent) {
        if (activity == null) {
            return false;
        }
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }
}

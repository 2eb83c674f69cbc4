package com.belledex.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.basic.baselibs.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.Map;

/**
 * Small helpers: JSON request bodies, the channel name, opening QQ and the app market.
 */
public class Utils {

    /** Channel name sent in the m-channel header. */
    private static final String CHANNEL = "official";

    /**
     * The map as a JSON object (null values are left out).
     */
    public static String mapToJson(Map<String, ?> map) {
        // A new Gson on every call; an empty map gives "{}".
        return new Gson().toJson(map);
    }

    public static String getChannel() {
        return CHANNEL;
    }

    /**
     * Opens a QQ (mqq…) link with the app that handles it.
     */
    public static void openQQ(Activity activity, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShort("未安装QQ应用");
        }
    }

    /**
     * Opens this app's page in the installed app market.
     */
    public static void startMarket(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + context.getPackageName()));
            // Required because context may be a non-Activity context; starting an activity from
            // one without this flag throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No market app handles the link; the toast says no app market was found.
            ToastUtils.showShort("未找到应用市场");
        }
    }
}

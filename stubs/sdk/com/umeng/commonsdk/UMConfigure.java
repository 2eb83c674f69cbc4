/* Stand-in for Umeng common SDK UMConfigure (not served here): init is accepted and remembered; no
 * statistics are sent. */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static volatile boolean sInited;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        sInited = true;
    }
}

/* Stand-in for Tencent X5 QbSdk (not served here): there is no X5 core to download; the
 * android.webkit-based WebView stand-in is always usable, so init reports ready at once. */
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        /** isX5: true when the X5 WebView (here: the stand-in) will be used. */
        void onViewInitFinished(boolean isX5);
    }

    private static volatile boolean sCoreInited;

    public static boolean isTbsCoreInited() {
        return sCoreInited;
    }

    public static void preInit(Context context, PreInitCallback callback) {
        initX5Environment(context, callback);
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        // Both callbacks run inside this call, unlike X5's background initialization.
        sCoreInited = true;
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(true);
        }
    }
}

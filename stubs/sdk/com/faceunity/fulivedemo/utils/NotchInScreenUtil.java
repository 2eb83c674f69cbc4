/* Stand-in for the FaceUnity FULiveDemo NotchInScreenUtil (sample code, not served here): tells
 * whether the screen has a notch (a display cutout, API 28+). */
package com.faceunity.fulivedemo.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

public class NotchInScreenUtil {

    /** True when the activity's window reports a display cutout; false when it cannot tell yet. */
    public static boolean hasNotch(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || !(context instanceof Activity)) {
            return false;
        }
        View decor = ((Activity) context).getWindow().getDecorView();
        WindowInsets insets = decor.getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }
}

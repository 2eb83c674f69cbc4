/* Stand-in for MagicIndicator 1.7 (not served here): dp to px conversion. */
package net.lucode.hackware.magicindicator.buildins;

import android.content.Context;

public final class UIUtil {
    private UIUtil() {
    }

    public static int dip2px(Context context, double dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + (dpValue >= 0 ? 0.5 : -0.5));
    }
}

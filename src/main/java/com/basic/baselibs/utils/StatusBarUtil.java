package com.basic.baselibs.utils;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

/**
 * Status bar helpers for screens drawn under a translucent status bar.
 */
public class StatusBarUtil {

    /**
     * Moves the view's content below the status bar: adds the bar's height to its top padding
     * and, when it has a fixed height, to that height.
     */
    public static void setPaddingSmart(Context context, View view) {
        if (view == null) {
            return;
        }
        if (context == null) {
            context = view.getContext();
        }
        int statusBarHeight = getStatusBarHeight(context);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Only a fixed height (> 0) grows. MATCH_PARENT and WRAP_CONTENT are negative and stay as
        // they are; a wrapping view grows through the extra padding anyway.
        if (lp != null && lp.height > 0) {
            lp.height += statusBarHeight;
            view.setLayoutParams(lp);
        }
        // Adds to the current padding, so each call on the same view shifts its content down
        // again.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                view.getPaddingRight(), view.getPaddingBottom());
    }

    private static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            return resources.getDimensionPixelSize(id);
        }
        // Falls back to 24 dp when the system dimension is not found, e.g. density 3: 72 px.
        return (int) (24 * resources.getDisplayMetrics().density + 0.5f);
    }
}

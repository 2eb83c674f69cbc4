package com.belledex.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Keeps the input fields of a full-screen (translucent status bar) activity above the soft
 * keyboard: the content view is shrunk to the visible area while the keyboard is shown.
 */
public class SoftHideKeyBoardUtil {

    private final View mChildOfContent;
    private final ViewGroup.LayoutParams mLayoutParams;
    private int mUsableHeightPrevious;
    private final int mOriginalHeight;

    /**
     * The new instance is reachable only through the layout listener added below; the caller gets
     * nothing to keep or remove.
     */
    public static void assistActivity(Activity activity) {
        new SoftHideKeyBoardUtil(activity);
    }

    private SoftHideKeyBoardUtil(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        // If the content view has no child yet (called before setContentView), no listener is
        // added and the call has no effect.
        mLayoutParams = mChildOfContent == null ? null : mChildOfContent.getLayoutParams();
        mOriginalHeight = mLayoutParams == null ? ViewGroup.LayoutParams.MATCH_PARENT : mLayoutParams.height;
        if (mLayoutParams != null) {
            mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            possiblyResizeChildOfContent();
                        }
                    });
        }
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // An unchanged visible bottom is skipped, so the layout requested below does not resize
        // again; a zero or negative frame is ignored.
        if (usableHeightNow == mUsableHeightPrevious || usableHeightNow <= 0) {
            return;
        }
        int fullHeight = mChildOfContent.getRootView().getHeight();
        int keyboardHeight = fullHeight - usableHeightNow;
        // Root 2000 px, visible bottom 1200 px gives 800 px > 500 px, so the keyboard counts as
        // shown; a bottom of 1900 px (100 px) counts as hidden.
        if (keyboardHeight > fullHeight / 4) {
            // Keyboard shown.
            mLayoutParams.height = usableHeightNow;
        } else {
            // Restores the height read at construction, e.g. MATCH_PARENT.
            mLayoutParams.height = mOriginalHeight;
        }
        mChildOfContent.requestLayout();
        mUsableHeightPrevious = usableHeightNow;
    }

    /** Height from the window top down to the keyboard (the status bar is drawn over). */
    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return r.bottom;
    }
}

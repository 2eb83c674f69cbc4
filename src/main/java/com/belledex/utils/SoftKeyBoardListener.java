/*
 * Watches the activity's decor view on every global layout and compares the visible window frame
 * height with a stored baseline height. The first layout only records the baseline. After that, a
 * drop of more than MIN_KEYBOARD_HEIGHT calls keyBoardShow and a rise of more than it calls
 * keyBoardHide, each with the change in px, and the baseline then moves to the new height.
 * setListener is the only entry point: it builds the watcher and attaches the callback.
 */
package com.belledex.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Reports the soft keyboard showing and hiding, from the changes of the window's visible height.
 */
public class SoftKeyBoardListener {

    /** A visible-height change smaller than this (px) is not the keyboard. */
    private static final int MIN_KEYBOARD_HEIGHT = 200;

    private final View mRootView;
    /**
     * Baseline visible height, where 0 means not yet measured; it changes only on a reported show
     * or hide, so small changes keep being measured against the old value.
     */
    private int mRootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener mListener;

    private SoftKeyBoardListener(Activity activity) {
        mRootView = activity.getWindow().getDecorView();
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                mRootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                // The first layout pass gives the starting height, so nothing is reported yet.
                if (mRootViewVisibleHeight == 0) {
                    mRootViewVisibleHeight = visibleHeight;
                    return;
                }
                if (mRootViewVisibleHeight == visibleHeight) {
                    return;
                }
                // Example: baseline 1800 and visible 1000 give a difference of 800, which is more
                // than 200, so keyBoardShow(800) runs and the baseline becomes 1000; a later
                // height of 1800 gives keyBoardHide(800).
                if (mRootViewVisibleHeight - visibleHeight > MIN_KEYBOARD_HEIGHT) {
                    if (mListener != null) {
                        mListener.keyBoardShow(mRootViewVisibleHeight - visibleHeight);
                    }
                    // The baseline moves even when no listener is set, so later show and hide
                    // changes still pair up.
                    mRootViewVisibleHeight = visibleHeight;
                } else if (visibleHeight - mRootViewVisibleHeight > MIN_KEYBOARD_HEIGHT) {
                    if (mListener != null) {
                        mListener.keyBoardHide(visibleHeight - mRootViewVisibleHeight);
                    }
                    mRootViewVisibleHeight = visibleHeight;
                }
            }
        });
    }

    /**
     * Each call builds a new instance with its own layout listener on the decor view; the callback
     * is stored after that listener is registered.
     */
    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        SoftKeyBoardListener keyBoardListener = new SoftKeyBoardListener(activity);
        keyBoardListener.mListener = listener;
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}

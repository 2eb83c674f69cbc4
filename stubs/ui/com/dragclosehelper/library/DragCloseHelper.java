/* Stand-in for DragCloseHelper (not served here): fed the activity's touch events, it lets the user drag the
   child view down; the parent's background fades as it goes. Released past a quarter of the parent's
   height it reports dragClose(false) (no shared-element mode here) and finishes the activity; released
   earlier the view springs back (dragCancel). */
package com.dragclosehelper.library;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class DragCloseHelper {

    public interface DragCloseListener {
        /** Return true to leave this gesture alone (e.g. while the image is zoomed). */
        boolean intercept();

        void dragStart();

        void dragging(float percent);

        void dragCancel();

        void dragClose(boolean isShareElementMode);
    }

    private final Context mContext;
    private final int mTouchSlop;
    private View mParentView;
    private View mChildView;
    private DragCloseListener mListener;
    private float mDownX;
    private float mDownY;
    private boolean mDragging;

    public DragCloseHelper(Context context) {
        mContext = context;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDragCloseViews(View parentView, View childView) {
        mParentView = parentView;
        mChildView = childView;
    }

    public void setDragCloseListener(DragCloseListener listener) {
        mListener = listener;
    }

    /** Returns true when the event belongs to a drag and must not reach the views. */
    public boolean handleEvent(MotionEvent event) {
        if (mParentView == null || mChildView == null) {
            return false;
        }
        if (mListener != null && mListener.intercept()) {
            mDragging = false;
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                mDragging = false;
                return false;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (mDragging) {
                    reset();
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mDownX;
                float dy = event.getRawY() - mDownY;
                if (!mDragging && event.getPointerCount() == 1 && dy > mTouchSlop && dy > Math.abs(dx)) {
                    mDragging = true;
                    if (mListener != null) {
                        mListener.dragStart();
                    }
                }
                if (mDragging) {
                    float percent = Math.min(1f, Math.max(0f, dy / Math.max(1, mParentView.getHeight())));
                    mChildView.setTranslationX(dx);
                    mChildView.setTranslationY(Math.max(0f, dy));
                    // The view shrinks to half size at most: percent 1 gives scale 0.5. That floor
                    // is fixed here, while the library takes its minimum scale from setMinScale.
                    float scale = 1f - percent * 0.5f;
                    mChildView.setScaleX(scale);
                    mChildView.setScaleY(scale);
                    if (mParentView.getBackground() != null) {
                        mParentView.getBackground().mutate().setAlpha((int) (255 * (1f - percent)));
                    }
                    if (mListener != null) {
                        mListener.dragging(percent);
                    }
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mDragging) {
                    return false;
                }
                mDragging = false;
                float dragged = event.getRawY() - mDownY;
                // A close needs an upward release more than a quarter of the parent's height past
                // the down point; e.g. a 2000px parent needs over 500px. The library sets this
                // exit distance with setMaxExitY instead.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && dragged > mParentView.getHeight() / 4f) {
                    if (mListener != null) {
                        // This is always false here because the stub has no share-element mode;
                        // the library passes the mode set with setShareElementMode.
                        mListener.dragClose(false);
                    }
                    if (mContext instanceof Activity) {
                        ((Activity) mContext).finish();
                        ((Activity) mContext).overridePendingTransition(0, 0);
                    }
                } else {
                    reset();
                    if (mListener != null) {
                        mListener.dragCancel();
                    }
                }
                return true;
            default:
                return mDragging;
        }
    }

    private void reset() {
        mDragging = false;
        mChildView.animate().translationX(0f).translationY(0f).scaleX(1f).scaleY(1f).setDuration(200).start();
        if (mParentView.getBackground() != null) {
            mParentView.getBackground().mutate().setAlpha(255);
        }
    }
}

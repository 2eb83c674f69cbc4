/*
 * Turns raw touch events on a RecyclerView into item tap and long-press callbacks. The constructor
 * builds a gesture detector tied to the given RecyclerView, and each event that reaches the
 * listener is fed to it. The inner gesture listener maps the touch point to the child view under
 * it and calls the abstract onItemClick or onItemLongClick with that child's ViewHolder.
 */
package com.belledex.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

public abstract class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    private RecyclerView recyclerView;
    private GestureDetectorCompat mGestureDetector;

    public OnRecyclerItemClickListener(RecyclerView recycler) {
        recyclerView = recycler;
        mGestureDetector = new GestureDetectorCompat(recyclerView.getContext(),
                new ItemTouchHelperGestureListener());
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        mGestureDetector.onTouchEvent(e);
        // Returning false lets child views and scrolling still receive the events, while the
        // detector only observes them.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        // Runs only after interception has been claimed, which this listener never does.
        mGestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    /**
     * 单击
     * @param vh
     */
    public abstract void onItemClick(RecyclerView.ViewHolder vh);
    /**
     * 长按触发
     * @param vh
     */
    public abstract void onItemLongClick(RecyclerView.ViewHolder vh);

     private class ItemTouchHelperGestureListener extends GestureDetector.SimpleOnGestureListener {

         @Override
         public boolean onSingleTapUp(MotionEvent e) {
             // Null when the touch lands on no child, such as empty space or padding, so no
             // callback fires.
             View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
             if (childView != null) {
                 RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(childView);
                 onItemClick(vh);
             }
             return true;
         }

         @Override
         public void onLongPress(MotionEvent e) {
             View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
             if (childView != null) {
                 RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(childView);
                 onItemLongClick(vh);
             }
         }

     }
}

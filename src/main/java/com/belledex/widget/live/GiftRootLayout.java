/*
 * Routes incoming gifts to the GiftItemLayout children declared inside it in the layout. A gift
 * that matches a slot's current gift adds to that slot's count. Otherwise it takes the first idle
 * slot, or it waits in a FIFO queue. Each slot's hide callback drains the queue in order for as
 * long as a slot can take the next gift.
 */
package com.belledex.widget.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.belledex.data.entity.gift.GiftBean;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Gift banners over a chat or call: holds two {@link GiftItemLayout} children (firstItemLayout,
 * lastItemLayout) stacked vertically. A gift goes to a free slot; the same sender's same gift
 * counts up in its slot; when both slots are busy gifts wait and show as a slot frees up.
 */
public class GiftRootLayout extends LinearLayout {

    /**
     * Once 50 gifts are waiting, any further gift that finds no slot is dropped.
     */
    private static final int MAX_WAITING = 50;

    private final List<GiftItemLayout> mItems = new ArrayList<>();
    private final LinkedList<GiftBean> mWaiting = new LinkedList<>();

    public GiftRootLayout(Context context) {
        this(context, null);
    }

    public GiftRootLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftRootLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Slots are collected only from inflated children; a GiftItemLayout added later is never
        // tracked.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof GiftItemLayout) {
                GiftItemLayout item = (GiftItemLayout) child;
                item.setVisibility(INVISIBLE);
                item.setOnHidden(new Runnable() {
                    @Override
                    public void run() {
                        showWaiting();
                    }
                });
                mItems.add(item);
            }
        }
    }

    /**
     * The order of checks is: add to a matching slot, then take an idle slot, then queue the gift.
     */
    public void loadGift(GiftBean gift) {
        if (gift == null) {
            return;
        }
        for (GiftItemLayout item : mItems) {
            if (item.isShowingSame(gift)) {
                item.addCount(gift);
                return;
            }
        }
        for (GiftItemLayout item : mItems) {
            if (item.isIdle()) {
                item.show(gift);
                return;
            }
        }
        if (mWaiting.size() < MAX_WAITING) {
            mWaiting.add(gift);
        }
    }

    /**
     * Stops at the first waiting gift that cannot be placed, so gifts behind it never overtake it.
     */
    private void showWaiting() {
        while (!mWaiting.isEmpty()) {
            GiftBean next = mWaiting.peek();
            boolean placed = false;
            for (GiftItemLayout item : mItems) {
                if (item.isShowingSame(next)) {
                    item.addCount(next);
                    placed = true;
                    break;
                }
            }
            if (!placed) {
                for (GiftItemLayout item : mItems) {
                    if (item.isIdle()) {
                        item.show(next);
                        placed = true;
                        break;
                    }
                }
            }
            if (!placed) {
                return;
            }
            // The gift is removed from the queue only after a slot has taken it.
            mWaiting.poll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Waiting gifts are dropped when the layout leaves the window.
        mWaiting.clear();
    }
}

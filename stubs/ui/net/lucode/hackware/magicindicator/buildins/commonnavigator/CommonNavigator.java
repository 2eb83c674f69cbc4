/* Stand-in for MagicIndicator 1.7 (not served here): a horizontally scrolling row of the adapter's titles
   with the adapter's indicator beneath them. It marks the selected page's title, blends titles while the
   pager scrolls and keeps the selected title at scrollPivotX of its width. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private final HorizontalScrollView mScrollView;
    private final LinearLayout mTitleContainer;
    private final FrameLayout mIndicatorContainer;
    private CommonNavigatorAdapter mAdapter;
    private IPagerIndicator mIndicator;
    private final List<Rect> mPositions = new ArrayList<>();
    private float mScrollPivotX = 0.5f;
    private boolean mAttached;
    private int mCurrentIndex;
    private int mScrollState = ViewPager.SCROLL_STATE_IDLE;

    public CommonNavigator(Context context) {
        super(context);
        mScrollView = new HorizontalScrollView(context);
        mScrollView.setHorizontalScrollBarEnabled(false);
        FrameLayout content = new FrameLayout(context);
        mIndicatorContainer = new FrameLayout(context);
        mTitleContainer = new LinearLayout(context);
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        content.addView(mIndicatorContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        content.addView(mTitleContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mScrollView.addView(content, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mScrollView.setFillViewport(true);
        addView(mScrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public CommonNavigatorAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
        if (mAttached) {
            build();
        }
    }

    public void setScrollPivotX(float scrollPivotX) {
        mScrollPivotX = scrollPivotX;
    }

    public LinearLayout getTitleContainer() {
        return mTitleContainer;
    }

    private void build() {
        mTitleContainer.removeAllViews();
        mIndicatorContainer.removeAllViews();
        mIndicator = null;
        mPositions.clear();
        if (mAdapter == null) {
            return;
        }
        Context context = getContext();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            IPagerTitleView title = mAdapter.getTitleView(context, i);
            if (title instanceof View) {
                mTitleContainer.addView((View) title, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        mIndicator = mAdapter.getIndicator(context);
        if (mIndicator instanceof View) {
            mIndicatorContainer.addView((View) mIndicator, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mCurrentIndex = Math.max(0, Math.min(mCurrentIndex, mTitleContainer.getChildCount() - 1));
        dispatchSelected(mCurrentIndex);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mPositions.clear();
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View child = mTitleContainer.getChildAt(i);
            mPositions.add(new Rect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom()));
        }
        if (mIndicator != null) {
            mIndicator.onPositionDataProvide(mPositions);
        }
        scrollToward(mCurrentIndex, 0f);
    }

    /** Selected title gets onSelected + full enter, all others onDeselected + full leave. */
    private void dispatchSelected(int index) {
        int count = mTitleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = mTitleContainer.getChildAt(i);
            if (!(child instanceof IPagerTitleView)) {
                continue;
            }
            IPagerTitleView title = (IPagerTitleView) child;
            if (i == index) {
                title.onSelected(i, count);
                title.onEnter(i, count, 1f, false);
            } else {
                title.onDeselected(i, count);
                title.onLeave(i, count, 1f, false);
            }
        }
        if (mIndicator != null) {
            mIndicator.onPageSelected(index);
        }
    }

    private void scrollToward(int position, float offset) {
        if (mPositions.isEmpty() || position < 0 || position >= mPositions.size()) {
            return;
        }
        Rect current = mPositions.get(position);
        Rect next = mPositions.get(Math.min(position + 1, mPositions.size() - 1));
        float center = current.exactCenterX() + (next.exactCenterX() - current.exactCenterX()) * offset;
        // This stub always jumps with scrollTo, while the library's CommonNavigator scrolls
        // smoothly by default.
        mScrollView.scrollTo((int) (center - getWidth() * mScrollPivotX), 0);
    }

    @Override
    public void onAttachToMagicIndicator() {
        mAttached = true;
        build();
    }

    @Override
    public void onDetachFromMagicIndicator() {
        mAttached = false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int count = mTitleContainer.getChildCount();
        if (count == 0) {
            return;
        }
        if (positionOffset == 0f) {
            if (mScrollState == ViewPager.SCROLL_STATE_IDLE || position == mCurrentIndex) {
                dispatchSelected(position);
            }
        } else if (position >= 0 && position + 1 < count) {
            View leaving = mTitleContainer.getChildAt(position);
            View entering = mTitleContainer.getChildAt(position + 1);
            // leftToRight is passed as true whichever way the pager moves, while the library's
            // navigator works the direction out from successive scroll positions.
            if (leaving instanceof IPagerTitleView) {
                ((IPagerTitleView) leaving).onLeave(position, count, positionOffset, true);
            }
            if (entering instanceof IPagerTitleView) {
                ((IPagerTitleView) entering).onEnter(position + 1, count, positionOffset, true);
            }
        }
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        scrollToward(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        // The selected page is final here even while the pager still settles towards it.
        mCurrentIndex = position;
        dispatchSelected(position);
        scrollToward(position, 0f);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            dispatchSelected(mCurrentIndex);
            scrollToward(mCurrentIndex, 0f);
        }
        if (mIndicator != null) {
            mIndicator.onPageScrollStateChanged(state);
        }
    }
}

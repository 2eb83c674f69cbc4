/*
 * Lays out up to nine image URLs as square cells. A single image gets one large cell at two thirds
 * of the width, four images form a 2 x 2 grid, and any other count fills rows of three. setList
 * rebuilds one ImageView per URL, and measuring and layout derive the cell size and column count
 * from the child count. A tap reports the image's index to the listener.
 */
package com.belledex.widget.multiImageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.basic.baselibs.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture grid of a dynamic: up to nine images, one large square for a single image, 2 x 2 for
 * four, otherwise three to a row. Tapping an image reports its index.
 */
public class MultiImageView extends ViewGroup {

    private static final int MAX_COUNT = 9;

    private final List<String> mUrls = new ArrayList<>();
    private final int mGap;
    private OnItemClickListener mOnItemClickListener;

    public MultiImageView(Context context) {
        this(context, null);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The gap between cells is 4 dp, for example 12 px at density 3.
        mGap = (int) (4 * getResources().getDisplayMetrics().density);
    }

    /**
     * Takes at most the first nine URLs, treats null as an empty list, and replaces every child
     * view on each call.
     */
    public void setList(List<String> urls) {
        mUrls.clear();
        if (urls != null) {
            for (int i = 0; i < urls.size() && i < MAX_COUNT; i++) {
                mUrls.add(urls.get(i));
            }
        }
        removeAllViews();
        for (int i = 0; i < mUrls.size(); i++) {
            // Copied into a final local so each click listener reports its own index.
            final int index = i;
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, index);
                    }
                }
            });
            addView(iv);
            GlideUtils.loadImage(getContext(), iv, mUrls.get(i));
        }
        requestLayout();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Column count by number of images: 1 gives 1, 4 gives 2, and any other count gives 3.
     */
    private int columns() {
        int n = getChildCount();
        if (n == 1) {
            return 1;
        }
        return n == 4 ? 2 : 3;
    }

    /**
     * Two gaps are taken out before dividing by three, and the 2 x 2 case uses the same cell size,
     * so its images match a three-column grid. Width 300 px with a 12 px gap gives (300 - 24) / 3
     * = 92 px; a single image gets 200 px.
     */
    private int cellSize(int contentWidth) {
        if (getChildCount() == 1) {
            return contentWidth * 2 / 3;
        }
        return (contentWidth - 2 * mGap) / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int n = getChildCount();
        if (n == 0) {
            setMeasuredDimension(width, 0);
            return;
        }
        int contentWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int cell = cellSize(contentWidth);
        // Ceiling division gives the row count: 5 images in 3 columns give (5 + 2) / 3 = 2 rows.
        int rows = (n + columns() - 1) / columns();
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < n; i++) {
            getChildAt(i).measure(spec, spec);
        }
        // Two rows of 92 px with a 12 px gap give 196 px, plus the vertical padding.
        int height = rows * cell + (rows - 1) * mGap + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps the height inside the limit the parent imposed.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int n = getChildCount();
        if (n == 0) {
            return;
        }
        // The cell size is worked out again from the laid-out width, so it matches onMeasure when
        // the width has not changed.
        int cell = cellSize(Math.max(0, r - l - getPaddingLeft() - getPaddingRight()));
        int columns = columns();
        for (int i = 0; i < n; i++) {
            int row = i / columns;
            int column = i % columns;
            // Each column and row step is one cell plus one gap, starting at the padding.
            int left = getPaddingLeft() + column * (cell + mGap);
            int top = getPaddingTop() + row * (cell + mGap);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}

/* Stand-in for ShimmerRecyclerView 1.3 (not served here): a RecyclerView that can show grey placeholder rows
   (showShimmerAdapter) in place of its adapter until hideShimmerAdapter puts the adapter back. An adapter
   set while the placeholders show is kept for hideShimmerAdapter. */
package com.cooltechworks.views.shimmer;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ShimmerRecyclerView extends RecyclerView {
    private static final int PLACEHOLDER_COUNT = 5;

    private Adapter mActualAdapter;
    private boolean mShimmering;

    public ShimmerRecyclerView(Context context) {
        super(context);
    }

    public ShimmerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShimmerRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void showShimmerAdapter() {
        if (mShimmering) {
            return;
        }
        mActualAdapter = getAdapter();
        mShimmering = true;
        super.setAdapter(new PlaceholderAdapter());
    }

    public void hideShimmerAdapter() {
        if (!mShimmering) {
            return;
        }
        mShimmering = false;
        super.setAdapter(mActualAdapter);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mShimmering) {
            mActualAdapter = adapter;
        } else {
            super.setAdapter(adapter);
        }
    }

    /**
     * Each placeholder is a plain grey 72dp view with nothing bound and no animation, unlike the
     * library, which inflates its demo layout and runs a shimmer over it.
     */
    private class PlaceholderAdapter extends Adapter<ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            float density = parent.getResources().getDisplayMetrics().density;
            int size = (int) (72 * density);
            boolean horizontal = getLayoutManager() instanceof LinearLayoutManager
                    && ((LinearLayoutManager) getLayoutManager()).getOrientation() == LinearLayoutManager.HORIZONTAL;
            View row = new View(parent.getContext());
            row.setBackground(new ColorDrawable(0xFFE8E8E8));
            MarginLayoutParams lp = new LayoutParams(horizontal ? size : ViewGroup.LayoutParams.MATCH_PARENT, size);
            int margin = (int) (8 * density);
            lp.setMargins(margin, margin, margin, margin);
            row.setLayoutParams(lp);
            return new ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return PLACEHOLDER_COUNT;
        }
    }
}

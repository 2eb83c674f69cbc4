package com.belledex.widget.diveritem;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * GridLayoutManager for the image-picking grids. With a wrap_content RecyclerView it measures
 * all its rows (GridLayoutManager auto-measures), so the whole grid shows inside a scrolling page.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        // Vertical grid. spanCount is the number of columns.
        super(context, spanCount);
    }
}

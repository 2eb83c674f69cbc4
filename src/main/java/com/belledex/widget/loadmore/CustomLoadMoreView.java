/*
 * Points the adapter library's load-more footer at layout_custom_load_more and at the child views
 * used for its loading, failed and no-more states.
 */
package com.belledex.widget.loadmore;

import com.belledex.R;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

/**
 * The app's load-more footer: layout_custom_load_more with its loading, failed and no-more views.
 */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.layout_custom_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}

/*
 * Shows plain strings as tag rows, each written into the same title view.
 */
package com.belledex.ui.adapter;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.belledex.R;

public class FlowTagAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public FlowTagAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_title,item);
        ViewGroup.LayoutParams layoutParams = helper.getView(R.id.tv_title).getLayoutParams();
        // This applies only when the title view's params are FlexboxLayoutManager params. A flex
        // grow of 1 lets each tag stretch to share leftover space on its line; other params are
        // left untouched.
        if (layoutParams instanceof FlexboxLayoutManager.LayoutParams) {
            FlexboxLayoutManager.LayoutParams flexboxLayoutManagerLayoutParams= (FlexboxLayoutManager.LayoutParams) layoutParams;
            flexboxLayoutManagerLayoutParams.setFlexGrow(1.0f);
        }
    }
}

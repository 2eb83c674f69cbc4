package com.belledex.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belledex.R;
import com.belledex.data.local.SearchRecordManager;
import com.belledex.data.local.model.SearchRecord;

/**
 * Past search keywords, newest first. The delete icon removes that keyword from the stored history
 * and from the list.
 */
public class SearchHistoryAdapter extends BaseQuickAdapter<SearchRecord, BaseViewHolder> {

    public SearchHistoryAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(final BaseViewHolder helper, SearchRecord item) {
        helper.setText(R.id.tv_content, item.getKeyword());
        helper.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = helper.getAdapterPosition();
                if (position < 0 || position >= getData().size()) {
                    return;
                }
                SearchRecordManager.getInstance().deletePushInfo(getData().get(position));
                remove(position);
            }
        });
    }
}

/*
 * Shows each share target as a row with its icon resource and name, both taken from the ShareBean
 * list given at construction.
 */
package com.belledex.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belledex.R;
import com.belledex.data.entity.ShareBean;

import java.util.List;

public class CommonShareAdapter extends BaseQuickAdapter<ShareBean, BaseViewHolder> {

    public CommonShareAdapter(int layoutResId, @Nullable List<ShareBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareBean item) {
        helper.setImageResource(R.id.iv_platform_icon, item.getIcon());
        helper.setText(R.id.tv_platform_name, item.getName());

    }
}

/*
 * Binds each received gift to a row showing its image, loaded through GlideUtils, and its count
 * prefixed with "x", so a num of 3 shows as x3.
 */
package com.belledex.ui.adapter;

import android.widget.ImageView;

import com.basic.baselibs.glide.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belledex.R;
import com.belledex.app.App;
import com.belledex.data.entity.SendGift;

public class ReceiveGiftHorizontalAdapter extends BaseQuickAdapter<SendGift, BaseViewHolder> {

    public ReceiveGiftHorizontalAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SendGift item) {
        GlideUtils.loadImage(App.getContext(), (ImageView) helper.getView(R.id.iv_gift), item.getImgUrl());
        helper.setText(R.id.tv_count, "x" + item.getNum());

    }
}

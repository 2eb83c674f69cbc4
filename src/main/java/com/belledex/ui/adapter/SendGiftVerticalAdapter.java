package com.belledex.ui.adapter;

import android.widget.ImageView;

import com.basic.baselibs.glide.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belledex.R;
import com.belledex.app.App;
import com.belledex.data.entity.SendGiftListBean;

/**
 * Grid of gift kinds with their image, name and count.
 */
public class SendGiftVerticalAdapter extends BaseQuickAdapter<SendGiftListBean.GiftListBean, BaseViewHolder> {

    public SendGiftVerticalAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SendGiftListBean.GiftListBean item) {
        GlideUtils.loadImage(App.getContext(), (ImageView) helper.getView(R.id.iv_gift), item.getGiftImage());
        helper.setText(R.id.tv_gift_name, item.getGiftName());
        helper.setText(R.id.tv_count, "x" + item.getNum());
    }
}

/*
 * Binds each invited-user row with a masked nickname, a circular avatar loaded through Glide over
 * a circle placeholder drawable, and the registration time text shown as received.
 */
package com.belledex.ui.adapter;

import android.text.TextUtils;

import com.basic.baselibs.glide.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belledex.R;
import com.belledex.app.App;
import com.belledex.data.entity.InvitedListBean;

public class InviteShareAdapter extends BaseQuickAdapter<InvitedListBean.InvitedItem, BaseViewHolder> {
    public InviteShareAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, InvitedListBean.InvitedItem item) {
        // A null or empty nickname skips the name, so a recycled row keeps its old text; otherwise
        // "Alice" becomes "A***".
        if (!TextUtils.isEmpty(item.getNickName())) {
            helper.setText(R.id.tv_username, item.getNickName().substring(0, 1).concat("***"));//只显示第一位字
        }
        GlideUtils.loadCircleImage(App.getContext(), helper.getView(R.id.iv_avatar), item.getPhoto(), R.drawable.sp_circle_iv_bg);
        helper.setText(R.id.tv_register_time, item.getRegisterTime());
    }
}

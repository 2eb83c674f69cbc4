/*
 * Renders blocked users, each row showing a display name, gender icon, age, formatted block date
 * and circular avatar. The remove button only reports the row's position to the listener set
 * through setOnItemListener, so unblocking and removing the row from the list are left to the
 * host.
 */
package com.belledex.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import com.basic.baselibs.glide.GlideUtils;
import com.basic.baselibs.utils.DateUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belledex.R;
import com.belledex.app.App;
import com.belledex.data.entity.BlackList;
import com.belledex.data.local.RemarkDaoManager;
import com.belledex.utils.OnViewClickListener;

import java.util.Locale;

public class MyBlackListAdapter extends BaseQuickAdapter<BlackList.BlackListBean, BaseViewHolder> {
    private OnItemListener onItemListener;

    public MyBlackListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, BlackList.BlackListBean item) {
        // A non-empty remark stored locally for this customer id takes precedence over the server
        // nickname.
        String remark = RemarkDaoManager.getInstance().queryRemarkById(item.getCustomerId());
        if (TextUtils.isEmpty(remark)) {
            helper.setText(R.id.item_tv_name, item.getNickName());
        } else {
            helper.setText(R.id.item_tv_name, remark);//备注名
        }

        // Only the exact string "0" picks the female icon; any other value, such as "1" or an
        // empty string, shows the male icon.
        if (item.getSexType().equals("0")) {
            helper.setImageResource(R.id.item_ismale, R.drawable.ic_female);
        } else {
            helper.setImageResource(R.id.item_ismale, R.drawable.ic_male);
        }
        helper.setText(R.id.item_tv_age, item.getAge() + "岁");
        // The block time goes through DateUtils.getDay before being placed in the label, unlike
        // the follow and visit times in the sibling adapters, which are shown raw.
        helper.setText(R.id.tv_access_time, String.format(Locale.CHINA, "拉黑时间：%s", DateUtils.getDay(item.getBlackTime())));//拉黑时间
        GlideUtils.loadCircleImage(App.getContext(), helper.getView(R.id.item_iv_photo), item.getHeadUrl(), R.drawable.sp_circle_iv_bg);
        helper.setOnClickListener(R.id.item_remove_black, new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                if (onItemListener != null) {
                    // The position is read when the click happens rather than captured at bind
                    // time, so it still matches after rows above are removed; with no listener the
                    // click does nothing.
                    onItemListener.cancelBlack(helper.getAdapterPosition());
                }
            }
        });
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public interface OnItemListener {
        void cancelBlack(int position);
    }
}

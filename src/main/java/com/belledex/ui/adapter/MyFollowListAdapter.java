/*
 * Renders the users the current user follows: a display name (local remark first, then nickname),
 * gender icon, age, raw follow time and circular avatar. The follow button always reports
 * cancelFollow with the row's current position, and its label is never set here, so it comes from
 * the layout.
 */
package com.belledex.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import com.basic.baselibs.glide.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belledex.R;
import com.belledex.app.App;
import com.belledex.data.entity.MyFollows;
import com.belledex.data.local.RemarkDaoManager;
import com.belledex.utils.OnViewClickListener;

import java.util.Locale;

public class MyFollowListAdapter extends BaseQuickAdapter<MyFollows.FollowListBean, BaseViewHolder> {
    private OnItemListener onItemListener;

    public MyFollowListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyFollows.FollowListBean item) {
        // A local remark for the customer id, when non-empty, replaces the nickname.
        String remark = RemarkDaoManager.getInstance().queryRemarkById(item.getCustomerId());
        if (TextUtils.isEmpty(remark)) {
            helper.setText(R.id.item_tv_name, item.getNickName());
        } else {
            helper.setText(R.id.item_tv_name, remark);//备注名
        }
        // Only the string "0" selects the female icon; every other value shows the male icon.
        if (item.getSexType().equals("0")) {
            helper.setImageResource(R.id.item_ismale, R.drawable.ic_female);
        } else {
            helper.setImageResource(R.id.item_ismale, R.drawable.ic_male);
        }
        helper.setText(R.id.item_tv_age, item.getAge() + "岁");
        helper.setText(R.id.tv_access_time, String.format(Locale.CHINA, "关注时间：%s", item.getFollowTime()));//关注时间
        GlideUtils.loadCircleImage(App.getContext(), helper.getView(R.id.item_iv_photo), item.getHeadUrl(), R.drawable.sp_circle_iv_bg);
        // The handler is replaced on each bind so that a recycled row never reports the previous
        // item; a missing listener makes the click a no-op.
        helper.setOnClickListener(R.id.tv_follow, new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                if (onItemListener != null) {
                    onItemListener.cancelFollow(helper.getAdapterPosition());
                }
            }
        });
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public interface OnItemListener {
        void cancelFollow(int position);
    }
}

/*
 * Shows invite-ranking entries from the fourth place down, because setNewData drops the first
 * three entries before handing the list to the base adapter. Each row shows the rank, a masked
 * customer id, a placeholder avatar and the reward. The reward is hidden on fragment tabs 1 and 2,
 * except on the current user's own row.
 */
package com.belledex.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.basic.baselibs.glide.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belledex.R;
import com.belledex.app.App;
import com.belledex.data.entity.RankInviteBean;
import com.belledex.data.local.cache.UserCacheManager;
import com.belledex.ui.fragment.RankInvitePageFragment;

import java.util.ArrayList;
import java.util.List;

public class RankInvitePageAdapter extends BaseQuickAdapter<RankInviteBean.RankingListBean, BaseViewHolder> {


    public RankInvitePageAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void setNewData(@Nullable List<RankInviteBean.RankingListBean> data) {
        // Five entries give a list holding those at indexes 3 and 4; three or fewer entries, or
        // null, give an empty list.
        List<RankInviteBean.RankingListBean> mDatas = new ArrayList<>();

        if (data != null && data.size() > 0) {
            for (int i = 3; i < data.size(); i++) {
                mDatas.add(data.get(i));
            }
        }

        super.setNewData(mDatas);
    }


    @Override
    protected void convert(BaseViewHolder helper, RankInviteBean.RankingListBean datas) {


        helper.setText(R.id.tv_rank, "第" + String.valueOf(datas.getNo()) + "名");
        helper.setText(R.id.rank_tv_type, "邀请:");
        helper.setText(R.id.rank_account, datas.getReward());
        //圆形用户头像
        GlideUtils.loadCircleImage(App.getContext(), (ImageView) helper.getView(R.id.iv_photo), null, R.drawable.ic_avatar_placeholder);

        helper.setText(R.id.tv_customerId, maskStr(datas.getCustomerId()));

        //周榜  总榜年需要清除 去除 方法reward
        if (RankInvitePageFragment.currentTab == 1 || RankInvitePageFragment.currentTab == 2) {
            helper.setVisible(R.id.rank_tv_type, false);
            helper.setVisible(R.id.rank_account, false);
        } else {
            helper.setVisible(R.id.rank_tv_type, true);
            helper.setVisible(R.id.rank_account, true);
        }


        //自己的邀请奖励信息始终显示
        if (datas.getCustomerId().equals(UserCacheManager.getCurrentUserId())) {
            helper.setVisible(R.id.rank_tv_type, true);
            helper.setVisible(R.id.rank_account, true);
        }

    }

    /**
     * Keeps the first two and last two characters and replaces the rest with asterisks, so
     * "12345678" becomes "12****78". Strings of four characters or fewer come back unchanged, and
     * null or empty input is returned as is.
     */
    public String maskStr(String str) {
        if (!TextUtils.isEmpty(str)) {
            char[] chars = str.toCharArray();
            for (int i = 2; i < chars.length - 2; i++) {
                chars[i] = '*';
            }
            return String.valueOf(chars);
        }
        return str;
    }
}

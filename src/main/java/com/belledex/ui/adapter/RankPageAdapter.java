/*
 * Shows leaderboard entries from the fourth place down: setNewData drops the first three entries.
 * Each row shows the rank, a local remark name or the nickname, age, signature, avatar, gender
 * styling and a score. rankType, set by the owner, chooses the score's label and format, and
 * scores below 1 hide the score views.
 */
package com.belledex.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.basic.baselibs.glide.GlideUtils;
import com.basic.baselibs.utils.StringFormat;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belledex.R;
import com.belledex.app.App;
import com.belledex.data.entity.RankBean;
import com.belledex.data.local.RemarkDaoManager;

import java.util.ArrayList;
import java.util.List;

public class RankPageAdapter extends BaseQuickAdapter<RankBean.ListBean, BaseViewHolder> {

    /**
     * Read in convert, so a change affects only rows bound afterwards. Values other than 1 to 4
     * leave the label and score text untouched.
     */
    private int rankType;

    public int getRankType() {
        return rankType;
    }

    public void setRankType(int rankType) {
        this.rankType = rankType;
    }

    public RankPageAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void setNewData(@Nullable List<RankBean.ListBean> data) {
        // With six entries, only those at indexes 3, 4 and 5 are shown; null, or three or fewer
        // entries, give an empty list.
        List<RankBean.ListBean> mDatas = new ArrayList<>();

        if (data != null && data.size() > 0) {
            for (int i = 3; i < data.size(); i++) {
                mDatas.add(data.get(i));
            }
        }

        super.setNewData(mDatas);
    }


    @Override
    protected void convert(BaseViewHolder helper, RankBean.ListBean datas) {


        helper.setText(R.id.tv_rank, "第" + String.valueOf(datas.getRanking()) + "名");

        // A non-empty remark stored locally for this customer replaces the nickname.
        String queryNickName = RemarkDaoManager.getInstance().queryRemarkById(datas.getCustomerId());
        if (TextUtils.isEmpty(queryNickName)) {
            helper.setText(R.id.rank_name, datas.getNickName());
        } else {
            helper.setText(R.id.rank_name, queryNickName);
        }

        helper.setText(R.id.rank_age, String.valueOf(datas.getAge()));


        // An empty signature shows a fixed placeholder sentence.
        helper.setText(R.id.rank_sign, TextUtils.isEmpty(datas.getSignature()) ? "这个人太懒了,什么也没留下..." : datas.getSignature());


        // Both branches load the same avatar. Sex 0 picks the female icon and age color; any other
        // value picks the male ones.
        if (datas.getSex() == 0) {
            //圆形用户头像
            GlideUtils.loadCircleImage(App.getContext(), (ImageView) helper.getView(R.id.iv_photo), datas.getPhoto(), R.drawable.sp_circle_iv_bg);

            helper.setImageResource(R.id.rank_gender, R.drawable.ic_female);
            helper.setTextColor(R.id.rank_age, ContextCompat.getColor(App.getContext(), R.color.age_girl_tv));
        } else {
            //圆形用户头像
            GlideUtils.loadCircleImage(App.getContext(), (ImageView) helper.getView(R.id.iv_photo), datas.getPhoto(), R.drawable.sp_circle_iv_bg);

            helper.setImageResource(R.id.rank_gender, R.drawable.ic_male);
            helper.setTextColor(R.id.rank_age, ContextCompat.getColor(App.getContext(), R.color.age_boy_tv));
        }

        // Type 1 formats the value with subZeroAndDot plus a unit suffix. Types 2 to 4 share
        // doubleFormatForW and differ only in their label.
        switch (rankType) {
            case 1://盾牌数
                helper.setText(R.id.rank_tv_type, "守护符数量:");
                helper.setText(R.id.rank_account, StringFormat.subZeroAndDot(datas.getCoin()) + "个");
                break;
            case 2: //礼物数
                helper.setText(R.id.rank_tv_type, "礼物总值:");
                helper.setText(R.id.rank_account, StringFormat.doubleFormatForW(datas.getCoin()));
                break;
            case 3://消耗聊币
                helper.setText(R.id.rank_tv_type, "消费聊币:");
                helper.setText(R.id.rank_account, StringFormat.doubleFormatForW(datas.getCoin()));
                break;
            case 4://累充数
                helper.setText(R.id.rank_tv_type, "聊币总额:");
                helper.setText(R.id.rank_account, StringFormat.doubleFormatForW(datas.getCoin()));

                break;
        }

        //数值不足1时隐藏
        if (datas.getCoin() == 0f || datas.getCoin() == 0d || datas.getCoin() < 1.0d) {
            helper.setVisible(R.id.rank_tv_type, false);
            helper.setVisible(R.id.rank_account, false);
        } else {
            helper.setVisible(R.id.rank_tv_type, true);
            helper.setVisible(R.id.rank_account, true);
        }

    }
}

package com.belledex.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.basic.baselibs.glide.GlideApp;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belledex.R;
import com.belledex.data.entity.HomeData;
import com.belledex.data.local.RemarkDaoManager;

/**
 * Binds the video-chat user lists (recommend, hot, new, follow): photo, display name,
 * sex-coloured age badge, price per minute and an online dot.
 */
public class RecommendListAdapter extends BaseQuickAdapter<HomeData.HomeDataDtosBean, BaseViewHolder> {
    public RecommendListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeData.HomeDataDtosBean item) {
        ImageView iv = helper.getView(R.id.iv_photo);
        GlideApp.with(mContext)
                .asBitmap()
                .format(DecodeFormat.PREFER_RGB_565)
                .load(item.getPhoto())
                .transition(new BitmapTransitionOptions().crossFade())
                .thumbnail(0.3f)
                .into(iv);

        // A local remark for this user replaces the server nickname.
        String remark = RemarkDaoManager.getInstance().queryRemarkById(item.getCustomerId());
        helper.setText(R.id.tv_nick_name, TextUtils.isEmpty(remark) ? item.getNickName() : remark);

        // Sex 0 is female.
        helper.setBackgroundRes(R.id.tv_age, item.getSex() == 0 ? R.drawable.shape_nl_female_bg : R.drawable.shape_nl_male_bg);
        helper.setText(R.id.tv_age, item.getAge() + "岁");

        helper.setGone(R.id.tv_call_rate, true);
        helper.setText(R.id.tv_call_rate, item.getVideoCollectFees() + "聊币/分钟");

        // onLine 1 = online; the dot is hidden for offline users.
        helper.setGone(R.id.iv_status, item.getOnLine() == 1);
    }
}

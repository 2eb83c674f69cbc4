/*
 * Shows a guardian ranking in which each row gets a rank label from its adapter position. When the
 * nested profile object is present, the row also shows a display name, age, signature,
 * gender-specific avatar placeholder, icon and age color, and a guardian-token count. If that
 * object is null, only the rank is set.
 */
package com.belledex.ui.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.basic.baselibs.glide.GlideUtils;
import com.basic.baselibs.utils.StringFormat;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belledex.R;
import com.belledex.app.App;
import com.belledex.data.entity.BeWatchListBean;
import com.belledex.data.local.RemarkDaoManager;

import java.util.List;

public class MyGuardianAdapter extends BaseQuickAdapter<BeWatchListBean.BeWatchDtoListBean, BaseViewHolder> {
    public MyGuardianAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Forwards to the base setNewData unchanged.
     */
    @Override
    public void setNewData(@Nullable List<BeWatchListBean.BeWatchDtoListBean> data) {
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BeWatchListBean.BeWatchDtoListBean item) {
        // The rank comes from the adapter position plus one, so position 0 shows rank 1 and
        // position 4 shows rank 5.
        helper.setText(R.id.tv_rank, "第".concat("" + (helper.getAdapterPosition() + 1)).concat("名"));
        BeWatchListBean.BeWatchDtoListBean.CustomerCommonViewDtoBeanX dto = item.getCustomerCommonViewDto();
        // With a null profile everything except the rank is skipped, and a recycled row keeps the
        // previous user's name, avatar and count.
        if (dto != null) {
            // A non-empty local remark for this customer id is shown instead of the nickname.
            String remark = RemarkDaoManager.getInstance().queryRemarkById(dto.getCustomerId());
            if (TextUtils.isEmpty(remark)) {
                helper.setText(R.id.rank_name, dto.getNickName());
            } else {
                helper.setText(R.id.rank_name, remark);//备注名
            }
            helper.setText(R.id.rank_age, String.valueOf(dto.getAge()));


            String signature = dto.getSignature();
            // A null or empty signature is replaced with fixed placeholder text so that the line
            // is never blank.
            if (TextUtils.isEmpty(signature)) {
                helper.setText(R.id.rank_sign, "这个人太懒了,什么也没留下...");
            } else {
                helper.setText(R.id.rank_sign, dto.getSignature());
            }
            // Sex 0 selects the female avatar placeholder, icon and age color; every other value
            // selects the male set, so an unknown sex still gets a full styling.
            if (dto.getSex() == 0) {
                GlideUtils.loadCircleImage(App.getContext(), helper.getView(R.id.iv_photo), dto.getPhoto(), R.drawable.ic_default_avatar_female);
                helper.setImageResource(R.id.rank_gender, R.drawable.ic_female);
                helper.setTextColor(R.id.rank_age, ContextCompat.getColor(App.getContext(), R.color.age_girl_tv));
            } else {
                GlideUtils.loadCircleImage(App.getContext(), helper.getView(R.id.iv_photo), dto.getPhoto(), R.drawable.ic_default_avatar_male);
                helper.setImageResource(R.id.rank_gender, R.drawable.ic_male);
                helper.setTextColor(R.id.rank_age, ContextCompat.getColor(App.getContext(), R.color.age_boy_tv));
            }
            helper.setText(R.id.rank_tv_type, "守护符数量:");
            // The watch count is formatted by StringFormat.subZeroAndDot, and a unit suffix is
            // then appended.
            helper.setText(R.id.rank_account, StringFormat.subZeroAndDot(item.getWatchNum()).concat("个"));
        }
    }

}

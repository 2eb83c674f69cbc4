/*
 * Renders activity notifications about the user's posts: a post cover, the actor's name (local
 * remark or nickname), the actor's avatar and a relative time. The operation type switches between
 * showing the reply text and the like view. A null item leaves the row unbound.
 */
package com.belledex.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.basic.baselibs.glide.GlideApp;
import com.basic.baselibs.glide.GlideUtils;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belledex.R;
import com.belledex.app.App;
import com.belledex.data.entity.NewDynamicBean;
import com.belledex.data.local.RemarkDaoManager;
import com.belledex.utils.DynamicDateUtils;

import java.text.ParseException;

public class MyNewDynamicAdapter extends BaseQuickAdapter<NewDynamicBean.DynamicNewsItemDtoListBean, BaseViewHolder> {
    public MyNewDynamicAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewDynamicBean.DynamicNewsItemDtoListBean item) {
        if (item != null) {
            item.getDynamicType();
            int dynamicOperateType = item.getDynamicOperateType();
            String url = item.getDynamicImage();
            // The numeric customer id is turned into a string because the remark lookup is keyed
            // by string ids.
            String remark = RemarkDaoManager.getInstance().queryRemarkById(String.valueOf(item.getCustomerId()));

            ImageView ivCover = helper.getView(R.id.iv_dynamic_cover);
            // The cover loads with a cross-fade and no placeholder, so a recycled row can show the
            // old cover until the new one arrives.
            GlideApp.with(App.getContext()).load(url).transition(new DrawableTransitionOptions().crossFade()).into(ivCover);

            if (TextUtils.isEmpty(remark)) {
                helper.setText(R.id.tv_nickname, item.getNickName());
            } else {
                helper.setText(R.id.tv_nickname, remark);
            }
            GlideUtils.loadCircleImage(App.getContext(), helper.getView(R.id.item_iv_photo), item.getPhoto(), R.drawable.sp_circle_iv_bg);

            //根据操作类型切换回复内容和喜欢视图
            if (dynamicOperateType == 1) {
                // In this BaseViewHolder the boolean passed to setGone is the visible flag. Type 1
                // shows the reply text and hides the like view, type 2 does the reverse, and any
                // other type changes neither, so a recycled row keeps its previous visibility.
                helper.setGone(R.id.tv_reviewContent, true);
                helper.setText(R.id.tv_reviewContent, item.getReviewContent());
                helper.setGone(R.id.rl_like_view, false);
            } else if (dynamicOperateType == 2) {
                helper.setGone(R.id.rl_like_view, true);
                helper.setGone(R.id.tv_reviewContent, false);
            }
            try {
                // If DynamicDateUtils cannot parse the review time, the stack trace is printed and
                // the time text is left as it was, so the bind goes on without failing.
                helper.setText(R.id.tv_addTime, DynamicDateUtils.getCircleToDate(item.getReviewTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

    }
}

/*
 * Binds user search results to list rows. For each row it loads the photo as a bitmap sized to the
 * image view and shows a locally stored remark in place of the nickname when one exists. It then
 * styles the age badge by sex, hides the call-rate label and marks the status icon selected. Each
 * conditional branch writes its view on every bind, so a recycled row does not keep another user's
 * values.
 */
package com.belledex.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.basic.baselibs.glide.GlideApp;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belledex.R;
import com.belledex.data.entity.NanshenBean;
import com.belledex.data.local.RemarkDaoManager;

public class BoyListAdapter extends BaseQuickAdapter<NanshenBean.SearchFriendsDtosBean, BaseViewHolder> {
    public BoyListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, NanshenBean.SearchFriendsDtosBean item) {
        ImageView iv = helper.getView(R.id.iv_photo);
        // Override asks Glide for a bitmap at the image view's width and height as they stand at
        // bind time. The fade-in and the reduced-size thumbnail both apply to this request.
        GlideApp.with(mContext)
                                .asBitmap()
                                .format(DecodeFormat.PREFER_RGB_565)//RGB_565解码，不保留透明度
                                .load(item.getPhoto())
                                .transition(new BitmapTransitionOptions().crossFade())
                                .thumbnail(0.3f)//先加载原图30%大小的缩略图
                                .override(iv.getWidth(), iv.getHeight())
                                .into(iv);
        // A non-empty remark from the local store wins. A null or empty result falls back to the
        // nickname sent with the search result.
        String nicknameById = RemarkDaoManager.getInstance().queryRemarkById(item.getCustomerId());
        if (TextUtils.isEmpty(nicknameById)) {
            helper.setText(R.id.tv_nick_name, item.getNickName());
        } else {
            helper.setText(R.id.tv_nick_name, nicknameById);
        }

        // Sex 0 gets the female badge background, and every other value, including unknown codes,
        // gets the male one.
        if (item.getSex() == 0) {
            helper.setBackgroundRes(R.id.tv_age, R.drawable.shape_nl_female_bg);
        } else {
            helper.setBackgroundRes(R.id.tv_age, R.drawable.shape_nl_male_bg);
        }

        //这里把打电话设置为gone
        helper.setGone(R.id.tv_call_rate, false);

        helper.setText(R.id.tv_age, item.getAge() + "岁");

        // Every row's status icon is put in the selected state, whatever the item holds.
        ImageView ivStatus = helper.getView(R.id.iv_status);
        ivStatus.setSelected(true);
    }
}

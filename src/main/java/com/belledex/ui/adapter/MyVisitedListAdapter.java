/*
 * Binds visitor records to list rows, preferring a locally stored remark name over the visitor's
 * nickname. It then sets the gender icon, age, a relative access time and a circular avatar.
 */
package com.belledex.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.basic.baselibs.glide.GlideUtils;
import com.basic.baselibs.utils.DateUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belledex.R;
import com.belledex.app.App;
import com.belledex.data.entity.VisitedListBean;
import com.belledex.data.local.RemarkDaoManager;
import com.belledex.utils.DynamicDateUtils;

import java.text.ParseException;

public class MyVisitedListAdapter extends BaseQuickAdapter<VisitedListBean.ListBean, BaseViewHolder> {

    public MyVisitedListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, VisitedListBean.ListBean datas) {

        // The local remark lookup runs on every bind. An empty or missing remark falls back to the
        // server nickname.
        String queryNickName = RemarkDaoManager.getInstance().queryRemarkById(datas.getCustomerId());
        if (TextUtils.isEmpty(queryNickName)) {
            helper.setText(R.id.item_tv_name, datas.getNickName());
        } else {
            helper.setText(R.id.item_tv_name, queryNickName);
        }


        // Sex 0 shows the female icon; any other value shows the male icon.
        if (datas.getSex()==0) {
            helper.setImageResource(R.id.item_ismale, R.drawable.ic_female);
        } else {
            helper.setImageResource(R.id.item_ismale, R.drawable.ic_male);
        }
        helper.setText(R.id.item_tv_age, datas.getAge() + "岁");
        // The date string is parsed to a time and turned into display text. If parsing throws
        // ParseException, the stack trace is printed and the access-time view keeps whatever text
        // it had before.
        try {
            helper.setText(R.id.tv_access_time, DynamicDateUtils.getCircleToDate(DateUtils.stringToTime(datas.getDate())));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        //圆形用户头像
        GlideUtils.loadCircleImage(App.getContext(), (ImageView) helper.getView(R.id.item_iv_photo), datas.getPhoto(), R.drawable.sp_circle_iv_bg);


    }

}

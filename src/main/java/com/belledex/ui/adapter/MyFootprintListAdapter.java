/*
 * Renders visitor footprint rows with a name (local remark or nickname), gender icon, age, visit
 * date and circular avatar. It wires no clicks, so any item tap handling comes from the base
 * adapter's item listeners.
 */
package com.belledex.ui.adapter;

import android.text.TextUtils;

import com.basic.baselibs.glide.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belledex.R;
import com.belledex.app.App;
import com.belledex.data.entity.FootPrintBean;
import com.belledex.data.local.RemarkDaoManager;

import java.util.Locale;

public class MyFootprintListAdapter extends BaseQuickAdapter<FootPrintBean.ListBean, BaseViewHolder> {
    public MyFootprintListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, FootPrintBean.ListBean item) {
        // A non-empty remark saved locally for this customer overrides the nickname.
        String remark = RemarkDaoManager.getInstance().queryRemarkById(item.getCustomerId());
        if (TextUtils.isEmpty(remark)) {
            helper.setText(R.id.item_tv_name, item.getNickName());
        } else {
            helper.setText(R.id.item_tv_name, remark);//备注名
        }
        // Sex is numeric here, unlike the string codes in the other lists: 0 shows the female icon
        // and any other number the male icon.
        if (item.getSex() == 0) {
            helper.setImageResource(R.id.item_ismale, R.drawable.ic_female);
        } else {
            helper.setImageResource(R.id.item_ismale, R.drawable.ic_male);
        }
        helper.setText(R.id.item_tv_age, item.getAge() + "岁");
        // The visit date is inserted as received, with no date formatting.
        helper.setText(R.id.tv_access_time, String.format(Locale.CHINA, "访问时间：%s", item.getDate()));//访问时间
        GlideUtils.loadCircleImage(App.getContext(), helper.getView(R.id.item_iv_photo), item.getPhoto(), R.drawable.sp_circle_iv_bg);
    }
}

/*
 * Binds each customer remark record to a list row: nickname with a label prefix, remark text,
 * gender icon, age, a day string from the remark time and a circular avatar. A per-row remove
 * button forwards to an OnItemListener set by the owner, and the owner does the actual removal.
 */
package com.belledex.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.basic.baselibs.glide.GlideUtils;
import com.basic.baselibs.utils.DateUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belledex.R;
import com.belledex.app.App;
import com.belledex.data.entity.RemarkList;
import com.belledex.utils.OnViewClickListener;

public class MyRemarkListAdapter extends BaseQuickAdapter<RemarkList.CustomerRemarkListBean, BaseViewHolder> {

    private OnItemListener onItemListener;

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public MyRemarkListAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(final BaseViewHolder helper, RemarkList.CustomerRemarkListBean datas) {
        helper.setText(R.id.item_tv_nickname, "昵称：" + datas.getNickName());
        helper.setText(R.id.item_tv_mark, datas.getRemark());
        // A sex type of "0" shows the female icon; any other value, including an empty string,
        // shows the male icon.
        if (datas.getSexType().equals("0")) {
            helper.setImageResource(R.id.item_list_ismale, R.drawable.ic_female);
        } else {
            helper.setImageResource(R.id.item_list_ismale, R.drawable.ic_male);
        }
        helper.setText(R.id.item_tv_age, datas.getAge() + "岁");
        helper.setText(R.id.item_tv_mark_time, DateUtils.getDay(datas.getRemarkTime()));

        //圆形用户头像
        GlideUtils.loadCircleImage(App.getContext(), (ImageView) helper.getView(R.id.item_iv_photo), datas.getHearUrl(), R.drawable.sp_circle_iv_bg);


        helper.setOnClickListener(R.id.item_remove_mark, new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (onItemListener != null) {
                    // The position is read when the button is clicked, not when the row is bound,
                    // so it reflects rows inserted or removed above in the meantime. Clicks do
                    // nothing while no listener is set.
                    onItemListener.removeRemark(helper.getAdapterPosition());
                }
            }
        });

    }



    /**
     * Implemented by the owner to delete the record at the given adapter position.
     */
    public interface OnItemListener {
        void removeRemark(int position);
    }
}

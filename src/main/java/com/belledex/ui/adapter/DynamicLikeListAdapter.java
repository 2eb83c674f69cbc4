/*
 * Lists the users who liked a post, with the time of each like. When the liker's profile is
 * present, the row gets the name, a sex icon with a matching age colour, the age with a suffix,
 * and a circular avatar. The time is written on every row.
 */
package com.belledex.ui.adapter;

import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.basic.baselibs.glide.GlideUtils;
import com.basic.baselibs.utils.DateUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belledex.R;
import com.belledex.app.App;
import com.belledex.data.entity.CustomerInfoDtoLike;
import com.belledex.data.entity.DynamicLikeItems;

import java.util.Locale;

public class DynamicLikeListAdapter extends BaseQuickAdapter<DynamicLikeItems, BaseViewHolder> {
    public DynamicLikeListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicLikeItems item) {
        // A null profile skips the name, age, sex icon and avatar, so only the access time is set.
        if (item.getCustomerInfoDtoLike() != null) {
            CustomerInfoDtoLike dto = item.getCustomerInfoDtoLike();

            helper.setText(R.id.item_tv_name, dto.getNickName());
            if (dto.getSex() == 0) {
                helper.setImageResource(R.id.item_ismale, R.drawable.ic_female);
                helper.setTextColor(R.id.item_tv_age, ContextCompat.getColor(mContext, R.color.age_girl_tv));
            } else {
                helper.setImageResource(R.id.item_ismale, R.drawable.ic_male);
                helper.setTextColor(R.id.item_tv_age, ContextCompat.getColor(mContext, R.color.age_boy_tv));
            }
            helper.setText(R.id.item_tv_age, String.valueOf(dto.getAge()) + "岁");

            // The avatar is loaded with the application context from App rather than the adapter's
            // context, with a circular background drawable as placeholder.
            GlideUtils.loadCircleImage(App.getContext(), (ImageView) helper.getView(R.id.item_iv_photo), dto.getPhoto(), R.drawable.sp_circle_iv_bg);
        }
        // Formatting with "%s" passes the date string through unchanged, so the locale argument
        // has no effect on a plain string.
        helper.setText(R.id.tv_access_time, String.format(Locale.CHINA, "%s", DateUtils.getMillon(item.getCreatedDate()))
        );
    }
}

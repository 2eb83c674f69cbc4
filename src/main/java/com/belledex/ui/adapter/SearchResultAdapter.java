package com.belledex.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.basic.baselibs.glide.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belledex.R;
import com.belledex.app.App;
import com.belledex.data.entity.SearchResult;
import com.belledex.data.local.RemarkDaoManager;

/**
 * Users found by a search: round photo, display name, sex icon, age and user number.
 */
public class SearchResultAdapter extends BaseQuickAdapter<SearchResult.SearchFriendsDtosBean, BaseViewHolder> {

    public SearchResultAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchResult.SearchFriendsDtosBean item) {
        String remark = RemarkDaoManager.getInstance().queryRemarkById(item.getCustomerId());
        helper.setText(R.id.item_tv_name, TextUtils.isEmpty(remark) ? item.getNickName() : remark);
        helper.setImageResource(R.id.item_ismale, item.getSex() == 0 ? R.drawable.ic_female : R.drawable.ic_male);
        helper.setText(R.id.item_tv_age, item.getAge() + "岁");
        helper.setText(R.id.tv_custom_id, "伊言号：" + item.getCustomerId());
        GlideUtils.loadCircleImage(App.getContext(), (ImageView) helper.getView(R.id.item_iv_photo), item.getPhoto(), R.drawable.sp_circle_iv_bg);
    }
}

package com.belledex.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.basic.baselibs.glide.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belledex.R;
import com.belledex.data.entity.RecommendUser;
import com.belledex.data.local.RemarkDaoManager;

/**
 * The recommended-users strip on the home page: round avatar, name and a follow button. A tap on
 * the item opens the user's page and the button follows, both through
 * {@link OnClickFollowListener}.
 */
public class RecommendUserAdapter extends BaseQuickAdapter<RecommendUser.RecommendAnchorListBean, BaseViewHolder> {

    private OnClickFollowListener onClickFollowListener;

    public RecommendUserAdapter(int layoutResId) {
        super(layoutResId);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (onClickFollowListener != null) {
                    onClickFollowListener.onRecommendItem(position);
                }
            }
        });
    }

    @Override
    protected void convert(final BaseViewHolder helper, RecommendUser.RecommendAnchorListBean item) {
        GlideUtils.loadCircleImage(mContext, (ImageView) helper.getView(R.id.iv_avatar), item.getHeadUrl(), R.drawable.sp_circle_iv_bg);
        String remark = RemarkDaoManager.getInstance().queryRemarkById(item.getCustomerId());
        helper.setText(R.id.tv_nickname, TextUtils.isEmpty(remark) ? item.getNickName() : remark);

        helper.setOnClickListener(R.id.tv_follow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = helper.getAdapterPosition();
                if (onClickFollowListener != null && position >= 0) {
                    onClickFollowListener.addRecommendFollow(position);
                }
            }
        });
    }

    public void setOnClickFollowListener(OnClickFollowListener onClickFollowListener) {
        this.onClickFollowListener = onClickFollowListener;
    }

    public interface OnClickFollowListener {
        void addRecommendFollow(int position);

        void onRecommendItem(int position);
    }
}

/*
 * Binds the comments on a post and routes taps on them to one listener. Each row shows the
 * commenter's circular avatar and name, the time and the text. Replies also show a reply marker
 * and the name of the user being answered. Click handlers are attached on every bind and look up
 * the listener only when tapped, so the listener may be set after the list is bound. Handlers pass
 * the row position, not the item, and the receiver looks the comment up itself.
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
import com.belledex.data.entity.DynamicInfo.DynamicItemDtoBean.DynamicReviewsBean.CustomerInfoBean;
import com.belledex.data.entity.DynamicReviews;
import com.belledex.data.entity.InteractiveCustomerInfo;
import com.belledex.utils.OnViewClickListener;

import java.util.Locale;

public class DynamicReviewListAdapter extends BaseQuickAdapter<DynamicReviews, BaseViewHolder> {
    public DynamicReviewListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicReviews item) {

        CustomerInfoBean customerInfo = item.getCustomerInfo();
        if (customerInfo != null) {
            GlideUtils.loadCircleImage(App.getContext(), (ImageView) helper.getView(R.id.item_iv_photo),customerInfo.getPhoto(), R.drawable.sp_circle_iv_bg);
            helper.setText(R.id.tv_nickname,customerInfo.getNickName());
        }

        // The parent nickname text is filled whenever that user is present, but whether it is seen
        // depends only on parentId below.
        InteractiveCustomerInfo interactiveCustomerInfo = item.getInteractiveCustomerInfo();
        if (interactiveCustomerInfo != null){
            helper.setText(R.id.tv_parent_nickname,interactiveCustomerInfo.getNickName());
        }
        // A nonzero parentId marks a reply, so the reply marker and parent name are shown. A
        // parentId of 0 marks a top-level comment and hides both.
        if (item.getParentId() != 0) {
            helper.setGone(R.id.tv_reply_text,true);
            helper.setGone(R.id.tv_parent_nickname,true);
        } else {
            helper.setGone(R.id.tv_reply_text,false);
            helper.setGone(R.id.tv_parent_nickname,false);
        }
        helper.setText(R.id.tv_addTime, String.format(Locale.CHINA, "%s", DateUtils.getMillon(item.getCreatedDate())));
        helper.setText(R.id.tv_reply_content,item.getReviewText());
        // The reply button reports getLayoutPosition, the position as currently drawn. The other
        // handlers use getAdapterPosition, which reflects pending data changes, so the two can
        // differ during an animated update.
        helper.setOnClickListener(R.id.iv_reply, new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (onItemCommentClickListener!=null) {
                    onItemCommentClickListener.onClickComment(helper.getLayoutPosition());
                }
            }
        });
        // Tapping the avatar and tapping the commenter's nickname both report onClickReplyName, so
        // the receiver cannot tell these two taps apart.
        helper.setOnClickListener(R.id.item_iv_photo, new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (onItemCommentClickListener!=null) {
                    onItemCommentClickListener.onClickReplyName(helper.getAdapterPosition());
                }
            }
        });
        helper.setOnClickListener(R.id.tv_parent_nickname, new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (onItemCommentClickListener!=null) {
                    onItemCommentClickListener.onClickParentName(helper.getAdapterPosition());
                }
            }
        });
        helper.setOnClickListener(R.id.tv_nickname, new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (onItemCommentClickListener!=null) {
                    onItemCommentClickListener.onClickReplyName(helper.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Holds a single listener; while it is null, taps on any comment view do nothing.
     */
    private OnItemCommentClickListener onItemCommentClickListener;

    public void setOnItemCommentClickListener(OnItemCommentClickListener onItemCommentClickListener) {
        this.onItemCommentClickListener = onItemCommentClickListener;
    }

    /**
     * Callbacks for comment taps; each receives the row position in this adapter's data, taken at
     * tap time.
     */
    public interface OnItemCommentClickListener{
        void onClickComment(int position);
        void onClickReplyName(int position);
        void onClickParentName(int position);
    }

}

/*
 * Drives a feed of posts. The convert method fills a whole row, while the payload overload redraws
 * just the like controls or the follow button after a change. Every tap on a row is reported to a
 * single onItemFunClickListener with the row's adapter position; the adapter itself changes no
 * data. Which of the follow and delete controls is visible depends on whether the post's author is
 * the cached current user and whether that author is already followed.
 */
package com.belledex.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.basic.baselibs.glide.GlideUtils;
import com.basic.baselibs.utils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.belledex.R;
import com.belledex.data.entity.DynamicInfo;
import com.belledex.data.local.RemarkDaoManager;
import com.belledex.data.local.cache.UserCacheManager;
import com.belledex.utils.DynamicDateUtils;
import com.belledex.utils.OnViewClickListener;
import com.belledex.widget.multiImageview.MultiImageView;

import java.text.ParseException;
import java.util.List;

public class HomeDynamicAdapter extends BaseQuickAdapter<DynamicInfo.DynamicItemDtoBean, BaseViewHolder> {
    public HomeDynamicAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * An empty payload list falls through to the full bind. A non-empty one reads only its first
     * entry, which must be a String or the cast throws. "like" refreshes the heart, its listener
     * and the count, and any other tag refreshes the follow button. For example,
     * notifyItemChanged(3, "like") redraws only row 3's heart and like number.
     */
    @Override
    public void onBindViewHolder(@NonNull final BaseViewHolder helper, final int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(helper, position);
        } else {
            String tag = (String) payloads.get(0);
            // The position here is the one RecyclerView is binding, so it indexes the current data
            // list.
            final DynamicInfo.DynamicItemDtoBean bean = mData.get(position);
            if ("like".equals(tag)) {
                    LikeButton likeButton = helper.getView(R.id.iv_like);
                    likeButton.setLiked(bean.isLikeMySelf());
                    likeButton.setOnLikeListener(new OnLikeListener() {
                        @Override
                        public void liked(LikeButton likeButton) {
                            if (onItemFunClickListener != null) {//喜欢
                                onItemFunClickListener.onLikeClick(helper.getAdapterPosition());
                            }
                        }

                        @Override
                        public void unLiked(LikeButton likeButton) {
                            if (onItemFunClickListener != null) {//取消喜欢
                                onItemFunClickListener.onUnLikeClick(helper.getAdapterPosition());
                            }
                        }
                    });
                    helper.setText(R.id.item_trend_like_num, bean.getLikeCount() + "");
            } else {
                    // A followed author gets the button hidden. Otherwise only its text and click
                    // handler are refreshed, and it keeps whatever visibility the last full bind
                    // set.
                    if (bean.isFollowMySelf()) {
                        helper.setGone(R.id.item_trend_tv_follow, false);
                    } else {
                        helper.setText(R.id.item_trend_tv_follow, "关注");
                        helper.setOnClickListener(R.id.item_trend_tv_follow, new OnViewClickListener() {
                            @Override
                            public void onViewClick(View v) {
                                if (onItemFunClickListener != null) {
                                    onItemFunClickListener.addFollow(helper.getAdapterPosition());
                                }
                            }
                        });
                    }
            }
        }
    }

    /**
     * Full bind of one post. It fills author, time, city, text, images, counts and the like state,
     * then sets owner and follow visibility and the status view.
     */
    @Override
    protected void convert(final BaseViewHolder helper, DynamicInfo.DynamicItemDtoBean item) {

        DynamicInfo.DynamicItemDtoBean.CustomerInfoDtoBean customerInfo = item.getCustomerInfoDto();
        // Without author info, avatar, nickname and age badge are not written for this row.
        if (customerInfo != null) {
            GlideUtils.loadCircleImage(mContext, (ImageView) helper.getView(R.id.item_trend_iv_photo), customerInfo.getPhoto(), R.drawable.sp_circle_iv_bg);
            // A non-empty local remark for the author replaces the nickname sent with the post.
            String nickname = RemarkDaoManager.getInstance().queryRemarkById(customerInfo.getCustomerId());
            if (TextUtils.isEmpty(nickname)) {
                helper.setText(R.id.item_trend_tv_nickname, customerInfo.getNickName());
            } else {
                helper.setText(R.id.item_trend_tv_nickname, nickname);
            }

            // Sex 0 uses the girl background, and any other value uses the boy one.
            if (customerInfo.getSex() == 0) {
                helper.setBackgroundRes(R.id.item_trend_tv_age, R.drawable.user_sex_girl);
            } else {
                helper.setBackgroundRes(R.id.item_trend_tv_age, R.drawable.user_sex_boy);
            }
            helper.setText(R.id.item_trend_tv_age, customerInfo.getAge() + "");
        }
        // A date that fails to parse only prints a stack trace, leaving the time view with the
        // text it held before.
        try {
            helper.setText(R.id.item_trend_tv_time, DynamicDateUtils.getCircleToDate(item.getCreatedDate()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //所在城市
        if (item.getAddress() != null && !TextUtils.isEmpty(item.getAddress().getCity())) {
            helper.setGone(R.id.item_trend_tv_city, true);
            helper.setText(R.id.item_trend_tv_city, item.getAddress().getCity());
        } else {
            helper.setGone(R.id.item_trend_tv_city, false);
        }
        //文字内容
        helper.setText(R.id.item_trend_tv_content, item.getDynamicText());
        //图片列表
        MultiImageView multiImageView = helper.getView(R.id.item_trend_rlv_pic);
        // The image grid shows only for a non-null, non-empty URL list. Its tap callback passes
        // both the row position and the tapped image index, e.g. (2, 0) for the first image of the
        // third post.
        if (item.getImgUrl() != null && item.getImgUrl().getImgUrls() != null && item.getImgUrl().getImgUrls().size() > 0) {
            //显示列表
            multiImageView.setVisibility(View.VISIBLE);
            multiImageView.setList(item.getImgUrl().getImgUrls());
            multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (onItemFunClickListener != null) {
                        onItemFunClickListener.onMultiImageViewClick(helper.getAdapterPosition(), position);
                    }
                }
            });
        } else {
            multiImageView.setVisibility(View.GONE);
        }

        //点赞数量
        helper.setText(R.id.item_trend_like_num, item.getLikeCount() + "");
        //设置喜欢-总喜欢数量
        LikeButton likeButton = helper.getView(R.id.iv_like);
        // The heart state comes from isLikeMySelf. The button's own toggling calls liked or
        // unLiked, which only report the position to the listener.
        likeButton.setLiked(item.isLikeMySelf());
        likeButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                if (onItemFunClickListener != null) {//喜欢
                    onItemFunClickListener.onLikeClick(helper.getAdapterPosition());
                }
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                if (onItemFunClickListener != null) {//取消喜欢
                    onItemFunClickListener.onUnLikeClick(helper.getAdapterPosition());
                }
            }
        });
        //item点击事件
        helper.setOnClickListener(R.id.rl_item, new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (onItemFunClickListener != null) {
                    onItemFunClickListener.onItemClick(helper.getAdapterPosition());
                }
            }
        });
        //评论数量
        helper.setText(R.id.item_trend_discuss_num, item.getReviewCount() + "");
        //设置评论点击事件
        helper.setOnClickListener(R.id.layout_discuss, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemFunClickListener != null) {//评论
                    onItemFunClickListener.onDiscussClick(helper.getAdapterPosition());
                }
            }
        });
        //头像点击事件
        helper.setOnClickListener(R.id.item_trend_iv_photo, new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (onItemFunClickListener != null) {//头像点击回调
                    onItemFunClickListener.onAvatar(helper.getAdapterPosition());
                }
            }
        });

        //设置浏览数量
        helper.setText(R.id.item_trend_watch_num, item.getPageViewCount() + "");
        //礼物点击事件

        helper.setOnClickListener(R.id.item_trend_iv_gift, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemFunClickListener != null) {//礼物
                    onItemFunClickListener.onGiftClick(helper.getAdapterPosition());
                }
            }
        });
        //我的动态则不显示关注
        if (item.getCustomerInfoDto() != null && item.getCustomerInfoDto().getCustomerId().equals(UserCacheManager.getCurrentUserId())) {
            helper.setGone(R.id.item_trend_tv_follow, false);
            helper.setGone(R.id.item_trend_delete, true);
        } else {
            helper.setGone(R.id.item_trend_tv_follow, true);
            helper.setGone(R.id.item_trend_delete, false);
        }

        // The delete handler is attached on every row but can only be tapped where the ownership
        // branch above made the button visible.
        helper.setOnClickListener(R.id.item_trend_delete, new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (onItemFunClickListener != null) {
                    onItemFunClickListener.delete(helper.getAdapterPosition());
                }
            }
        });

        // This check runs after the ownership branch and can only hide the button. So follow is
        // visible just on other users' posts whose author is not yet followed. On one's own
        // unfollowed post the else branch rewrites the text and handler, but the button stays
        // hidden.
        if (item.isFollowMySelf()) {
            helper.setGone(R.id.item_trend_tv_follow, false);
        } else {
            helper.setText(R.id.item_trend_tv_follow, "关注");
            helper.setOnClickListener(R.id.item_trend_tv_follow, new OnViewClickListener() {
                @Override
                public void onViewClick(View v) {
                    if (onItemFunClickListener != null) {
                        onItemFunClickListener.addFollow(helper.getAdapterPosition());
                    }
                }
            });
        }
        // Only status 4 changes the status view, hiding it. Status 2 only logs, and statuses 1, 3
        // and unknown values leave the view as the layout or an earlier bind left it.
        switch (item.getDynamicStatus()) {
            case 1://待审核
                break;
            case 2://审核不通过
                LogUtils.d("审核不通过");
                break;
            case 3://审核成功
                break;
            case 4://隐藏
                helper.setGone(R.id.item_trend_status, false);
                break;
        }

    }

    /**
     * Holds a single listener; every callback checks it for null at tap time, so taps before it is
     * set do nothing.
     */
    private onItemFunClickListener onItemFunClickListener;

    public void setOnItemFunClickListener(onItemFunClickListener listener) {
        onItemFunClickListener = listener;
    }

    /**
     * Callbacks for row actions. Positions come from getAdapterPosition at tap time and can be
     * RecyclerView.NO_POSITION (-1) while the row is being removed or a data set change is
     * pending.
     */
    public interface onItemFunClickListener {

        void delete(int position);

        void onItemClick(int position);

        void onMultiImageViewClick(int position, int imagePosition);

        void onGiftClick(int position);

        void onDiscussClick(int position);

        void onAvatar(int position);

        void onLikeClick(int position);

        void onUnLikeClick(int position);

        void addFollow(int position);

        void cancelFollow(int position);
    }
}

/*
 * Renders fan rows whose follow button text and click action depend on the relation type. All
 * binding is done in the three-argument onBindViewHolder, and convert stays empty. An empty
 * payload list gives a full bind of name, gender, age, follow time, avatar and button. Any payload
 * rebinds only the button, so a host can use a partial notify to refresh the follow state without
 * reloading the avatar. Clicks send the row's current adapter position to addFollow or
 * cancelFollow, and the host changes the data and notifies the row.
 */
package com.belledex.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.basic.baselibs.glide.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belledex.R;
import com.belledex.app.App;
import com.belledex.data.entity.MyFans;
import com.belledex.data.local.RemarkDaoManager;
import com.belledex.utils.OnViewClickListener;

import java.util.List;
import java.util.Locale;

public class MyFansListAdapter extends BaseQuickAdapter<MyFans.FansListBean, BaseViewHolder> {
    private OnItemListener onItemListener;

    public MyFansListAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Left empty because the overriding onBindViewHolder below never calls super, so binding does
     * not reach this method.
     */
    @Override
    protected void convert(BaseViewHolder helper, MyFans.FansListBean item) {

    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder helper, int position, @NonNull List<Object> payloads) {
        // The item is read directly from mData by the bound position rather than handed in by the
        // base class.
        MyFans.FansListBean item = mData.get(position);
        // An empty payload list means a full bind, for a newly created or recycled row or a plain
        // notifyItemChanged. A non-empty list of any content takes the else branch.
        if (payloads.isEmpty()) {
            String remark = RemarkDaoManager.getInstance().queryRemarkById(item.getCustomerId());
            if (TextUtils.isEmpty(remark)) {
                helper.setText(R.id.item_tv_name, item.getNickName());
            } else {
                helper.setText(R.id.item_tv_name, remark);//备注名
            }
            if (item.getSexType().equals("0")) {
                helper.setImageResource(R.id.item_ismale, R.drawable.ic_female);
            } else {
                helper.setImageResource(R.id.item_ismale, R.drawable.ic_male);
            }
            // Case "0" shares the default branch, so any relation type other than "1", including
            // unknown values, shows the follow label and wires addFollow.
            switch (item.getRelationType()) {
                case "0"://未关注 显示关注
                default:
                    helper.setText(R.id.tv_follow, "关注");
                    // The listener is set on every bind because recycled rows keep the previous
                    // item's handler, and that handler could call the wrong action.
                    helper.setOnClickListener(R.id.tv_follow, new OnViewClickListener() {
                        @Override
                        public void onViewClick(View view) {
                            if (onItemListener != null) {
                                onItemListener.addFollow(helper.getAdapterPosition());
                            }
                        }
                    });
                    break;
                case "1"://关注 显示已关注
                    helper.setText(R.id.tv_follow, "已关注");
                    helper.setOnClickListener(R.id.tv_follow, new OnViewClickListener() {
                        @Override
                        public void onViewClick(View view) {
                            if (onItemListener != null) {
                                onItemListener.cancelFollow(helper.getAdapterPosition());
                            }
                        }
                    });
                    break;
            }

            helper.setText(R.id.item_tv_age, item.getAge() + "岁");
            // The follow time is placed into the label as the server sent it, without date
            // formatting.
            helper.setText(R.id.tv_access_time, String.format(Locale.CHINA, "关注时间：%s", item.getFollowTime()));//关注时间
            GlideUtils.loadCircleImage(App.getContext(), helper.getView(R.id.item_iv_photo), item.getHeadUrl(), R.drawable.sp_circle_iv_bg);
        } else {
            // The partial path rewrites only the follow button, leaving the name, age and avatar
            // from the last full bind.
            switch (item.getRelationType()) {
                case "0"://未关注 显示关注
                default:
                    helper.setText(R.id.tv_follow, "关注");
                    helper.setOnClickListener(R.id.tv_follow, new OnViewClickListener() {
                        @Override
                        public void onViewClick(View view) {
                            if (onItemListener != null) {
                                onItemListener.addFollow(helper.getAdapterPosition());
                            }
                        }
                    });

                    break;
                case "1"://已关注 显示取消关注
                    // For relation "1" this path shows the unfollow label, while a full bind shows
                    // the followed label, so the same state reads differently depending on how the
                    // row was refreshed.
                    helper.setText(R.id.tv_follow, "取消关注");
                    helper.setOnClickListener(R.id.tv_follow, new OnViewClickListener() {
                        @Override
                        public void onViewClick(View view) {
                            if (onItemListener != null) {
                                onItemListener.cancelFollow(helper.getAdapterPosition());
                            }
                        }
                    });
                    break;
            }

        }
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    /**
     * Both callbacks get the adapter position at click time, which is RecyclerView.NO_POSITION
     * (-1) if the row is being removed or laid out.
     */
    public interface OnItemListener {
        void cancelFollow(int position);

        void addFollow(int position);
    }

}

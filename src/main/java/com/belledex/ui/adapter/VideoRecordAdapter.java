package com.belledex.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.basic.baselibs.glide.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belledex.R;
import com.belledex.data.entity.video.VideoRecordBean;
import com.belledex.data.local.RemarkDaoManager;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Video call records: the other party's avatar and name, direction, result, talk time and date.
 * In edit mode each row shows a check box that a tap toggles; in either mode a tap is reported
 * through {@link OnItemCheckClickListener} with the row's position.
 */
public class VideoRecordAdapter extends BaseQuickAdapter<VideoRecordBean.VideoCallRecordListBean, BaseViewHolder> {

    private boolean editModel;
    // Checked records by identity, so appended pages do not shift the marks.
    private final Set<VideoRecordBean.VideoCallRecordListBean> checkedItems = new HashSet<>();
    private OnItemCheckClickListener onItemCheckClickListener;

    public VideoRecordAdapter(int layoutResId) {
        super(layoutResId);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (editModel && position < getData().size()) {
                    VideoRecordBean.VideoCallRecordListBean item = getData().get(position);
                    if (!checkedItems.remove(item)) {
                        checkedItems.add(item);
                    }
                    notifyItemChanged(position);
                }
                if (onItemCheckClickListener != null) {
                    onItemCheckClickListener.onClick(position);
                }
            }
        });
    }

    /**
     * Clears every check mark (after the list was reloaded).
     */
    public void init() {
        checkedItems.clear();
        notifyDataSetChanged();
    }

    public void setEditModel(boolean editModel) {
        this.editModel = editModel;
        notifyDataSetChanged();
    }

    public void setOnItemCheckClickListener(OnItemCheckClickListener onItemCheckClickListener) {
        this.onItemCheckClickListener = onItemCheckClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoRecordBean.VideoCallRecordListBean item) {
        CheckBox checkBox = helper.getView(R.id.check_box);
        checkBox.setClickable(false);
        checkBox.setFocusable(false);
        checkBox.setVisibility(editModel ? View.VISIBLE : View.GONE);
        checkBox.setChecked(checkedItems.contains(item));

        VideoRecordBean.VideoCallRecordListBean.CustomerCommonViewDtoBean other = item.getCustomerCommonViewDto();
        String photo = other == null ? "" : other.getPhoto();
        GlideUtils.loadCircleImage(mContext, (ImageView) helper.getView(R.id.iv_avatar), photo, R.drawable.sp_circle_iv_bg);
        String name = "";
        if (other != null) {
            String remark = RemarkDaoManager.getInstance().queryRemarkById(other.getCustomerId());
            name = TextUtils.isEmpty(remark) ? other.getNickName() : remark;
        }
        helper.setText(R.id.tv_nickname, name);

        // type 1: this user called; otherwise the call came in.
        StringBuilder info = new StringBuilder(item.getType() == 1 ? "呼出" : "呼入");
        if (!TextUtils.isEmpty(item.getStatus())) {
            info.append(" ").append(item.getStatus());
        }
        if (item.getCallDuration() > 0) {
            info.append(" 通话时长 ").append(formatSeconds(item.getCallDuration()));
        }
        helper.setText(R.id.tv_call_time, info.toString());
        helper.setText(R.id.tv_time, item.getCreateTime());
    }

    private static String formatSeconds(int seconds) {
        int h = seconds / 3600;
        int m = seconds % 3600 / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.CHINA, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.CHINA, "%02d:%02d", m, s);
    }

    public interface OnItemCheckClickListener {
        void onClick(int pos);
    }
}

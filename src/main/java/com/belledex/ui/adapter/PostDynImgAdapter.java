/*
 * Drives the image grid on the post-a-moment screen from a list of image path strings, where one
 * entry may be the add-button placeholder, recognised by a resource string. Rows at or beyond the
 * IMAGE_SIZE limit are hidden, and the placeholder gets no delete icon. Taps on an image or on a
 * delete icon are reported by position through OnFunctionClick, and the owner changes the list
 * itself.
 */
package com.belledex.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.basic.baselibs.glide.GlideUtils;
import com.belledex.R;
import com.belledex.app.App;

import java.util.List;

/**
 * 发布动态：发布图文
 */

public class PostDynImgAdapter extends RecyclerView.Adapter<PostDynImgAdapter.MyViewHolder> {

    private final Context mContext;
    private List<String> mDatas;
    private final LayoutInflater mLayoutInflater;
    /**
     * Static, so all instances share it. The three-argument constructor changes the limit for
     * every instance, and the two-argument constructor keeps whatever value was set last.
     */
    public static int IMAGE_SIZE = 9;     //显示的总图片数量
    private OnFunctionClick onFunctionClick;

    public PostDynImgAdapter(Context mContext, List<String> mDatas) {
        this.mDatas = mDatas;
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public PostDynImgAdapter(Context mContext, List<String> mDatas, int imageSize) {
        this.mDatas = mDatas;
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
        IMAGE_SIZE = imageSize;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mLayoutInflater.inflate(R.layout.item_dynamic_img, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, final int position) {

        // With the limit at 9 and ten entries, position 9 hides both views, so at most nine cells
        // are visible; the image is still loaded into the hidden view below.
        if (position >= IMAGE_SIZE) {
            //最多显示 IMAGE_SIZE 张
            viewHolder.imageView.setVisibility(View.GONE);
            viewHolder.ivDelete.setVisibility(View.GONE);
        } else {
            viewHolder.imageView.setVisibility(View.VISIBLE);
            //添加按钮图片不显示删除
            if (mDatas.get(position).contains(App.getContext().getString(R.string.glide_plus_icon_string))) {
                viewHolder.ivDelete.setVisibility(View.GONE);
            } else {
                viewHolder.ivDelete.setVisibility(View.VISIBLE);
            }
        }
        GlideUtils.loadImage(App.getContext(), viewHolder.imageView, mDatas.get(position));


        //删除功能
        viewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onFunctionClick != null) {
                    // Reports the position captured at bind time, not the holder's current adapter
                    // position.
                    onFunctionClick.onDeleteClick(position);
                }
            }
        });
        //查看大图
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (onFunctionClick != null) {
                    onFunctionClick.onImageClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public void setOnFunctionClick(OnFunctionClick onFunctionClick) {
        this.onFunctionClick = onFunctionClick;
    }

    /**
     * Callbacks for the delete icon and for a tap on the image, each given the bound position.
     */
    public interface OnFunctionClick {
        void onDeleteClick(int position);

        void onImageClick(int position);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        ImageView ivDelete;

        public MyViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.iv_post_img);
            ivDelete = (ImageView) view.findViewById(R.id.iv_delete);
        }
    }
}

/*
 * Shows share posters in a RecyclerView. Each card loads its banner image as a Bitmap through
 * Glide, shows a QR-code bitmap supplied by the owner and shared by all cards, and shows the
 * current user's id as the invite code. getPosterImg lets the owner read the image URL at a given
 * position.
 */
package com.belledex.ui.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.basic.baselibs.glide.GlideApp;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.belledex.R;
import com.belledex.app.App;
import com.belledex.data.entity.BannerData;
import com.belledex.data.local.cache.UserCacheManager;

import java.util.ArrayList;
import java.util.List;

public class PosterCardAdapter extends RecyclerView.Adapter<PosterCardAdapter.ViewHolder> {
    private List<BannerData.AppBannersBean> mList = new ArrayList<>();

    /**
     * setQrCode does not notify the adapter, so only cards bound after the call show the new
     * bitmap.
     */
    private Bitmap qrCode;


    public PosterCardAdapter(List<BannerData.AppBannersBean> mList) {
        this.mList = mList;
    }


    public void setQrCode(Bitmap qrCode) {
        this.qrCode = qrCode;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_post_share, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {


        if (position == mList.size()) {
            return;
        }


        if (position > mList.size()) {
            return;
        }


        // The image URL is taken at the holder's current adapter position, and the loaded Bitmap
        // is set directly on the ImageView when Glide delivers it through a SimpleTarget.
        GlideApp.with(App.getContext())
                .asBitmap().load(mList.get(holder.getAdapterPosition()).getImgUrl())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                        holder.mImageView.setImageBitmap(resource);
                    }
                });





        // A null code leaves the QR view unchanged.
        if (qrCode != null) {
            holder.mQrCode.setImageBitmap(qrCode);
        }
        // The invite code is the cached current user id, the same on every card.
        holder.tvInviteCode.setText(UserCacheManager.getCurrentUserId());


    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        public final ImageView mImageView;
        public final ImageView mQrCode;
        public final TextView tvInviteCode;


        public ViewHolder(View view) {
            super(view);
            mImageView = view.findViewById(R.id.iv_poster);
            mQrCode = view.findViewById(R.id.iv_qrcode);

            tvInviteCode = view.findViewById(R.id.tv_invite_code);

        }


    }


    /**
     * Returns an empty string when the list is null; otherwise the position must lie within the
     * list.
     */
    public String getPosterImg(int position) {
        if (mList == null) {
            return "";
        }
        return mList.get(position).getImgUrl();
    }


}

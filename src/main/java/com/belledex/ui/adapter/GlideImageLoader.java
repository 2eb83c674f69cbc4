/*
 * Supplies banner images. It creates center-cropped image views and loads each banner entry's URL
 * into them with a placeholder and a crossfade.
 */
package com.belledex.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.basic.baselibs.glide.GlideApp;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.belledex.R;
import com.belledex.data.entity.BannerData;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    private static final long serialVersionUID = -7365707229110338662L;

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Each banner entry passed in must be an AppBannersBean, since any other object makes this
        // cast throw ClassCastException.
        BannerData.AppBannersBean dto = (BannerData.AppBannersBean) path;
        String singleUrl = dto.getImgUrl();
        // DiskCacheStrategy.NONE stores nothing on disk, so each display fetches the image again
        // unless Glide's memory cache still holds it.
        GlideApp.with(context)
                .load(singleUrl)
                .placeholder(R.drawable.ic_placeholder_banner)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transition(new DrawableTransitionOptions().crossFade())
                .into(imageView);
    }

    @Override
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

}

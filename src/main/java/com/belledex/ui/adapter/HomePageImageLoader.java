package com.belledex.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.basic.baselibs.glide.GlideApp;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.belledex.R;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner image loader for the photo banner of a user's home page, where each item is an image
 * URL string (GlideImageLoader expects BannerData items instead).
 */
public class HomePageImageLoader extends ImageLoader {
    private static final long serialVersionUID = 4235931447208935391L;

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        GlideApp.with(context)
                .load((String) path)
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

/*
 * Shows a list of image URL strings, one per row, each loaded through Glide into the row's avatar
 * ImageView using the application context instead of the row view's context.
 */
package com.belledex.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.basic.baselibs.glide.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belledex.R;
import com.belledex.app.App;

import java.util.List;

public class MyAlbumAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public MyAlbumAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        GlideUtils.loadImage(App.getContext(), (ImageView) helper.getView(R.id.iv_avatar), item);
    }
}

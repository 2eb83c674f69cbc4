package com.belledex.ui.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.huantansheng.easyphotos.models.album.entity.Photo;

/**
 * Grid of the photos picked for a new dynamic, with the "add" cell while fewer than the maximum
 * are picked.
 */
public class GridEasyPhotoImageAdapter extends GridImageAdapter<Photo> {

    public GridEasyPhotoImageAdapter(Context context, onAddPicClickListener onAddPicClickListener) {
        super(context, onAddPicClickListener);
    }

    @Override
    protected Object imageOf(Photo photo) {
        return TextUtils.isEmpty(photo.path) ? photo.uri : photo.path;
    }
}

package com.belledex.ui.adapter;

import android.content.Context;

/**
 * Grid of the album's image URLs or paths, with the "add" cell while the album holds fewer than
 * the maximum.
 */
public class MyAlbumGridImageAdapter extends GridImageAdapter<String> {

    public MyAlbumGridImageAdapter(Context context, onAddPicClickListener onAddPicClickListener) {
        super(context, onAddPicClickListener);
    }

    @Override
    protected Object imageOf(String item) {
        return item;
    }
}

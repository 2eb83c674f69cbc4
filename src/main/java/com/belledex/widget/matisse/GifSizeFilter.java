package com.belledex.widget.matisse;

import android.content.Context;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.util.EnumSet;
import java.util.Set;

/**
 * Refuses GIFs that are smaller than the given pixel size or larger than the given byte size.
 */
public class GifSizeFilter extends Filter {

    private final int mMinWidth;
    private final int mMinHeight;
    private final int mMaxSize;

    public GifSizeFilter(int minWidth, int minHeight, int maxSizeInBytes) {
        mMinWidth = minWidth;
        mMinHeight = minHeight;
        mMaxSize = maxSizeInBytes;
    }

    @Override
    protected Set<MimeType> constraintTypes() {
        // Only GIFs are checked. needFiltering lets every other type pass unchanged.
        return EnumSet.of(MimeType.GIF);
    }

    @Override
    public IncapableCause filter(Context context, Item item) {
        if (!needFiltering(context, item)) {
            return null;
        }
        // A size of 0 means MediaStore did not know it; such items are let through.
        if ((item.width > 0 && item.width < mMinWidth) || (item.height > 0 && item.height < mMinHeight)) {
            return new IncapableCause("图片尺寸不能小于" + mMinWidth + "x" + mMinHeight);
        }
        // Sizes are in bytes. A file exactly at the limit passes.
        if (item.size > mMaxSize) {
            // Integer division, e.g. 5,242,880 shows "5M", 1.5 MiB shows "1M" and anything under 1
            // MiB shows "0M".
            return new IncapableCause("图片大小不能超过" + mMaxSize / (1024 * 1024) + "M");
        }
        return null;
    }
}

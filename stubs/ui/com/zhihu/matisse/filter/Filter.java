/* Stand-in for Matisse 0.5.x (com.zhihu.matisse, not served here): a rule that can refuse an image the user taps. */
package com.zhihu.matisse.filter;

import android.content.Context;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.util.Set;

public abstract class Filter {

    /** The mime types this filter looks at; other items always pass. */
    protected abstract Set<MimeType> constraintTypes();

    /** Returns why the item cannot be picked, or null if it may be. */
    public abstract IncapableCause filter(Context context, Item item);

    protected boolean needFiltering(Context context, Item item) {
        for (MimeType type : constraintTypes()) {
            if (type.checkType(item.mimeType)) {
                return true;
            }
        }
        return false;
    }
}

/* Stand-in for Umeng U-Share UMImage (not served here): a share thumbnail, by address or drawable
 * resource (kept only). */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final String mImageUrl;
    private final int mResId;

    public UMImage(Context context, String imageUrl) {
        mImageUrl = imageUrl;
        mResId = 0;
    }

    public UMImage(Context context, int resId) {
        mImageUrl = null;
        mResId = resId;
    }
}

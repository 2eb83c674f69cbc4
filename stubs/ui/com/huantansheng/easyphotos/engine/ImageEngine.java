/* Stand-in for EasyPhotos 3.x (com.huantansheng.easyphotos, not served here): image loader the app hands to the picker. */
package com.huantansheng.easyphotos.engine;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageEngine {

    /** Loads the photo at uri into imageView (the picker's grid cells). */
    void loadPhoto(Context context, Uri uri, ImageView imageView);
}

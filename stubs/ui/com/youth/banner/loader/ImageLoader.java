/* Stand-in for youth Banner 1.4 (not served here): an ImageLoaderInterface over plain ImageViews; the app's
   subclass only has to display the image. */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {
    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}

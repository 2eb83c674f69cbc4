/* Stand-in for android-gif-drawable 1.2 (not served here): an ImageView whose image is always a GifDrawable
   (an empty one when none is given), so callers can cast getDrawable() and start / stop it. */
package pl.droidsonroids.gif;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public GifImageView(Context context) {
        super(context);
        ensureGif();
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int src = attrs == null ? 0 : attrs.getAttributeResourceValue(ANDROID_NS, "src", 0);
        if (src != 0) {
            setImageResource(src);
        }
        ensureGif();
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ensureGif();
    }

    @Override
    public void setImageResource(int resId) {
        GifDrawable drawable = GifDrawable.fromResource(getResources(), resId);
        if (drawable != null) {
            setImageDrawable(drawable);
        } else {
            super.setImageResource(resId);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Unlike the library, whose GifImageView keeps a non-GIF drawable as it is, this stub
        // wraps every non-null drawable in a GifDrawable.
        if (drawable != null && !(drawable instanceof GifDrawable)) {
            drawable = new GifDrawable(drawable);
        }
        super.setImageDrawable(drawable);
    }

    private void ensureGif() {
        if (getDrawable() == null) {
            setImageDrawable(new GifDrawable(null));
        }
    }
}

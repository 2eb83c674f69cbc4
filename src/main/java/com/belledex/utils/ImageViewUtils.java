package com.belledex.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Screenshots of an activity's window.
 */
public class ImageViewUtils {

    /**
     * Draws the activity's whole window into a bitmap.
     *
     * @return the screenshot, or null when the window has no size yet
     */
    public static Bitmap onCut(Activity activity) {
        if (activity == null) {
            return null;
        }
        View view = activity.getWindow().getDecorView();
        int width = view.getWidth();
        int height = view.getHeight();
        // Before the first layout the decor view is 0×0, and createBitmap throws on a zero size.
        if (width <= 0 || height <= 0) {
            return null;
        }
        // Four bytes a pixel: a 1080×2340 window takes about 10 MB.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }
}

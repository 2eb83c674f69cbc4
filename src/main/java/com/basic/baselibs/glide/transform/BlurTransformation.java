/*
 * Blurs a bitmap for Glide: transform draws the source shrunk by SAMPLING into a pooled bitmap and
 * copies its pixels to an int array. It then runs three rounds of horizontal then vertical boxBlur
 * over that array, with a scratch array as the other buffer. The disk cache key, equals and
 * hashCode all rest on ID alone, so every instance counts as the same transformation.
 */
package com.basic.baselibs.glide.transform;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Gaussian-like blur: the bitmap is scaled down, box-blurred three times (close to a Gaussian)
 * and handed back at the reduced size; the view scales it up.
 */
public class BlurTransformation extends BitmapTransformation {

    private static final String ID = "com.basic.baselibs.glide.transform.BlurTransformation";
    /**
     * RADIUS and SAMPLING are not in the key, so results cached under other values would still
     * match.
     */
    private static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);

    private static final int RADIUS = 10;
    private static final int SAMPLING = 4;

    public BlurTransformation() {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Each side stays at least 1 pixel; a 1000x3 source gives 250x1.
        int width = Math.max(1, toTransform.getWidth() / SAMPLING);
        int height = Math.max(1, toTransform.getHeight() / SAMPLING);

        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // A pooled bitmap may hold old pixels, so it is cleared to transparent first.
        bitmap.eraseColor(0);
        Canvas canvas = new Canvas(bitmap);
        // With the canvas scaled by 1/4, the full-size source drawn at 0,0 fills the small bitmap,
        // filtered while shrinking.
        canvas.scale(1f / SAMPLING, 1f / SAMPLING);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(toTransform, 0, 0, paint);

        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] tmp = new int[pixels.length];
        // Each round blurs pixels into tmp along rows, then tmp back into pixels along columns, so
        // the result ends in pixels.
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, tmp, width, height, RADIUS, true);
            boxBlur(tmp, pixels, width, height, RADIUS, false);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * One box-blur pass along rows (horizontal) or columns, from src into dst.
     */
    private static void boxBlur(int[] src, int[] dst, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            // Channels are summed separately; alpha uses an unsigned shift so it is not
            // sign-extended.
            long a = 0, r = 0, g = 0, b = 0;
            int count = 0;
            // prime the window with the first radius + 1 pixels
            for (int i = 0; i <= radius && i < length; i++) {
                int c = src[index(line, i, w, horizontal)];
                a += c >>> 24; r += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
                count++;
            }
            for (int i = 0; i < length; i++) {
                // Edges average fewer pixels: with radius 10, position 0 averages positions 0 to
                // 10, so count is 11.
                dst[index(line, i, w, horizontal)] = (int) ((a / count) << 24 | (r / count) << 16
                        | (g / count) << 8 | (b / count));
                // The window slides: position i+radius+1 enters and i-radius leaves, giving
                // i+1-radius to i+1+radius for the next pixel.
                int add = i + radius + 1;
                if (add < length) {
                    int c = src[index(line, add, w, horizontal)];
                    a += c >>> 24; r += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
                    count++;
                }
                int remove = i - radius;
                if (remove >= 0) {
                    int c = src[index(line, remove, w, horizontal)];
                    a -= c >>> 24; r -= (c >> 16) & 0xff; g -= (c >> 8) & 0xff; b -= c & 0xff;
                    count--;
                }
            }
        }
    }

    private static int index(int line, int pos, int w, boolean horizontal) {
        return horizontal ? line * w + pos : pos * w + line;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }
}

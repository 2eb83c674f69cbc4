/*
 * A Glide bitmap transformation that center-crops the image to the requested size, then paints it
 * into a rounded rectangle with a fixed corner radius. Glide calls transform with a bitmap pool,
 * and the result bitmap is taken from that pool when one of the right size is free. Cache identity
 * comes from a constant class ID, used by updateDiskCacheKey, equals and hashCode.
 */
package com.basic.baselibs.glide.transform;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class RoundTransformation extends BitmapTransformation {
    /**
     * Corner radius in pixels, set once in the constructor.
     */
    private float radius = 0f; //圆角半径
    private static final String ID = "com.basic.baselibs.glide.transform.RoundTransformation";
    /**
     * ID encoded in Glide's key charset, written into the disk cache key.
     */
    private static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);

    public RoundTransformation(Context context) {
        this(context, 0);
    }
    /**
     * Converts dp using the system display density; at density 3.0, 5 dp gives 15 px.
     */
    public RoundTransformation(Context context, int dp) {
        this.radius = dp * Resources.getSystem().getDisplayMetrics().density; //dp转px
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Center-crops first so the rounded bitmap already has the requested output size.
        Bitmap bitmap = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return roundCrop(pool, bitmap);
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        //尺寸和格式一致属性图片才能复用，复用后内容不会被清空
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        // The shader paints the source pixels; CLAMP has no visible effect because the rounded
        // rectangle matches the source bounds exactly.
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        //画圆角
        canvas.drawRoundRect(new RectF(0f, 0f, source.getWidth(), source.getHeight()), radius, radius, paint);

        return result;
    }

    /**
     * Every instance writes the same bytes, so the cache key, equals and hashCode do not depend on
     * radius.
     */
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

}

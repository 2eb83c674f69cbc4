/*
 * Decodes a drawable resource scaled down toward a square target size in two passes. The first
 * pass reads only the image bounds, calculateInSampleSize turns them into a sample factor, and the
 * second pass decodes the pixels with that factor.
 */
package com.belledex.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils {
    //图片适应屏幕最小宽度 Pixel
    public static int MIN_WIDTH = 100;

    public static Bitmap scaleImage(Resources resources, int resId, int reqWidthAndHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, resId, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidthAndHeight, reqWidthAndHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(resources, resId, options);
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // Images narrower than MIN_WIDTH pixels are decoded at full size with factor 1.
        if (width < MIN_WIDTH) {
            return inSampleSize;
        }
        // 按图片方向交换请求的宽高
        if (!((width > height && reqWidth < reqHeight) || (width < height && reqWidth > reqHeight))) {
            int res = reqHeight;
            reqHeight = reqWidth;
            reqWidth = res;
        }
        // Example: a 2000x1000 image with a target of 500 gives a height ratio of 2 and a width
        // ratio of 4, so the larger value, 4, becomes the sample factor.
        if (height > reqWidth || width > reqHeight) {
            // Calculate ratios of height and width to requested height and
            // width
            final int heightRatio = Math.round((float) height / (float) reqWidth);
            final int widthRatio = Math.round((float) width / (float) reqHeight);

            // Choose the larger ratio as inSampleSize value
            inSampleSize = heightRatio < widthRatio ? widthRatio : heightRatio;
        }
        return inSampleSize;
    }
}

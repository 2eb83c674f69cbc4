/*
 * Wraps Glide requests that load a URL string or a resource id into an ImageView. Each variant
 * adds its own options, such as a placeholder or error image, cross-fade, blur, rounded corners or
 * a circle crop. The URL variants that take an error image fall back to the matching resource-id
 * variant with that image when the URL is empty, so an empty URL still shows something. The
 * resource-id variants never call back, so there is no loop. Most entry points log and skip when
 * the context is null. The bitmap-target variants load a raw Bitmap and size or decorate the view
 * themselves once Glide delivers it, and toRoundCorner does the corner masking for one of them.
 */
package com.basic.baselibs.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.basic.baselibs.app.BaseApplication;
import com.basic.baselibs.glide.transform.BlurTransformation;
import com.basic.baselibs.glide.transform.RoundTransformation;
import com.basic.baselibs.utils.DisplayUtils;
import com.basic.baselibs.utils.LogUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import io.reactivex.annotations.NonNull;

/**
 * Glide加载图片的工具类
 */
public class GlideUtils {

    /**
     * Log tag shared by every message from this class.
     */
    public static final String TAG = "GlideUtils";

    /**
     * Cross-fades the URL image in, showing errImg as a placeholder while loading.
     * TextUtils.isEmpty treats both null and empty URLs as empty. Any exception thrown while
     * building the request is caught and logged instead of reaching the caller.
     */
    public static void loadImage(Context context, ImageView view, String url, int errImg) {
        try {
            if (context != null) {
                if (!TextUtils.isEmpty(url)) {
                    GlideApp.with(context)
                            .load(url)
                            .placeholder(errImg)
                            .transition(new DrawableTransitionOptions().crossFade())
                            .into(view);
                } else {
                    // An empty URL loads errImg itself through the resource-id overload, which
                    // shows it as both image and placeholder.
                    GlideUtils.loadImage(context, view, errImg, errImg);
                }
            } else {
                LogUtils.d(TAG, "Picture loading failed,context is null");
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "Picture loading failed,context is null");
        }
    }


    /**
     * Same as the four-argument form but with no placeholder and no fallback: an empty URL leaves
     * the view as it is and logs nothing.
     */
    public static void loadImage(Context context, ImageView view, String url) {
        if (context != null) {
            if (!TextUtils.isEmpty(url)) {
                GlideApp
                        .with(context)
                        .load(url)
                        .transition(new DrawableTransitionOptions().crossFade())
                        .into(view);
            }
        } else {
            LogUtils.d(TAG, "Picture loading failed,context is null");
        }
    }


    /**
     * 加载网络高斯模糊图片
     *
     * @param context
     * @param view
     * @param url
     */
    public static void loadBlurImage(Context context, ImageView view, String url) {
        // Blurs the loaded image with BlurTransformation's default settings; as in the plain
        // overload, an empty URL does nothing and logs nothing.
        if (context != null) {
            if (!TextUtils.isEmpty(url)) {
                GlideApp
                        .with(context)
                        .load(url)
                        .transition(new DrawableTransitionOptions().crossFade())
                        .transform(new BlurTransformation())
                        .into(view);
            }
        } else {
            LogUtils.d(TAG, "Picture loading failed,context is null");
        }
    }


    /**
     * errImg is used only as the error image here, not as a placeholder, so the view keeps its old
     * content until the load finishes or fails. Corners are rounded by RoundTransformation with a
     * 5 dp radius, which center-crops first.
     */
    public static void loadRoundImage(Context context, ImageView view, String url, int errImg) {
        if (context != null) {
            if (!TextUtils.isEmpty(url)) {
                GlideApp
                        .with(context)
                        .load(url)
                        .error(errImg)
                        .transition(new DrawableTransitionOptions().crossFade())
                        .transform(new RoundTransformation(context, 5))
                        .into(view);
            } else {
                // Falls back to the resource-id overload, which shows errImg with the same 5 dp
                // corners.
                GlideUtils.loadRoundImage(context, view, errImg, errImg);
            }
        } else {
            LogUtils.d(TAG, "Picture loading failed,context is null");
        }
    }


    /**
     * 加载网络圆角图片
     *
     * @param iv
     * @param url
     * @param pixels      图片四角弧度
     * @param lt_no_round 左上角不显示圆角
     * @param rt_no_round 右上角不显示圆角
     * @param lb_no_round 左下角不显示圆角
     * @param rb_no_round 右下角不显示圆角
     */
    public static void loadScaleRoundImg(Context context, final ImageView iv, String url, final int pixels,
                                         final boolean lt_no_round, final boolean rt_no_round, final boolean lb_no_round, final boolean rb_no_round) {
        // Returns early for a missing view because the target callback dereferences iv; there is
        // no context check here, so context goes to Glide as given.
        if (iv == null) {
            return;
        }

        // Loads as a Bitmap so the corners can be masked by hand; DiskCacheStrategy.ALL keeps both
        // the original data and the decoded resource on disk.
        GlideApp
                .with(context)
                .asBitmap()
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        if (bitmap != null) {
                            // The rounded result is set as the view background, not its image, so
                            // it is stretched to the view bounds rather than fitted by the
                            // ImageView scale type.
                            BitmapDrawable drawable = new BitmapDrawable(toRoundCorner(bitmap, pixels, lt_no_round, rt_no_round, lb_no_round, rb_no_round));
                            iv.setBackground(drawable);
                        }
                    }
                });
    }


    /**
     * 修改不为圆角的图片圆角
     *
     * @param bitmap
     * @param pixels
     * @return
     */
    public static Bitmap toRoundCorner(Bitmap bitmap, int pixels, boolean lt_no_round, boolean rt_no_round, boolean lb_no_round, boolean rb_no_round) {
        // 创建同样大小的位图
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        // 创建出画布
        Canvas canvas = new Canvas(output);

        // Builds an opaque mask in output: a rounded rectangle of radius pixels, plus one plain
        // rectangle per flagged corner that fills that corner back to square. Each such rectangle
        // spans the bitmap minus pixels on the two opposite sides, so it covers its own corner but
        // stays clear of the others. For example, with a 100x80 bitmap and pixels 10, lt_no_round
        // fills (0,0)-(90,70), which reaches the top-left corner but not the arcs at the other
        // three.
        Paint bitmapPaint = new Paint();
        Paint borderPaint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = pixels;

        bitmapPaint.setAntiAlias(true);
        borderPaint.setAntiAlias(true);

        // Clears the canvas to fully transparent so anything outside the mask stays see-through
        // after the SRC_IN pass.
        canvas.drawARGB(0, 0, 0, 0);

        // Only the mask's alpha matters: with SRC_IN the source pixels replace the mask wherever
        // it is opaque, so this grey never shows in the output.
        bitmapPaint.setColor(0xff424242);
        borderPaint.setColor(0xaaaaaaaa);

        // 将图片变为圆角
        canvas.drawRoundRect(rectF, roundPx, roundPx, bitmapPaint);

        // 左上角不显示圆角
        if (lt_no_round)
            canvas.drawRect(0, 0, bitmap.getWidth() - pixels, bitmap.getHeight() - pixels, bitmapPaint);

        // 右上角不显示圆角
        if (rt_no_round)
            canvas.drawRect(pixels, 0, bitmap.getWidth(), bitmap.getHeight() - pixels, bitmapPaint);

        // 左下角不显示圆角
        if (lb_no_round)
            canvas.drawRect(0, pixels, bitmap.getWidth() - pixels, bitmap.getHeight(), bitmapPaint);

        // 右下角不显示圆角
        if (rb_no_round)
            canvas.drawRect(pixels, pixels, bitmap.getWidth(), bitmap.getHeight(), bitmapPaint);

        // 显示新图片
        bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // SRC_IN keeps the source only where the mask is already drawn, so the rounded and squared
        // shape cuts the picture; rect serves as both source and destination, copying at 1:1 size.
        canvas.drawBitmap(bitmap, rect, rect, bitmapPaint);

        // Returns a new bitmap; the input bitmap is only read from, not drawn on.
        return output;
    }


    /**
     * errImg serves both as the placeholder during loading and as the error image; CircleCrop
     * center-crops to a square and cuts the largest circle from it.
     */
    public static void loadCircleImage(Context context, ImageView view, String url, int errImg) {
        if (context != null) {
            if (!TextUtils.isEmpty(url)) {
                GlideApp
                        .with(context)
                        .load(url)
                        .error(errImg)
                        .placeholder(errImg)
                        .transition(new DrawableTransitionOptions().crossFade())
                        .transform(new CircleCrop()) //表示圆形显示
                        .into(view);
            } else {
                // An empty URL falls back to the resource-id overload with the same circle crop.
                GlideUtils.loadCircleImage(context, view, errImg, errImg);
            }
        } else {
            LogUtils.d(TAG, "Picture loading failed,context is null");
        }
    }

    /**
     * 加载网络等比列图片
     *
     * @param iv
     * @param url
     */
    public static void loadScaleRoundImg(Context context, final ImageView iv, String url) {
        // This overload does no rounding; it only fits the bitmap to the screen width, keeping its
        // aspect ratio.
        if (iv == null) {
            return;
        }


        GlideApp.with(context)
                .asBitmap()
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        int bitWidth = bitmap.getWidth();
                        int bitHeight = bitmap.getHeight();
                        // Multiplying before dividing keeps integer precision: a 600x400 bitmap on
                        // a 1080-pixel-wide screen gives 1080 * 400 / 600 = 720.
                        int ivHeight = DisplayUtils.getScreenWidth(BaseApplication.getContext()) * bitHeight / bitWidth;
                        // The existing layout params are edited in place, so the view must already
                        // have them, as it does once it sits inside a parent layout.
                        ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
                        layoutParams.height = ivHeight;
                        layoutParams.width = DisplayUtils.getScreenWidth(BaseApplication.getContext());
                        iv.setImageBitmap(bitmap);
                    }
                });

    }


    /**
     * 加载网络等比列图片
     *
     * @param iv
     * @param url
     */
    public static void loadImgBitmap(Context context, final ImageView iv, String url) {
        if (iv == null) {
            return;
        }


        GlideApp
                .with(context)
                .asBitmap()
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        int bitWidth = bitmap.getWidth();
                        int bitHeight = bitmap.getHeight();
                        ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
                        // Scales the view to 1.6 times the bitmap's pixel size, truncating: a
                        // 200x125 bitmap gives 320x200.
                        layoutParams.height = (int) (1.6 * bitHeight);
                        layoutParams.width = (int) (1.6 * bitWidth);
                        iv.setImageBitmap(bitmap);
                    }
                });


    }

    /**
     * 加载网络等比列图片
     *
     * @param iv
     * @param url
     */
    public static void loadRightImgBitmap(Context context, final ImageView iv, String url) {
        if (iv == null) {
            return;
        }


        GlideApp
                .with(context)
                .asBitmap()
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        int bitWidth = bitmap.getWidth();
                        int bitHeight = bitmap.getHeight();
                        ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
                        // Half the bitmap's pixel size, truncating toward zero: a 201x99 bitmap
                        // gives 100x49.
                        layoutParams.height = (int) (0.5 * bitHeight);
                        layoutParams.width = (int) (0.5 * bitWidth);
                        iv.setImageBitmap(bitmap);
                    }
                });


    }


    /**
     * Shows errImg as a placeholder without a cross-fade; the URL overload uses this as its
     * fallback target.
     */
    public static void loadImage(Context context, ImageView view, int resId, int errImg) {
        if (context != null) {
            GlideApp
                    .with(context)
                    .load(resId)
                    .placeholder(errImg)
                    .into(view);
        } else {
            LogUtils.d(TAG, "Picture loading failed,context is null");
        }
    }

    /**
     * No placeholder and no transition; the resource simply replaces the view content once loaded.
     */
    public static void loadImage(Context context, ImageView view, int resId) {
        if (context != null) {
            GlideApp
                    .with(context)
                    .load(resId)
                    .into(view);
        } else {
            LogUtils.d(TAG, "Picture loading failed,context is null");
        }
    }


    /**
     * Resource-id form of the rounded URL loader; here errImg is only a placeholder, and the
     * corners use the same 5 dp radius.
     */
    public static void loadRoundImage(Context context, ImageView view, int resId, int errImg) {
        if (context != null) {
            GlideApp
                    .with(context)
                    .load(resId)
                    .placeholder(errImg)
                    .transition(new DrawableTransitionOptions().crossFade())
                    .transform(new RoundTransformation(context, 5))
                    .into(view);
        } else {
            LogUtils.d(TAG, "Picture loading failed,context is null");
        }
    }

    /**
     * 显示圆形图片
     *
     * @param context
     * @param view
     * @param resId
     * @param errImg
     */
    public static void loadCircleImage(Context context, ImageView view, int resId, int errImg) {
        // Circle-cropped resource with errImg as a placeholder and no cross-fade; the URL circle
        // loader uses this as its fallback target.
        if (context != null) {
            GlideApp
                    .with(context)
                    .load(resId)
                    .placeholder(errImg)
                    .transform(new CircleCrop()) //表示圆形显示
                    .into(view);
        } else {
            LogUtils.d(TAG, "Picture loading failed,context is null");
        }
    }


}

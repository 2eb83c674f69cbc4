/* Stand-in for android-gif-drawable 1.2 (not served here; its decoder is native): wraps the drawable the
   platform decoded. On API 28+ a GIF resource is decoded by ImageDecoder into an AnimatedImageDrawable,
   which start/stop/setLoopCount drive; otherwise (or where that decoder fails) the first frame is shown
   and only the running state is kept. Loop count 0 means forever. */
package pl.droidsonroids.gif;

import android.annotation.TargetApi;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ImageDecoder;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

public class GifDrawable extends Drawable implements Animatable, Drawable.Callback {
    private final Drawable mInner;
    private boolean mRunning;

    GifDrawable(Drawable inner) {
        mInner = inner != null ? inner : new ColorDrawable(0);
        mInner.setCallback(this);
    }

    /** Decodes resource id (animated where the platform can), null when it cannot be read. */
    static GifDrawable fromResource(Resources res, int id) {
        Drawable decoded = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            decoded = decode(res, id);
        }
        if (decoded == null) {
            try {
                decoded = res.getDrawable(id, null);
            } catch (Resources.NotFoundException e) {
                return null;
            }
        }
        return new GifDrawable(decoded);
    }

    @TargetApi(Build.VERSION_CODES.P)
    private static Drawable decode(Resources res, int id) {
        try {
            return ImageDecoder.decodeDrawable(ImageDecoder.createSource(res, id));
        } catch (Throwable e) {
            // Not decodable here (or not a bitmap resource): fall back to the platform drawable.
            return null;
        }
    }

    /**
     * Takes any count without complaint, where the library rejects values outside 0..65535. Below
     * API 28 it does nothing.
     */
    public void setLoopCount(int loopCount) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && mInner instanceof AnimatedImageDrawable) {
            ((AnimatedImageDrawable) mInner).setRepeatCount(
                    loopCount == 0 ? AnimatedImageDrawable.REPEAT_INFINITE : loopCount - 1);
        }
    }

    @Override
    public void start() {
        mRunning = true;
        if (mInner instanceof Animatable) {
            ((Animatable) mInner).start();
        }
    }

    @Override
    public void stop() {
        mRunning = false;
        if (mInner instanceof Animatable) {
            ((Animatable) mInner).stop();
        }
    }

    @Override
    public boolean isRunning() {
        return mRunning;
    }

    @Override
    public void draw(Canvas canvas) {
        mInner.draw(canvas);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        mInner.setBounds(bounds);
    }

    @Override
    public int getIntrinsicWidth() {
        return mInner.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return mInner.getIntrinsicHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        mInner.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mInner.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }
}

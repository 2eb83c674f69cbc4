/*
 * Clips the image's drawing to an oval inscribed in the view's bounds, then lets the ImageView
 * draw inside it.
 */
package com.basic.baselibs.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView drawn as a circle (an ellipse when the view is not square).
 */
public class RoundImageView extends AppCompatImageView {

    /**
     * Reused on every draw and reset first, so no new path is allocated per frame.
     */
    private final Path mClipPath = new Path();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Before layout there is no size to clip to, so the image draws unclipped.
        if (width == 0 || height == 0) {
            super.onDraw(canvas);
            return;
        }
        mClipPath.reset();
        mClipPath.addOval(0, 0, width, height, Path.Direction.CW);
        // Restoring to this save count removes the clip afterward, so later drawing on the same
        // canvas is not clipped.
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}

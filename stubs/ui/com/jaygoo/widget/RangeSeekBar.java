/* Stand-in for jaygoo RangeSeekBar 3.x (not served here): a track with two thumbs that keep a range
   [left, right] inside [min, max] (default 0..100; a layout may give app:rsb_min / app:rsb_max once the
   attributes are declared). Dragging a thumb or setProgress reports the new range; each thumb shows its
   indicator text above it. */
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeSeekBar extends View {
    private final SeekBar mLeftSeekBar = new SeekBar(this);
    private final SeekBar mRightSeekBar = new SeekBar(this);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mMin = 0f;
    private float mMax = 100f;
    private float mLeftValue = 0f;
    private float mRightValue = 100f;
    private OnRangeChangedListener mListener;
    private SeekBar mDragging;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("rsb_min".equals(attrs.getAttributeName(i))) {
                mMin = attrs.getAttributeFloatValue(i, mMin);
            } else if ("rsb_max".equals(attrs.getAttributeName(i))) {
                mMax = attrs.getAttributeFloatValue(i, mMax);
            }
        }
        mLeftValue = mMin;
        mRightValue = mMax;
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public SeekBar getLeftSeekBar() {
        return mLeftSeekBar;
    }

    public SeekBar getRightSeekBar() {
        return mRightSeekBar;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        mListener = listener;
    }

    public void setProgress(float leftValue, float rightValue) {
        float left = clamp(Math.min(leftValue, rightValue));
        float right = clamp(Math.max(leftValue, rightValue));
        mLeftValue = left;
        mRightValue = right;
        invalidate();
        if (mListener != null) {
            mListener.onRangeChanged(this, mLeftValue, mRightValue, false);
        }
    }

    private float clamp(float value) {
        return Math.max(mMin, Math.min(mMax, value));
    }

    private float thumbRadius() {
        return 10 * getResources().getDisplayMetrics().density;
    }

    private float trackStart() {
        return getPaddingLeft() + thumbRadius();
    }

    private float trackEnd() {
        return getWidth() - getPaddingRight() - thumbRadius();
    }

    private float xOf(float value) {
        float span = mMax - mMin;
        float fraction = span == 0 ? 0 : (value - mMin) / span;
        return trackStart() + (trackEnd() - trackStart()) * fraction;
    }

    private float valueAt(float x) {
        float width = trackEnd() - trackStart();
        float fraction = width <= 0 ? 0 : (x - trackStart()) / width;
        return clamp(mMin + (mMax - mMin) * fraction);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = (int) (thumbRadius() * 2 + mPaint.getTextSize() * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() - getPaddingBottom() - thumbRadius();
        float lineWidth = 2 * getResources().getDisplayMetrics().density;
        mPaint.setStrokeWidth(lineWidth);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawLine(trackStart(), cy, trackEnd(), cy, mPaint);
        float leftX = xOf(mLeftValue);
        float rightX = xOf(mRightValue);
        mPaint.setColor(0xFFFF4081);
        canvas.drawLine(leftX, cy, rightX, cy, mPaint);
        drawThumb(canvas, mLeftSeekBar, leftX, cy);
        drawThumb(canvas, mRightSeekBar, rightX, cy);
    }

    private void drawThumb(Canvas canvas, SeekBar seekBar, float x, float cy) {
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(x, cy, thumbRadius(), mPaint);
        mPaint.setColor(0xFFFF4081);
        canvas.drawCircle(x, cy, thumbRadius() / 2, mPaint);
        if (seekBar.getIndicatorText() != null) {
            mPaint.setColor(Color.DKGRAY);
            canvas.drawText(seekBar.getIndicatorText(), x, cy - thumbRadius() - mPaint.getTextSize() / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb follows the finger; on a tie the side of the touch decides.
                float toLeft = Math.abs(x - xOf(mLeftValue));
                float toRight = Math.abs(x - xOf(mRightValue));
                mDragging = toLeft < toRight || (toLeft == toRight && x < xOf(mLeftValue)) ? mLeftSeekBar : mRightSeekBar;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mListener != null) {
                    mListener.onStartTrackingTouch(this, mDragging == mLeftSeekBar);
                }
                moveTo(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragging != null) {
                    moveTo(x);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging != null && mListener != null) {
                    mListener.onStopTrackingTouch(this, mDragging == mLeftSeekBar);
                }
                mDragging = null;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(float x) {
        float value = valueAt(x);
        if (mDragging == mLeftSeekBar) {
            value = Math.min(value, mRightValue);
            if (value == mLeftValue) {
                return;
            }
            mLeftValue = value;
        } else {
            value = Math.max(value, mLeftValue);
            if (value == mRightValue) {
                return;
            }
            mRightValue = value;
        }
        invalidate();
        if (mListener != null) {
            mListener.onRangeChanged(this, mLeftValue, mRightValue, true);
        }
    }
}

/*
 * Draws a rounded track, pink when on and grey when off, with a white knob at the matching end.
 * The state is the View's selected flag, read from android:checked when the view is created.
 * Without a listener, a click flips the state through toggleSwitch. With a listener, a click only
 * calls toggleToOn or toggleToOff, and the state stays until the listener calls toggleSwitch,
 * which sets the flag and redraws without calling back. The preferred size is 50 by 28 dp.
 */
package com.belledex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch. A tap does not flip it by itself when a listener is set: it reports the wanted
 * state (toggleToOn / toggleToOff) and the listener calls {@link #toggleSwitch(boolean)} to
 * accept it. Without a listener a tap flips it. The current state is {@link #isSelected()}; it
 * starts as the layout's android:checked says.
 */
public class SwitchButton extends View {

    private static final int COLOR_ON = Color.parseColor("#FF4F7E");
    private static final int COLOR_OFF = Color.parseColor("#DDDDDD");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private OnStateChangedListener mListener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reads android:checked from the layout, defaulting to off; the TypedArray is recycled
        // right after.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.checked});
        setSelected(a.getBoolean(0, false));
        a.recycle();
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current state decides which request is sent: on asks toggleToOff and off
                // asks toggleToOn.
                boolean on = isSelected();
                if (mListener == null) {
                    toggleSwitch(!on);
                } else if (on) {
                    mListener.toggleToOff(SwitchButton.this);
                } else {
                    mListener.toggleToOn(SwitchButton.this);
                }
            }
        });
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.mListener = listener;
    }

    /**
     * Sets the state without calling the listener.
     */
    public void toggleSwitch(boolean on) {
        setSelected(on);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize uses the spec size for EXACTLY and the smaller of the two for AT_MOST; at
        // density 2 the wanted size is 100 by 56 px.
        int width = resolveSize((int) (50 * density), widthMeasureSpec);
        int height = resolveSize((int) (28 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // Nothing is drawn while padding leaves no area, for example before layout.
        if (w <= 0 || h <= 0) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        // A radius of half the height gives round ends, and the knob centre sits one radius in
        // from the chosen end.
        float radius = h / 2f;
        boolean on = isSelected();
        mPaint.setColor(on ? COLOR_ON : COLOR_OFF);
        mRect.set(left, top, left + w, top + h);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        mPaint.setColor(Color.WHITE);
        // Example: h 56 gives radius 28 and knob radius 22.4; cx is left+28 when off and left+w-28
        // when on.
        float inset = h * 0.1f;
        float cx = on ? left + w - radius : left + radius;
        canvas.drawCircle(cx, top + radius, radius - inset, mPaint);
    }

    public interface OnStateChangedListener {
        void toggleToOn(SwitchButton view);

        void toggleToOff(SwitchButton view);
    }
}

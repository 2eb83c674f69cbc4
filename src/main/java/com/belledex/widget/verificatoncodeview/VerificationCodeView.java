/*
 * Draws four bordered boxes in a row and lays a transparent, cursorless number field over them at
 * full size, so touches and typing go to the field while only the boxes show digits. After every
 * edit the field's watcher copies digit i into box i and then reports to the listener: onComplete
 * when exactly four digits are present, onTextChange otherwise. The field asks for focus when the
 * view is attached.
 */
package com.belledex.widget.verificatoncodeview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Entry for a 4-digit code: four boxes over one hidden number field. Every edit reports
 * onTextChange until all four digits are in, which reports onComplete instead.
 */
public class VerificationCodeView extends FrameLayout {

    private static final int CODE_LENGTH = 4;

    private final EditText mEditText;
    private final TextView[] mBoxes = new TextView[CODE_LENGTH];
    private OnCodeFinishListener mListener;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerificationCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;

        LinearLayout boxes = new LinearLayout(context);
        boxes.setOrientation(LinearLayout.HORIZONTAL);
        boxes.setGravity(Gravity.CENTER);
        // Sizes are given in dp and turned into pixels: at density 2.0 a box is 88 px square, with
        // a 16 px margin on each side.
        int side = (int) (44 * density);
        int margin = (int) (8 * density);
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(20);
            box.setTextColor(Color.parseColor("#333333"));
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            // The border is at least 1 px wide, so it still shows on screens with a density below
            // 1.
            bg.setStroke((int) Math.max(1, density), Color.parseColor("#CCCCCC"));
            bg.setCornerRadius(4 * density);
            box.setBackground(bg);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(side, side);
            lp.leftMargin = margin;
            lp.rightMargin = margin;
            boxes.addView(box, lp);
            mBoxes[i] = box;
        }
        addView(boxes, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The field takes the typing; its own text and cursor are not drawn.
        mEditText = new EditText(context);
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter caps the text at four characters, so content never grows past
        // CODE_LENGTH and the complete case below is reached exactly when the fourth digit goes
        // in.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        mEditText.setBackground(null);
        mEditText.setTextColor(Color.TRANSPARENT);
        mEditText.setCursorVisible(false);
        // With long-click off, no text selection menu opens over the boxes.
        mEditText.setLongClickable(false);
        // The field is added after the row, so it lies on top of it and fills the frame; a tap
        // anywhere on the boxes lands in the field.
        addView(mEditText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                for (int i = 0; i < CODE_LENGTH; i++) {
                    // Boxes past the typed length are cleared, so deleting a digit empties its
                    // box: with "12", boxes 0 and 1 show 1 and 2, and boxes 2 and 3 are blank.
                    mBoxes[i].setText(i < content.length() ? String.valueOf(content.charAt(i)) : "");
                }
                // The boxes are updated even when no listener is set; only the reporting is
                // skipped.
                if (mListener == null) {
                    return;
                }
                // Typing "1234" fires onComplete once; deleting back to "123" reports onTextChange
                // again.
                if (content.length() == CODE_LENGTH) {
                    mListener.onComplete(VerificationCodeView.this, content);
                } else {
                    mListener.onTextChange(VerificationCodeView.this, content);
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mEditText.requestFocus();
    }

    public void setOnCodeFinishListener(OnCodeFinishListener listener) {
        // The listener can be set or replaced at any time, and null stops reporting; edits made
        // before it was set are not replayed.
        this.mListener = listener;
    }

    public interface OnCodeFinishListener {
        void onTextChange(View view, String content);

        void onComplete(View view, String content);
    }
}

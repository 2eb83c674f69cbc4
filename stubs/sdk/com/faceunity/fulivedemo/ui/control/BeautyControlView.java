/* Stand-in for the FaceUnity FULiveDemo BeautyControlView (sample code, not served here): one slider
 * (0-100 %) per beauty setting. A change goes to its OnFUControlListener and is saved in the app's
 * SPBeautyParams (keyed by the setting's R.id), so the next visit and the next call (FURenderer reads
 * savedParams()) start from it; reset goes back to the defaults. A saved 0 reads as "not set". */
package com.faceunity.fulivedemo.ui.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belledex.R;
import com.belledex.data.local.cache.SPBeautyParams;
import com.faceunity.OnFUControlListener;

import java.util.LinkedHashMap;
import java.util.Map;

public class BeautyControlView extends FrameLayout {

    public interface OnDescriptionShowListener {
        void onDescriptionShowListener(int resId);
    }

    private static final String[] NAMES = {"blur_level", "color_level", "red_level", "eye_enlarging", "cheek_thinning"};
    private static final String[] LABELS = {"磨皮", "美白", "红润", "大眼", "瘦脸"};
    private static final float[] DEFAULTS = {0.7f, 0.3f, 0.3f, 0.4f, 0f};
    private static final int[] IDS = {R.id.beauty_blur_level, R.id.beauty_color_level, R.id.beauty_red_level,
            R.id.beauty_eye_enlarging, R.id.beauty_cheek_thinning};

    private final SeekBar[] mSliders = new SeekBar[NAMES.length];
    private OnFUControlListener mOnFUControlListener;
    private OnDescriptionShowListener mOnDescriptionShowListener;

    public BeautyControlView(Context context) {
        this(context, null);
    }

    public BeautyControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BeautyControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < NAMES.length; i++) {
            final int index = i;
            LinearLayout row = new LinearLayout(context);
            TextView label = new TextView(context);
            label.setText(LABELS[i]);
            row.addView(label, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            SeekBar slider = new SeekBar(context);
            slider.setId(IDS[i]);
            slider.setMax(100);
            slider.setProgress(Math.round(saved(i) * 100));
            slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) {
                        SPBeautyParams.setBeautyParams(IDS[index], progress / 100f);
                        apply(index);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            row.addView(slider, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            rows.addView(row);
            mSliders[i] = slider;
        }
        addView(rows);
    }

    /** The beauty settings as saved (defaults where none was saved), by name. */
    public static Map<String, Float> savedParams() {
        Map<String, Float> params = new LinkedHashMap<>();
        for (int i = 0; i < NAMES.length; i++) {
            params.put(NAMES[i], saved(i));
        }
        return params;
    }

    private static float saved(int index) {
        float value = SPBeautyParams.getBeautyParams(IDS[index]);
        return value == 0f ? DEFAULTS[index] : value;
    }

    public void setOnFUControlListener(OnFUControlListener listener) {
        mOnFUControlListener = listener;
    }

    public void setOnDescriptionShowListener(OnDescriptionShowListener listener) {
        mOnDescriptionShowListener = listener;
    }

    /** Sends the current settings to the renderer. */
    public void onResume() {
        for (int i = 0; i < NAMES.length; i++) {
            apply(i);
        }
    }

    /** Back to the default settings: the saved ones are dropped and the defaults sent to the renderer. */
    public void resetAllParams() {
        SPBeautyParams.clearBeautyParams();
        for (int i = 0; i < NAMES.length; i++) {
            mSliders[i].setProgress(Math.round(DEFAULTS[i] * 100));
            apply(i);
        }
    }

    /** There is no bottom panel to fold away in this plain view. */
    public void hideBottomLayoutAnimator() {
    }

    private void apply(int index) {
        if (mOnFUControlListener != null) {
            mOnFUControlListener.setBeautyParam(NAMES[index], mSliders[index].getProgress() / 100f);
        }
    }
}

/* Stand-in for the FaceUnity FULiveDemo BeautyControlView (sample code, not served here): a plain
 * FrameLayout with no sliders. It keeps the beauty settings and hands them to its
 * OnFUControlListener (on resume, and the defaults on reset). */
package com.faceunity.fulivedemo.ui.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.faceunity.OnFUControlListener;

import java.util.LinkedHashMap;
import java.util.Map;

public class BeautyControlView extends FrameLayout {

    public interface OnDescriptionShowListener {
        void onDescriptionShowListener(int resId);
    }

    private static final Map<String, Float> DEFAULTS = new LinkedHashMap<>();

    static {
        DEFAULTS.put("blur_level", 0.7f);
        DEFAULTS.put("color_level", 0.3f);
        DEFAULTS.put("red_level", 0.3f);
        DEFAULTS.put("eye_enlarging", 0.4f);
        DEFAULTS.put("cheek_thinning", 0f);
    }

    private final Map<String, Float> mParams = new LinkedHashMap<>(DEFAULTS);
    private OnFUControlListener mOnFUControlListener;
    private OnDescriptionShowListener mOnDescriptionShowListener;

    public BeautyControlView(Context context) {
        super(context);
    }

    public BeautyControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BeautyControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnFUControlListener(OnFUControlListener listener) {
        mOnFUControlListener = listener;
    }

    public void setOnDescriptionShowListener(OnDescriptionShowListener listener) {
        mOnDescriptionShowListener = listener;
    }

    /** Sends the current settings to the renderer. */
    public void onResume() {
        applyAll();
    }

    /** Back to the default settings, sent to the renderer. */
    public void resetAllParams() {
        mParams.clear();
        mParams.putAll(DEFAULTS);
        applyAll();
    }

    /** There is no bottom panel to fold away in this plain view. */
    public void hideBottomLayoutAnimator() {
    }

    private void applyAll() {
        if (mOnFUControlListener == null) {
            return;
        }
        for (Map.Entry<String, Float> entry : mParams.entrySet()) {
            mOnFUControlListener.setBeautyParam(entry.getKey(), entry.getValue());
        }
    }
}

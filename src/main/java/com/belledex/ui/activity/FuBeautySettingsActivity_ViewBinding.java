/*
 * Fills the activity's view fields from a root view by id and clears them again on unbind. The
 * one-argument constructor uses the activity window's decor view as that root. Each lookup goes
 * through ButterKnife's findRequiredViewAsType, which fails with the field name in its message if
 * the id is missing or the view has another type. unbind nulls every bound field and can be called
 * only once.
 */
package com.belledex.ui.activity;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.faceunity.fulivedemo.ui.control.BeautyControlView;
import com.belledex.R;

public class FuBeautySettingsActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, and unbind uses this to detect a second call.
     */
    private FuBeautySettingsActivity target;

    @UiThread
    public FuBeautySettingsActivity_ViewBinding(FuBeautySettingsActivity target) {
        // Views are looked up from the whole window, so the activity's content must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FuBeautySettingsActivity_ViewBinding(FuBeautySettingsActivity target, View source) {
        this.target = target;

        // Each field must match the view type declared in the layout, or the lookup throws.
        target.mGLSurfaceView = Utils.findRequiredViewAsType(source, R.id.fu_base_gl_surface, "field 'mGLSurfaceView'", GLSurfaceView.class);
        target.mBeautyControlView = Utils.findRequiredViewAsType(source, R.id.fu_beauty_control, "field 'mBeautyControlView'", BeautyControlView.class);
        target.ivBtSwitchCam = Utils.findRequiredViewAsType(source, R.id.iv_bt_switch_cam, "field 'ivBtSwitchCam'", ImageView.class);
        target.tvFilterNormal = Utils.findRequiredViewAsType(source, R.id.tv_filter_normal, "field 'tvFilterNormal'", TextView.class);
        target.tvReset = Utils.findRequiredViewAsType(source, R.id.tv_reset, "field 'tvReset'", TextView.class);
        target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
        target.rlMenu = Utils.findRequiredViewAsType(source, R.id.rl_menu, "field 'rlMenu'", RelativeLayout.class);
        target.mIsTrackingText = Utils.findRequiredViewAsType(source, R.id.fu_base_is_tracking_text, "field 'mIsTrackingText'", TextView.class);
        target.mEffectDescription = Utils.findRequiredViewAsType(source, R.id.fu_base_effect_description, "field 'mEffectDescription'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FuBeautySettingsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is cleared before the fields, so any later unbind call throws instead of
        // working on a released activity.
        this.target = null;

        target.mGLSurfaceView = null;
        target.mBeautyControlView = null;
        target.ivBtSwitchCam = null;
        target.tvFilterNormal = null;
        target.tvReset = null;
        target.tvBack = null;
        target.rlMenu = null;
        target.mIsTrackingText = null;
        target.mEffectDescription = null;
    }
}

/*
 * Binds VideoFragment's five view fields from the inflated source view in the constructor and sets
 * them back to null in unbind. The construction must follow inflation, and unbind may run only
 * once per binding.
 */
package com.belledex.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yiyan.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class VideoFragment_ViewBinding implements Unbinder {
    /**
     * Non-null while the bindings are live; unbind tests it to detect a second call.
     */
    private VideoFragment target;

    @UiThread
    public VideoFragment_ViewBinding(VideoFragment target, View source) {
        this.target = target;

        // rl_title_container and mTabLayout come from com.yiyan.R, while the other three ids come
        // from com.belledex.R; each must be present in the inflated layout.
        target.rlTitleContainer = Utils.findRequiredViewAsType(source, R.id.rl_title_container, "field 'rlTitleContainer'", RelativeLayout.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", MagicIndicator.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, com.belledex.R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.mainIvFilter = Utils.findRequiredViewAsType(source, com.belledex.R.id.main_iv_filter, "field 'mainIvFilter'", ImageView.class);
        target.mainIvSearch = Utils.findRequiredViewAsType(source, com.belledex.R.id.main_iv_search, "field 'mainIvSearch'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoFragment target = this.target;
        // Throwing here makes a repeated unbind visible rather than a silent no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields releases the fragment's hold on the views once the binding is
        // discarded.
        target.rlTitleContainer = null;
        target.mTabLayout = null;
        target.mViewPager = null;
        target.mainIvFilter = null;
        target.mainIvSearch = null;
    }
}

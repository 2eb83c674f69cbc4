/*
 * Fills the ten view fields of MyGuardianListActivity from a root view and sets each back to null
 * on unbind, so any use of those fields after unbind finds null.
 */
package com.belledex.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.basic.baselibs.widget.MultipleStatusView;
import com.belledex.R;

/**
 * Binds ten views; multipleStatusView comes from the com.yiyan R class and all others from
 * com.belledex.R, so both layouts' ids must be present in the inflated view.
 */
public class MyGuardianListActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind, which clears it to mark the bindings as released.
     */
    private MyGuardianListActivity target;

    @UiThread
    public MyGuardianListActivity_ViewBinding(MyGuardianListActivity target) {
        // Without a root, the decor view of the activity's window is searched, so the content view
        // has to be in place before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyGuardianListActivity_ViewBinding(MyGuardianListActivity target, View source) {
        this.target = target;

        // Lookups run in field order, and findRequiredViewAsType throws at the first id that is
        // missing or whose view is of another class, naming the field in its message.
        target.guardToday = Utils.findRequiredViewAsType(source, R.id.guard_today, "field 'guardToday'", TextView.class);
        target.guardIvHim = Utils.findRequiredViewAsType(source, R.id.guard_iv_him, "field 'guardIvHim'", ImageView.class);
        target.guardIvMe = Utils.findRequiredViewAsType(source, R.id.guard_iv_me, "field 'guardIvMe'", ImageView.class);
        target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
        target.layoutIv = Utils.findRequiredViewAsType(source, R.id.layout_iv, "field 'layoutIv'", RelativeLayout.class);
        target.tvGuardianNum = Utils.findRequiredViewAsType(source, R.id.tv_guardian_num, "field 'tvGuardianNum'", TextView.class);
        target.guardRecycler = Utils.findRequiredViewAsType(source, R.id.guard_recycler, "field 'guardRecycler'", RecyclerView.class);
        target.layoutGuardian = Utils.findRequiredViewAsType(source, R.id.layout_guardian, "field 'layoutGuardian'", LinearLayout.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        // The one lookup using com.yiyan.R, matching the annotation on that field in the activity.
        target.multipleStatusView = Utils.findRequiredViewAsType(source, com.yiyan.R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyGuardianListActivity target = this.target;
        // Guards against a second unbind, which throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field the constructor set is cleared so the activity holds no views after unbind.
        target.guardToday = null;
        target.guardIvHim = null;
        target.guardIvMe = null;
        target.ivImg = null;
        target.layoutIv = null;
        target.tvGuardianNum = null;
        target.guardRecycler = null;
        target.layoutGuardian = null;
        target.swipeRefreshLayout = null;
        target.multipleStatusView = null;
    }
}

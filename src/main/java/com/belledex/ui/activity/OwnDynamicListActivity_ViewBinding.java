/*
 * Binds the activity's three view fields by looking up each required view by id under a root view,
 * and sets them back to null on unbind. The one-argument constructor uses the window's decor view
 * as that root.
 */
package com.belledex.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.basic.baselibs.widget.MultipleStatusView;
import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.belledex.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class OwnDynamicListActivity_ViewBinding implements Unbinder {
    private OwnDynamicListActivity target;

    @UiThread
    public OwnDynamicListActivity_ViewBinding(OwnDynamicListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OwnDynamicListActivity_ViewBinding(OwnDynamicListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, if the view is missing or has another
        // type.
        target.rlvDynamic = Utils.findRequiredViewAsType(source, R.id.rlv_dynamic, "field 'rlvDynamic'", ShimmerRecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.yiyan.R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.statusView = Utils.findRequiredViewAsType(source, com.yiyan.R.id.statusView, "field 'statusView'", MultipleStatusView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OwnDynamicListActivity target = this.target;
        // A second unbind call throws, because the first one clears the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.rlvDynamic = null;
        target.mRefreshLayout = null;
        target.statusView = null;
    }
}

/*
 * Copies the activity's three bound views out of a root view into its fields and sets them back to
 * null on unbind.
 */
package com.belledex.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.basic.baselibs.widget.MultipleStatusView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yiyan.R;

public class MyFollowListActivity_ViewBinding implements Unbinder {
    private MyFollowListActivity target;

    @UiThread
    public MyFollowListActivity_ViewBinding(MyFollowListActivity target) {
        // With no root given, the window's decor view is searched, so the content view must be set
        // before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyFollowListActivity_ViewBinding(MyFollowListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing from the root or the view is not of
        // the given class.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.statusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'statusView'", MultipleStatusView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyFollowListActivity target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.statusView = null;
    }
}

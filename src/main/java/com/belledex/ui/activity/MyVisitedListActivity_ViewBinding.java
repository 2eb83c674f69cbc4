/*
 * Looks up the status view, recycler and refresh layout by id and stores them on
 * MyVisitedListActivity. unbind clears all three fields again. The single-argument constructor
 * uses the activity's decor view as the search root. target is nulled on the first unbind, so a
 * second call throws IllegalStateException.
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

public class MyVisitedListActivity_ViewBinding implements Unbinder {
  private MyVisitedListActivity target;

  @UiThread
  public MyVisitedListActivity_ViewBinding(MyVisitedListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyVisitedListActivity_ViewBinding(MyVisitedListActivity target, View source) {
    this.target = target;

    // Each lookup fails at bind time when the id is absent or the view has another type. A layout
    // change therefore shows up at once instead of as a null field later.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'statusView'", MultipleStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyVisitedListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.statusView = null;
  }
}

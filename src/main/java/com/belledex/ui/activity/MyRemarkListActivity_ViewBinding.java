/*
 * Finds MyRemarkListActivity's recycler and refresh layout by id, stores them on its fields, and
 * clears them again in unbind. The one-argument constructor searches from the activity's decor
 * view. unbind nulls target first, so a second call throws IllegalStateException.
 */
package com.belledex.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yiyan.R;

public class MyRemarkListActivity_ViewBinding implements Unbinder {
  private MyRemarkListActivity target;

  @UiThread
  public MyRemarkListActivity_ViewBinding(MyRemarkListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyRemarkListActivity_ViewBinding(MyRemarkListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is absent or the view has another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRemarkListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}

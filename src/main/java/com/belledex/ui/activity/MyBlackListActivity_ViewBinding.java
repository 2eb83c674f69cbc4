/*
 * Connects MyBlackListActivity's list and refresh-layout fields to the views with ids
 * mRecyclerView and mRefreshLayout, and sets both back to null in unbind.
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

public class MyBlackListActivity_ViewBinding implements Unbinder {
  private MyBlackListActivity target;

  @UiThread
  public MyBlackListActivity_ViewBinding(MyBlackListActivity target) {
    // With no source view given, looks both views up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBlackListActivity_ViewBinding(MyBlackListActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBlackListActivity target = this.target;
    // Throws if unbind runs twice, because the first call already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}

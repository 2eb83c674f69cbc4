/*
 * Connects NewDynamicListActivity's three view fields to views in its layout, and disconnects them
 * again. The one-argument constructor searches the activity window's decor view; the two-argument
 * one searches any given root. unbind clears the fields and may run once per binding; a second
 * call throws IllegalStateException.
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

public class NewDynamicListActivity_ViewBinding implements Unbinder {
  private NewDynamicListActivity target;

  @UiThread
  public NewDynamicListActivity_ViewBinding(NewDynamicListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewDynamicListActivity_ViewBinding(NewDynamicListActivity target, View source) {
    this.target = target;

    // Each lookup throws with the field name in its message if the id is missing or the view has
    // another type, so a layout without these ids fails when binding.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'statusView'", MultipleStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewDynamicListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated unbind hit the check above.
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.statusView = null;
  }
}

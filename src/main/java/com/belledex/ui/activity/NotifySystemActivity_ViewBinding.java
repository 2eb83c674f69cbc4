/*
 * Connects NotifySystemActivity's RecyclerView and status view fields to views found by id, and
 * clears them in unbind. The one-argument constructor searches from the activity's decor view.
 * unbind may run once; calling it again throws IllegalStateException. Because unbind sets
 * multipleStatusView to null, the activity's callbacks check that field before using it.
 */
package com.belledex.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.basic.baselibs.widget.MultipleStatusView;
import com.yiyan.R;

public class NotifySystemActivity_ViewBinding implements Unbinder {
  private NotifySystemActivity target;

  @UiThread
  public NotifySystemActivity_ViewBinding(NotifySystemActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotifySystemActivity_ViewBinding(NotifySystemActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotifySystemActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail the check above.
    this.target = null;

    target.mRecyclerView = null;
    target.multipleStatusView = null;
  }
}

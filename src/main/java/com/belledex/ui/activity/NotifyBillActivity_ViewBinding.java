/*
 * Connects NotifyBillActivity's RecyclerView and status view fields to views found by id, and
 * clears them in unbind. The one-argument constructor uses the activity's decor view as the search
 * root. unbind may run once; a second call throws IllegalStateException. Because unbind sets
 * multipleStatusView to null, the activity's callbacks test that field before they use it.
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

public class NotifyBillActivity_ViewBinding implements Unbinder {
  private NotifyBillActivity target;

  @UiThread
  public NotifyBillActivity_ViewBinding(NotifyBillActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotifyBillActivity_ViewBinding(NotifyBillActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is of another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotifyBillActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail the check above.
    this.target = null;

    target.mRecyclerView = null;
    target.multipleStatusView = null;
  }
}

/*
 * Binds the gift list activity's recycler view, refresh layout and status view by id from a root
 * view, and nulls them on unbind. The one-argument constructor roots the lookups at the activity
 * window's decor view.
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

public class ReceiveGiftListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null.
   */
  private ReceiveGiftListActivity target;

  @UiThread
  public ReceiveGiftListActivity_ViewBinding(ReceiveGiftListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceiveGiftListActivity_ViewBinding(ReceiveGiftListActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'statusView'", MultipleStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiveGiftListActivity target = this.target;
    // A repeated unbind throws, since the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the activity's references to the bound views.
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.statusView = null;
  }
}

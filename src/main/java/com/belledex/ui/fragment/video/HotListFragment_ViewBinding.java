/*
 * Wires HotListFragment to its layout. The constructor looks up each required view by id within
 * source and assigns it to the matching fragment field, and unbind clears those fields again. A
 * lookup throws when a view is absent or not of the expected class, so the layout must contain all
 * seven views.
 */
package com.belledex.ui.fragment.video;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.basic.baselibs.widget.MultipleStatusView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yiyan.R;

import jahirfiquitiva.libs.fabsmenu.FABsMenu;
import jahirfiquitiva.libs.fabsmenu.TitleFAB;

public class HotListFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment, or null once unbind has cleared the bindings.
   */
  private HotListFragment target;

  @UiThread
  public HotListFragment_ViewBinding(HotListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'statusView'", MultipleStatusView.class);
    target.ivTop = Utils.findRequiredViewAsType(source, com.belledex.R.id.iv_top, "field 'ivTop'", ImageView.class);
    target.fabsMenu = Utils.findRequiredViewAsType(source, com.belledex.R.id.fabs_menu, "field 'fabsMenu'", FABsMenu.class);
    target.toTop = Utils.findRequiredViewAsType(source, com.belledex.R.id.to_top, "field 'toTop'", TitleFAB.class);
    target.toScrollTop = Utils.findRequiredViewAsType(source, com.belledex.R.id.to_scroll_top, "field 'toScrollTop'", TitleFAB.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotListFragment target = this.target;
    // Calling unbind twice throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Afterwards the fragment holds no view references, which is why HotListFragment.onPause
    // checks fabsMenu for null.
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.statusView = null;
    target.ivTop = null;
    target.fabsMenu = null;
    target.toTop = null;
    target.toScrollTop = null;
  }
}

/*
 * Fills each view field of RecommendListFragment by looking the view up in the source view by id
 * and checking its type as it is assigned. unbind nulls the same seven fields, so the fragment no
 * longer holds those views afterwards. Each binding instance supports a single unbind.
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

/**
 * Fills the fragment's view fields from the inflated layout and clears them again on unbind. The
 * ids come from both com.yiyan.R and com.belledex.R.
 */
public class RecommendListFragment_ViewBinding implements Unbinder {
  private RecommendListFragment target;

  @UiThread
  public RecommendListFragment_ViewBinding(RecommendListFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from the layout or the
    // view has another type, so the layout must contain all seven views.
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
    RecommendListFragment target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.statusView = null;
    target.ivTop = null;
    target.fabsMenu = null;
    target.toTop = null;
    target.toScrollTop = null;
  }
}

/*
 * Connects the views of an inflated HomeFragment layout to the fragment's fields and later
 * disconnects them. The constructor runs on the UI thread once the layout exists. It looks up each
 * id under source, checks the view's type and writes it into the matching field of target. unbind
 * then nulls those fields so the fragment no longer holds the view tree. A missing view or a view
 * of the wrong type stops the constructor with an exception, and unbind may run only once per
 * binding.
 */
package com.belledex.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.belledex.R;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and held until unbind; null afterwards marks the binding as cleared.
   */
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // The quoted text describes the field and is used in the exception message if the lookup
    // fails.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.llVisited = Utils.findRequiredViewAsType(source, R.id.ll_visited, "field 'llVisited'", LinearLayout.class);
    target.llBelledex = Utils.findRequiredViewAsType(source, R.id.ll_belledex, "field 'llBelledex'", LinearLayout.class);
    target.llTrend = Utils.findRequiredViewAsType(source, R.id.ll_trend, "field 'llTrend'", LinearLayout.class);
    target.rlvRecommend = Utils.findRequiredViewAsType(source, R.id.rlv_recommend, "field 'rlvRecommend'", ShimmerRecyclerView.class);
    // This id comes from the com.yiyan R class, not com.belledex.R, so the refresh layout must exist
    // under that package's resources.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.yiyan.R.id.mRefreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.tvChangeRandom = Utils.findRequiredViewAsType(source, R.id.tv_change_random, "field 'tvChangeRandom'", TextView.class);
    target.llRecommendUsers = Utils.findRequiredViewAsType(source, R.id.ll_recommend_users, "field 'llRecommendUsers'", LinearLayout.class);
    target.llLendTitle = Utils.findRequiredViewAsType(source, R.id.ll_lend_title, "field 'llLendTitle'", LinearLayout.class);
    target.rlvDynamic = Utils.findRequiredViewAsType(source, R.id.rlv_dynamic, "field 'rlvDynamic'", ShimmerRecyclerView.class);
    target.btnPublishDynamic = Utils.findRequiredViewAsType(source, R.id.btn_publish_dynamic, "field 'btnPublishDynamic'", Button.class);
    // bgView is bound through findRequiredView with no cast, so the field receives the plain View
    // found for that id.
    target.bgView = Utils.findRequiredView(source, R.id.bg_view, "field 'bgView'");
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.llIndexContainer = Utils.findRequiredViewAsType(source, R.id.ll_index_container, "field 'llIndexContainer'", LinearLayout.class);
    target.rlBanner = Utils.findRequiredViewAsType(source, R.id.rl_banner, "field 'rlBanner'", RelativeLayout.class);
    target.tvFilter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'tvFilter'", TextView.class);
    target.llNewDynamic = Utils.findRequiredViewAsType(source, R.id.ll_new_dynamic, "field 'llNewDynamic'", LinearLayout.class);
    target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTop'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and nulling this.target before clearing means a second unbind reaches the
    // throw below instead of clearing the fields twice.
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set, in the same order; a field added to the constructor
    // must also be nulled here.
    target.banner = null;
    target.llVisited = null;
    target.llBelledex = null;
    target.llTrend = null;
    target.rlvRecommend = null;
    target.mRefreshLayout = null;
    target.tvChangeRandom = null;
    target.llRecommendUsers = null;
    target.llLendTitle = null;
    target.rlvDynamic = null;
    target.btnPublishDynamic = null;
    target.bgView = null;
    target.tvSearch = null;
    target.appBarLayout = null;
    target.llIndexContainer = null;
    target.rlBanner = null;
    target.tvFilter = null;
    target.llNewDynamic = null;
    target.ivTop = null;
  }
}

/*
 * Binds the ranking screen's views to fields of a RankPageFragment. The constructor looks up each
 * id in the inflated source view, casts the view to the field's type and stores it on the target;
 * unbind later clears those same fields and drops the target. The views form three numbered top
 * slots (image, background, frame, name, container), a tab strip, the user's own rank and coin
 * texts, the app bar, the list with its swipe-refresh wrapper and an empty-list text. The
 * constructor must run after the layout is inflated, and unbind may run only once per binding.
 */
package com.belledex.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.belledex.R;

import pl.droidsonroids.gif.GifImageView;

public class RankPageFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; unbind's guard uses null here to mean the bindings were
     * already cleared.
     */
    private RankPageFragment target;

    @UiThread
    public RankPageFragment_ViewBinding(RankPageFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an error naming the quoted field if the id is absent
        // from source or the view has a different type, so every id below must exist in the layout
        // with the declared class.
        target.ivTop2 = Utils.findRequiredViewAsType(source, R.id.iv_top2, "field 'ivTop2'", ImageView.class);
        target.ivTop2Bg = Utils.findRequiredViewAsType(source, R.id.iv_top2_bg, "field 'ivTop2Bg'", ImageView.class);
        target.flTop2 = Utils.findRequiredViewAsType(source, R.id.fl_top2, "field 'flTop2'", FrameLayout.class);
        target.tvTop2Name = Utils.findRequiredViewAsType(source, R.id.tv_top2_name, "field 'tvTop2Name'", TextView.class);
        target.layoutTop2 = Utils.findRequiredViewAsType(source, R.id.layout_top2, "field 'layoutTop2'", LinearLayout.class);
        target.ivTop1 = Utils.findRequiredViewAsType(source, R.id.iv_top1, "field 'ivTop1'", ImageView.class);
        // Unlike slots 2 and 3, whose backgrounds are plain ImageViews, the slot 1 background must
        // be a GifImageView in the layout, or this lookup fails.
        target.ivTop1Bg = Utils.findRequiredViewAsType(source, R.id.iv_top1_bg, "field 'ivTop1Bg'", GifImageView.class);
        target.flTop1 = Utils.findRequiredViewAsType(source, R.id.fl_top1, "field 'flTop1'", FrameLayout.class);
        target.tvTop1Name = Utils.findRequiredViewAsType(source, R.id.tv_top1_name, "field 'tvTop1Name'", TextView.class);
        target.layoutTop1 = Utils.findRequiredViewAsType(source, R.id.layout_top1, "field 'layoutTop1'", LinearLayout.class);
        target.ivTop3 = Utils.findRequiredViewAsType(source, R.id.iv_top3, "field 'ivTop3'", ImageView.class);
        target.ivTop3Bg = Utils.findRequiredViewAsType(source, R.id.iv_top3_bg, "field 'ivTop3Bg'", ImageView.class);
        target.flTop3 = Utils.findRequiredViewAsType(source, R.id.fl_top3, "field 'flTop3'", FrameLayout.class);
        target.tvTop3Name = Utils.findRequiredViewAsType(source, R.id.tv_top3_name, "field 'tvTop3Name'", TextView.class);
        target.layoutTop3 = Utils.findRequiredViewAsType(source, R.id.layout_top3, "field 'layoutTop3'", LinearLayout.class);
        target.rankTopLayout = Utils.findRequiredViewAsType(source, R.id.rank_top_layout, "field 'rankTopLayout'", LinearLayout.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SegmentTabLayout.class);
        target.rankMyRank = Utils.findRequiredViewAsType(source, R.id.rank_my_rank, "field 'rankMyRank'", TextView.class);
        target.tvRankType = Utils.findRequiredViewAsType(source, R.id.tv_rank_type, "field 'tvRankType'", TextView.class);
        target.tvMyCoin = Utils.findRequiredViewAsType(source, R.id.tv_my_coin, "field 'tvMyCoin'", TextView.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcvList'", RecyclerView.class);
        target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", CoordinatorLayout.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.tvNoBodyRank = Utils.findRequiredViewAsType(source, R.id.tv_no_body_rank, "field 'tvNoBodyRank'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RankPageFragment target = this.target;
        // A second unbind call on the same binding throws here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so any later unbind call hits the guard above
        // even if the clearing below were interrupted.
        this.target = null;

        // Nulling every bound field drops the fragment's references to this view hierarchy, so the
        // views are not kept alive through the fragment once they are discarded.
        target.ivTop2 = null;
        target.ivTop2Bg = null;
        target.flTop2 = null;
        target.tvTop2Name = null;
        target.layoutTop2 = null;
        target.ivTop1 = null;
        target.ivTop1Bg = null;
        target.flTop1 = null;
        target.tvTop1Name = null;
        target.layoutTop1 = null;
        target.ivTop3 = null;
        target.ivTop3Bg = null;
        target.flTop3 = null;
        target.tvTop3Name = null;
        target.layoutTop3 = null;
        target.rankTopLayout = null;
        target.tabLayout = null;
        target.rankMyRank = null;
        target.tvRankType = null;
        target.tvMyCoin = null;
        target.appBarLayout = null;
        target.rcvList = null;
        target.mainContent = null;
        target.mSwipeRefreshLayout = null;
        target.tvNoBodyRank = null;
    }
}

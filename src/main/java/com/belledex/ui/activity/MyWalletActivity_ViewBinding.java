/*
 * Finds the six views MyWalletActivity uses by id and assigns them to its fields, and unbind sets
 * every one of them back to null. The one-argument constructor searches from the activity's decor
 * view, while the two-argument form takes any root view. unbind nulls target before clearing, so a
 * second call throws IllegalStateException instead of clearing twice. Each lookup throws at bind
 * time if its id is absent or the view is not of the expected type, so a broken layout fails at
 * once.
 */
package com.belledex.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.yiyan.R;

public class MyWalletActivity_ViewBinding implements Unbinder {
  private MyWalletActivity target;

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target, View source) {
    this.target = target;

    // mTabLayout resolves its id from com.yiyan.R, while the other five use com.belledex.R
    // explicitly. Each id must exist in the layout that activity_my_wallet inflates.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, com.belledex.R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, com.belledex.R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvCash = Utils.findRequiredViewAsType(source, com.belledex.R.id.tv_cash, "field 'tvCash'", TextView.class);
    target.tvRecharge = Utils.findRequiredViewAsType(source, com.belledex.R.id.tv_recharge, "field 'tvRecharge'", TextView.class);
    target.tvHowMakemoney = Utils.findRequiredViewAsType(source, com.belledex.R.id.tv_how_makemoney, "field 'tvHowMakemoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this runs, MyWalletActivity sees null in all six view fields, so no click listener or
    // callback should touch them later.
    target.mTabLayout = null;
    target.mViewPager = null;
    target.tvBalance = null;
    target.tvCash = null;
    target.tvRecharge = null;
    target.tvHowMakemoney = null;
  }
}

/*
 * Looks up the views of a FilterDialog by resource id, stores them in its fields, and routes
 * clicks from the five coin options and the ensure button to the dialog's single buttonClicks
 * method. The two-argument constructor does all lookup and wiring at once, and unbind() later
 * undoes it, so the two must run in that order and unbind() only once. The click targets are also
 * kept in this object's own fields, because the dialog's fields are cleared first and the
 * listeners still have to be removed afterwards.
 */
package com.belledex.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaygoo.widget.RangeSeekBar;
import com.belledex.R;

public class FilterDialog_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(). A null value marks the bindings as already
   * released.
   */
  private FilterDialog target;

  /**
   * Each of these view fields holds one click target so that unbind() can detach its listener.
   * They are non-null from construction until unbind().
   */
  private View coinDefaultView;

  private View coin100200View;

  private View coin201300View;

  private View coin301400View;

  private View coin401500View;

  private View ensureView;

  @UiThread
  public FilterDialog_ViewBinding(FilterDialog target) {
    // Binds against the dialog window's decor view, so the dialog's content must already be set or
    // the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FilterDialog_ViewBinding(final FilterDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has the wrong class, and the
    // message names the field, so a layout mismatch fails here rather than at first use.
    target.tvReturn = Utils.findRequiredViewAsType(source, R.id.tv_return, "field 'tvReturn'", TextView.class);
    target.tvResetDefault = Utils.findRequiredViewAsType(source, R.id.tv_reset_default, "field 'tvResetDefault'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_coin_default, "field 'tvCoinDefault' and method 'buttonClicks'");
    target.tvCoinDefault = Utils.castView(view, R.id.tv_coin_default, "field 'tvCoinDefault'", TextView.class);
    coinDefaultView = view;
    // Every click target below forwards to the same buttonClicks(v), so that method must tell the
    // options apart by the view it is passed. The debouncing listener ignores further clicks until
    // the main thread has re-enabled it after the first one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonClicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_coin100_200, "field 'tvCoin100200' and method 'buttonClicks'");
    target.tvCoin100200 = Utils.castView(view, R.id.tv_coin100_200, "field 'tvCoin100200'", TextView.class);
    coin100200View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonClicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_coin201_300, "field 'tvCoin201300' and method 'buttonClicks'");
    target.tvCoin201300 = Utils.castView(view, R.id.tv_coin201_300, "field 'tvCoin201300'", TextView.class);
    coin201300View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonClicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_coin301_400, "field 'tvCoin301400' and method 'buttonClicks'");
    target.tvCoin301400 = Utils.castView(view, R.id.tv_coin301_400, "field 'tvCoin301400'", TextView.class);
    coin301400View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonClicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_coin401_500, "field 'tvCoin401500' and method 'buttonClicks'");
    target.tvCoin401500 = Utils.castView(view, R.id.tv_coin401_500, "field 'tvCoin401500'", TextView.class);
    coin401500View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonClicks(v);
      }
    });
    target.tvChooseAge = Utils.findRequiredViewAsType(source, R.id.tv_choose_age, "field 'tvChooseAge'", TextView.class);
    target.rangeSeekBar = Utils.findRequiredViewAsType(source, R.id.range_seek_bar, "field 'rangeSeekBar'", RangeSeekBar.class);
    view = Utils.findRequiredView(source, R.id.btn_ensure, "field 'btnEnsure' and method 'buttonClicks'");
    target.btnEnsure = Utils.castView(view, R.id.btn_ensure, "field 'btnEnsure'", Button.class);
    ensureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonClicks(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterDialog target = this.target;
    // A second unbind() fails here instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so even if a later step throws, this binding stays
    // marked as released.
    this.target = null;

    target.tvReturn = null;
    target.tvResetDefault = null;
    target.tvCoinDefault = null;
    target.tvCoin100200 = null;
    target.tvCoin201300 = null;
    target.tvCoin301400 = null;
    target.tvCoin401500 = null;
    target.tvChooseAge = null;
    target.rangeSeekBar = null;
    target.btnEnsure = null;

    // Listeners are removed through the kept views, not the dialog's now-null fields. This drops
    // the anonymous listeners, each of which holds a reference to the dialog.
    coinDefaultView.setOnClickListener(null);
    coinDefaultView = null;
    coin100200View.setOnClickListener(null);
    coin100200View = null;
    coin201300View.setOnClickListener(null);
    coin201300View = null;
    coin301400View.setOnClickListener(null);
    coin301400View = null;
    coin401500View.setOnClickListener(null);
    coin401500View = null;
    ensureView.setOnClickListener(null);
    ensureView = null;
  }
}

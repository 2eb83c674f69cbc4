/*
 * Binds CashApplySuccessActivity's six view fields by looking each id up under a root view, and
 * nulls them again in unbind. A binding object serves one activity instance and can be unbound
 * only once.
 */
package com.belledex.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belledex.R;

public class CashApplySuccessActivity_ViewBinding implements Unbinder {
  private CashApplySuccessActivity target;

  @UiThread
  public CashApplySuccessActivity_ViewBinding(CashApplySuccessActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashApplySuccessActivity_ViewBinding(CashApplySuccessActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing under source or the view is of a
    // different class. The quoted field name goes into that error message.
    target.tvCashType = Utils.findRequiredViewAsType(source, R.id.tv_cash_type, "field 'tvCashType'", TextView.class);
    target.tvCashAccount = Utils.findRequiredViewAsType(source, R.id.tv_cash_account, "field 'tvCashAccount'", TextView.class);
    target.tvCashMoney = Utils.findRequiredViewAsType(source, R.id.tv_cash_money, "field 'tvCashMoney'", TextView.class);
    target.tvCashFee = Utils.findRequiredViewAsType(source, R.id.tv_cash_fee, "field 'tvCashFee'", TextView.class);
    target.tvCashActual = Utils.findRequiredViewAsType(source, R.id.cash_actual, "field 'tvCashActual'", TextView.class);
    target.btnComplete = Utils.findRequiredViewAsType(source, R.id.btn_complete, "field 'btnComplete'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashApplySuccessActivity target = this.target;
    // A second unbind call lands here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeat call fails at the check above rather than
    // touching the activity again.
    this.target = null;

    target.tvCashType = null;
    target.tvCashAccount = null;
    target.tvCashMoney = null;
    target.tvCashFee = null;
    target.tvCashActual = null;
    target.btnComplete = null;
  }
}

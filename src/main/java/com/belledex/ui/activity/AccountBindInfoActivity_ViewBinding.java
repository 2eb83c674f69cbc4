/*
 * Connects the activity's two TextView fields to views found by id, and clears them again. The
 * one-argument constructor searches the activity's decor view, while the other searches any given
 * source view. Both lookups are required, so a missing id or a view of another type fails at once
 * instead of leaving a field null.
 */
package com.belledex.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belledex.R;

public class AccountBindInfoActivity_ViewBinding implements Unbinder {
  private AccountBindInfoActivity target;

  @UiThread
  public AccountBindInfoActivity_ViewBinding(AccountBindInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountBindInfoActivity_ViewBinding(AccountBindInfoActivity target, View source) {
    this.target = target;

    target.tvPhoneBind = Utils.findRequiredViewAsType(source, R.id.tv_phone_bind, "field 'tvPhoneBind'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountBindInfoActivity target = this.target;
    // Unbinding works only once. The target is nulled next, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhoneBind = null;
    target.tvMobile = null;
  }
}

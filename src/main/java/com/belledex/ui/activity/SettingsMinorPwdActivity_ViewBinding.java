/*
 * Connects SettingsMinorPwdActivity to its layout: four views are found by id in a root view and
 * written into the activity's fields, and unbind sets them back to null.
 */
package com.belledex.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belledex.R;
import com.belledex.widget.verificatoncodeview.VerificationCodeView;

public class SettingsMinorPwdActivity_ViewBinding implements Unbinder {
  private SettingsMinorPwdActivity target;

  @UiThread
  public SettingsMinorPwdActivity_ViewBinding(SettingsMinorPwdActivity target) {
    // Uses the window's decor view as the root, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsMinorPwdActivity_ViewBinding(SettingsMinorPwdActivity target, View source) {
    this.target = target;

    // Throws when an id is absent or belongs to another view type; the quoted field name goes into
    // that error text.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.verificationPwdView = Utils.findRequiredViewAsType(source, R.id.verification_pwd_view, "field 'verificationPwdView'", VerificationCodeView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsMinorPwdActivity target = this.target;
    // Only the first unbind clears anything; later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.verificationPwdView = null;
    target.tvNext = null;
    target.tvTip = null;
  }
}

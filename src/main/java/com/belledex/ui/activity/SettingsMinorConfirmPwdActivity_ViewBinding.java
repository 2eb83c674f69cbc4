/*
 * Connects the confirm screen to its layout: the constructor looks up four views by id in a root
 * view and stores them in the activity's fields, and unbind clears those fields again.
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

public class SettingsMinorConfirmPwdActivity_ViewBinding implements Unbinder {
  private SettingsMinorConfirmPwdActivity target;

  @UiThread
  public SettingsMinorConfirmPwdActivity_ViewBinding(SettingsMinorConfirmPwdActivity target) {
    // Without an explicit root the window's decor view is searched, so the layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsMinorConfirmPwdActivity_ViewBinding(SettingsMinorConfirmPwdActivity target,
      View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type; the quoted text
    // names the field in that message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.verificationPwdView = Utils.findRequiredViewAsType(source, R.id.verification_pwd_view, "field 'verificationPwdView'", VerificationCodeView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsMinorConfirmPwdActivity target = this.target;
    // A second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.verificationPwdView = null;
    target.tvNext = null;
    target.tvTip = null;
  }
}

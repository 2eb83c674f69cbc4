/*
 * Fills RealAuthActivity's annotated view fields by looking up each id under a root view, and
 * clears them again on unbind. The one-argument constructor uses the activity window's decor view
 * as that root and delegates to the two-argument one. A view that is missing or of the wrong type
 * makes the lookup fail, with the quoted field name in the message.
 */
package com.belledex.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belledex.R;

public class RealAuthActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live; unbind sets it to null to mark them cleared.
   */
  private RealAuthActivity target;

  @UiThread
  public RealAuthActivity_ViewBinding(RealAuthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealAuthActivity_ViewBinding(RealAuthActivity target, View source) {
    this.target = target;

    target.ivVerified = Utils.findRequiredViewAsType(source, R.id.iv_verified, "field 'ivVerified'", ImageView.class);
    target.tvVerifiedNotice = Utils.findRequiredViewAsType(source, R.id.tv_verified_notice, "field 'tvVerifiedNotice'", TextView.class);
    target.ivAliVerity = Utils.findRequiredViewAsType(source, R.id.iv_ali_verity, "field 'ivAliVerity'", ImageView.class);
    target.tvOtherVerify = Utils.findRequiredViewAsType(source, R.id.tv_other_verify, "field 'tvOtherVerify'", TextView.class);
    target.normalLayout = Utils.findRequiredViewAsType(source, R.id.normal_layout, "field 'normalLayout'", LinearLayout.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.layoutHave = Utils.findRequiredViewAsType(source, R.id.layout_have, "field 'layoutHave'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealAuthActivity target = this.target;
    // Because target is nulled on the first unbind, a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to its view tree once unbound.
    target.ivVerified = null;
    target.tvVerifiedNotice = null;
    target.ivAliVerity = null;
    target.tvOtherVerify = null;
    target.normalLayout = null;
    target.ivStatus = null;
    target.tvTips = null;
    target.layoutHave = null;
  }
}

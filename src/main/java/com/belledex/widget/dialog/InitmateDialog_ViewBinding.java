/*
 * Butter Knife binding for InitmateDialog. The constructor looks up the three text views in the
 * inflated layout and stores them in the dialog's fields, and unbind clears them again.
 */
package com.belledex.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belledex.R;

public class InitmateDialog_ViewBinding implements Unbinder {
  private InitmateDialog target;

  @UiThread
  public InitmateDialog_ViewBinding(InitmateDialog target, View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvDisagree = Utils.findRequiredViewAsType(source, R.id.tv_disagree, "field 'tvDisagree'", TextView.class);
    target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InitmateDialog target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.tvDisagree = null;
    target.tvAgree = null;
  }
}

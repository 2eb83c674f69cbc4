/*
 * Butter Knife binding for MinorProtectDialog. The two-argument constructor finds the seven views
 * under the given root and assigns them to the dialog's fields, and unbind sets them all back to
 * null. The dialog binds against its own inflated view, so it goes through the two-argument form.
 */
package com.belledex.widget.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belledex.R;

public class MinorProtectDialog_ViewBinding implements Unbinder {
  private MinorProtectDialog target;

  @UiThread
  public MinorProtectDialog_ViewBinding(MinorProtectDialog target) {
    // Uses the window's decor view as the search root, which requires the dialog to already have a
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MinorProtectDialog_ViewBinding(MinorProtectDialog target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field description in its message if the id is missing or
    // the view has another type.
    target.tvTeenProtect = Utils.findRequiredViewAsType(source, R.id.tv_teen_protect, "field 'tvTeenProtect'", TextView.class);
    target.tvCloseTeen = Utils.findRequiredViewAsType(source, R.id.tv_close_teen, "field 'tvCloseTeen'", TextView.class);
    target.tvForgetPwd = Utils.findRequiredViewAsType(source, R.id.tv_forget_pwd, "field 'tvForgetPwd'", TextView.class);
    target.layoutForgetPwd = Utils.findRequiredViewAsType(source, R.id.layout_forget_pwd, "field 'layoutForgetPwd'", LinearLayout.class);
    target.tvSetTeen = Utils.findRequiredViewAsType(source, R.id.tv_set_teen, "field 'tvSetTeen'", TextView.class);
    target.tvIKnow = Utils.findRequiredViewAsType(source, R.id.tv_i_know, "field 'tvIKnow'", TextView.class);
    target.layoutIKnow = Utils.findRequiredViewAsType(source, R.id.layout_i_know, "field 'layoutIKnow'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MinorProtectDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    this.target = null;

    target.tvTeenProtect = null;
    target.tvCloseTeen = null;
    target.tvForgetPwd = null;
    target.layoutForgetPwd = null;
    target.tvSetTeen = null;
    target.tvIKnow = null;
    target.layoutIKnow = null;
  }
}

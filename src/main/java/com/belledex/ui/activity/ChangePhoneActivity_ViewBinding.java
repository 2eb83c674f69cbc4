/*
 * Binds ChangePhoneActivity's five view fields by id under a root view, failing at once if any is
 * missing, and clears them again in unbind.
 */
package com.belledex.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belledex.R;
import com.belledex.widget.ClearEditText;

public class ChangePhoneActivity_ViewBinding implements Unbinder {
  private ChangePhoneActivity target;

  @UiThread
  public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target) {
    // Takes the decor view as the root, which requires the activity's layout to be inflated first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target, View source) {
    this.target = target;

    target.nowBindPhoneNum = Utils.findRequiredViewAsType(source, R.id.now_bind_phone_num, "field 'nowBindPhoneNum'", TextView.class);
    // The password field is looked up as the app's ClearEditText, so a plain EditText with this id
    // fails the type check.
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.etPwd, "field 'etPwd'", ClearEditText.class);
    target.togglePwd = Utils.findRequiredViewAsType(source, R.id.togglePwd, "field 'togglePwd'", CheckBox.class);
    target.tvForgetPwd = Utils.findRequiredViewAsType(source, R.id.tv_forget_pwd, "field 'tvForgetPwd'", TextView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePhoneActivity target = this.target;
    // Guards against a second unbind, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nowBindPhoneNum = null;
    target.etPwd = null;
    target.togglePwd = null;
    target.tvForgetPwd = null;
    // Nulling the fields drops the binding's references into the view tree. Any listener that
    // later reads them would get null.
    target.btnNext = null;
  }
}

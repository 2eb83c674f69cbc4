/*
 * Binds CloseMinorPwdActivity's five view fields, including the back arrow, to views found by id
 * under a root view, and nulls them in unbind.
 */
package com.belledex.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belledex.R;
import com.belledex.widget.ClearEditText;

public class CloseMinorPwdActivity_ViewBinding implements Unbinder {
  private CloseMinorPwdActivity target;

  @UiThread
  public CloseMinorPwdActivity_ViewBinding(CloseMinorPwdActivity target) {
    // Searches the window's decor view, so it must run after the activity's layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloseMinorPwdActivity_ViewBinding(CloseMinorPwdActivity target, View source) {
    this.target = target;

    // Both inputs must be the app's ClearEditText; a view of another class under these ids throws
    // during binding.
    target.etLoginPhone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'etLoginPhone'", ClearEditText.class);
    target.etLoginCode = Utils.findRequiredViewAsType(source, R.id.et_login_code, "field 'etLoginCode'", ClearEditText.class);
    target.tvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_getCode, "field 'tvGetCode'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    // The back arrow is bound last. The lookups are independent, so their order does not matter,
    // but all five must succeed before the activity's listeners use them.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CloseMinorPwdActivity target = this.target;
    // Throws on a repeat unbind because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etLoginPhone = null;
    target.etLoginCode = null;
    target.tvGetCode = null;
    target.btnSubmit = null;
    target.ivBack = null;
  }
}

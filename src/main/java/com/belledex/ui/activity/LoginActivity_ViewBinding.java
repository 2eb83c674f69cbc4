/*
 * Connects LoginActivity's annotated view fields to the views in its layout and disconnects them
 * again. The one-argument constructor uses the activity window's decor view as the search root and
 * delegates to the two-argument one. That constructor looks up each id and assigns the result to
 * the matching field, and unbind later clears every one of them.
 */
package com.belledex.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.belledex.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup goes through findRequiredViewAsType, which throws an exception naming the field
   * when the id is absent or the view has another type. Every listed view must therefore exist in
   * the layout that has already been set on the activity.
   */
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", TextInputEditText.class);
    target.layoutPhone = Utils.findRequiredViewAsType(source, R.id.layout_phone, "field 'layoutPhone'", TextInputLayout.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", TextInputEditText.class);
    target.layoutPwd = Utils.findRequiredViewAsType(source, R.id.layout_pwd, "field 'layoutPwd'", TextInputLayout.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    target.ivLoginQq = Utils.findRequiredViewAsType(source, R.id.btn_qq_login, "field 'ivLoginQq'", ImageView.class);
    target.ivLoginWechat = Utils.findRequiredViewAsType(source, R.id.btn_wechat_login, "field 'ivLoginWechat'", ImageView.class);
    target.tvForgetPwd = Utils.findRequiredViewAsType(source, R.id.tv_forget_pwd, "field 'tvForgetPwd'", TextView.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
    target.tvLoginProtocol = Utils.findRequiredViewAsType(source, R.id.tv_login_protocol, "field 'tvLoginProtocol'", TextView.class);
    target.tvThirdpartyLogin = Utils.findRequiredViewAsType(source, R.id.tv_thirdparty_login, "field 'tvThirdpartyLogin'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    // This id comes from the com.yiyan R class rather than the activity's own R, matching the
    // annotation on the field.
    target.tvUserProtocol = Utils.findRequiredViewAsType(source, com.yiyan.R.id.tv_user_protocol, "field 'tvUserProtocol'", TextView.class);
    target.llLoginLayout = Utils.findRequiredViewAsType(source, R.id.ll_login_layout, "field 'llLoginLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second call throws. Clearing target first marks the binding as used, and nulling each
    // field drops the activity's references to its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.layoutPhone = null;
    target.etPwd = null;
    target.layoutPwd = null;
    target.btnLogin = null;
    target.ivLoginQq = null;
    target.ivLoginWechat = null;
    target.tvForgetPwd = null;
    target.tvRegister = null;
    target.tvLoginProtocol = null;
    target.tvThirdpartyLogin = null;
    target.checkBox = null;
    target.ivLogo = null;
    target.tvUserProtocol = null;
    target.llLoginLayout = null;
  }
}

/*
 * Assigns MainActivity's six bound view fields from its layout and clears them on unbind. The
 * decor view is the default search root, and a missing or wrongly typed view makes the constructor
 * throw.
 */
package com.belledex.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.belledex.R;
import com.belledex.widget.ChildClickableLinearLayout;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * viewFloat must be a ChildClickableLinearLayout and tabLayout a CommonTabLayout; a layout
   * element of any other type makes its lookup throw.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.homeBindPhoneBtn = Utils.findRequiredViewAsType(source, R.id.home_bind_phone_btn, "field 'homeBindPhoneBtn'", TextView.class);
    target.homeBindPhoneCloseBtn = Utils.findRequiredViewAsType(source, R.id.home_bind_phone_close_btn, "field 'homeBindPhoneCloseBtn'", ImageView.class);
    target.homeBindPhoneLayout = Utils.findRequiredViewAsType(source, R.id.home_bind_phone_layout, "field 'homeBindPhoneLayout'", FrameLayout.class);
    target.viewFloat = Utils.findRequiredViewAsType(source, R.id.view_float, "field 'viewFloat'", ChildClickableLinearLayout.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", CommonTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A repeated unbind throws IllegalStateException, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeBindPhoneBtn = null;
    target.homeBindPhoneCloseBtn = null;
    target.homeBindPhoneLayout = null;
    target.viewFloat = null;
    target.flContainer = null;
    target.tabLayout = null;
  }
}

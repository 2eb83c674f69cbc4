/*
 * Binds and releases the single button of MinorModelActivity, using the window's decor view as the
 * default search root.
 */
package com.belledex.ui.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belledex.R;

public class MinorModelActivity_ViewBinding implements Unbinder {
  private MinorModelActivity target;

  @UiThread
  public MinorModelActivity_ViewBinding(MinorModelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MinorModelActivity_ViewBinding(MinorModelActivity target, View source) {
    this.target = target;

    // Throws if the layout lacks btn_open_minor_model or if that view is not a Button.
    target.btnOpenMinorModel = Utils.findRequiredViewAsType(source, R.id.btn_open_minor_model, "field 'btnOpenMinorModel'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MinorModelActivity target = this.target;
    // A repeated unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnOpenMinorModel = null;
  }
}

/*
 * Binds the selfie button of SelfCameraAuthActivity by id from the given root view, defaulting to
 * the window's decor view, and unbind clears it; the lookup throws if the view is missing or not a
 * Button.
 */
package com.belledex.ui.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belledex.R;

public class SelfCameraAuthActivity_ViewBinding implements Unbinder {
  private SelfCameraAuthActivity target;

  @UiThread
  public SelfCameraAuthActivity_ViewBinding(SelfCameraAuthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelfCameraAuthActivity_ViewBinding(SelfCameraAuthActivity target, View source) {
    this.target = target;

    target.btnSelfPhoto = Utils.findRequiredViewAsType(source, R.id.btn_self_photo, "field 'btnSelfPhoto'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelfCameraAuthActivity target = this.target;
    // A second unbind call fails here because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSelfPhoto = null;
  }
}

/*
 * Binds DailyTaskActivity's share button and unbinds it. The constructors look up btn_share_state
 * in the given view, by default the window's decor view, and assign it as a Button; unbind clears
 * that field.
 */
package com.belledex.ui.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belledex.R;

public class DailyTaskActivity_ViewBinding implements Unbinder {
  private DailyTaskActivity target;

  @UiThread
  public DailyTaskActivity_ViewBinding(DailyTaskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DailyTaskActivity_ViewBinding(DailyTaskActivity target, View source) {
    this.target = target;

    target.btnShareState = Utils.findRequiredViewAsType(source, R.id.btn_share_state, "field 'btnShareState'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyTaskActivity target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnShareState = null;
  }
}

/*
 * Looks up the tag flow layout in the activity's view tree and stores it in the activity's field,
 * then nulls that field on unbind.
 */
package com.belledex.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belledex.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class EditLabelPlaceActivity_ViewBinding implements Unbinder {
  private EditLabelPlaceActivity target;

  @UiThread
  public EditLabelPlaceActivity_ViewBinding(EditLabelPlaceActivity target) {
    // Uses the window's decor view as the root, so the id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditLabelPlaceActivity_ViewBinding(EditLabelPlaceActivity target, View source) {
    this.target = target;

    target.flowLayoutAbility = Utils.findRequiredViewAsType(source, R.id.flow_layout_ability, "field 'flowLayoutAbility'", TagFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditLabelPlaceActivity target = this.target;
    // A second unbind throws because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flowLayoutAbility = null;
  }
}

/*
 * Binds EditLabelCharacterActivity's single TagFlowLayout field by id, and nulls it on unbind. The
 * binding can be released only once.
 */
package com.belledex.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belledex.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class EditLabelCharacterActivity_ViewBinding implements Unbinder {
  private EditLabelCharacterActivity target;

  @UiThread
  public EditLabelCharacterActivity_ViewBinding(EditLabelCharacterActivity target) {
    // Looks the id up across the whole window via the decor view, so the layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditLabelCharacterActivity_ViewBinding(EditLabelCharacterActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a TagFlowLayout.
    target.flowLayoutAbility = Utils.findRequiredViewAsType(source, R.id.flow_layout_ability, "field 'flowLayoutAbility'", TagFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditLabelCharacterActivity target = this.target;
    // A cleared target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flowLayoutAbility = null;
  }
}

/*
 * Binds EditLabelChatAbilityActivity's single TagFlowLayout field by id and clears it on unbind. A
 * second unbind throws.
 */
package com.belledex.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belledex.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class EditLabelChatAbilityActivity_ViewBinding implements Unbinder {
  private EditLabelChatAbilityActivity target;

  @UiThread
  public EditLabelChatAbilityActivity_ViewBinding(EditLabelChatAbilityActivity target) {
    // Uses the window's decor view as root, so the activity's layout must already be set when this
    // is built.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditLabelChatAbilityActivity_ViewBinding(EditLabelChatAbilityActivity target, View source) {
    this.target = target;

    // A missing view or one that is not a TagFlowLayout makes this throw, naming the field.
    target.flowLayoutAbility = Utils.findRequiredViewAsType(source, R.id.flow_layout_ability, "field 'flowLayoutAbility'", TagFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditLabelChatAbilityActivity target = this.target;
    // The target is nulled on the first unbind, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flowLayoutAbility = null;
  }
}

/*
 * Finds the signature input and its character counter in the activity's view tree, assigns them to
 * the activity's fields, and nulls both on unbind.
 */
package com.belledex.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.emoji.widget.EmojiAppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belledex.R;

public class EditSignatureActivity_ViewBinding implements Unbinder {
  private EditSignatureActivity target;

  @UiThread
  public EditSignatureActivity_ViewBinding(EditSignatureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditSignatureActivity_ViewBinding(EditSignatureActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class, so
    // the layout must hold an EmojiAppCompatEditText under this id.
    target.etPublicContent = Utils.findRequiredViewAsType(source, R.id.et_public_content, "field 'etPublicContent'", EmojiAppCompatEditText.class);
    target.etFontCount = Utils.findRequiredViewAsType(source, R.id.et_font_count, "field 'etFontCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditSignatureActivity target = this.target;
    // Unbinding twice throws, since the first call drops target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPublicContent = null;
    target.etFontCount = null;
  }
}

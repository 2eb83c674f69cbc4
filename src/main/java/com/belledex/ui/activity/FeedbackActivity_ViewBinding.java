/*
 * Finds the feedback input, its counter and the submit button in the activity's view tree and
 * stores them in the activity's fields; unbind nulls all three and can run only once.
 */
package com.belledex.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.emoji.widget.EmojiAppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belledex.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // Defaults the root to the window's decor view, so the ids are looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw, ending construction.
    target.etPublicContent = Utils.findRequiredViewAsType(source, R.id.et_public_content, "field 'etPublicContent'", EmojiAppCompatEditText.class);
    target.etFontCount = Utils.findRequiredViewAsType(source, R.id.et_font_count, "field 'etFontCount'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPublicContent = null;
    target.etFontCount = null;
    target.btnSubmit = null;
  }
}

/*
 * Attaches the views of the report screen to the fields of a ReportActivity, and detaches them
 * later. A constructor looks up each view by resource id under a root view and assigns it to the
 * matching field. unbind sets those fields back to null, and it may be called only once.
 */
package com.belledex.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.emoji.widget.EmojiAppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belledex.R;
import com.belledex.widget.SwitchButton;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;

  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type; the quoted field
    // name appears only in that error message.
    target.etReportContent = Utils.findRequiredViewAsType(source, R.id.et_report_content, "field 'etReportContent'", EmojiAppCompatEditText.class);
    target.etFontCount = Utils.findRequiredViewAsType(source, R.id.et_font_count, "field 'etFontCount'", TextView.class);
    target.flowType = Utils.findRequiredViewAsType(source, R.id.flow_type, "field 'flowType'", TagFlowLayout.class);
    target.rlvImg = Utils.findRequiredViewAsType(source, R.id.rlv_img, "field 'rlvImg'", RecyclerView.class);
    target.sbBlack = Utils.findRequiredViewAsType(source, com.yiyan.R.id.sb_online, "field 'sbBlack'", SwitchButton.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportActivity target = this.target;
    // The first call sets target to null, so a second call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etReportContent = null;
    target.etFontCount = null;
    target.flowType = null;
    target.rlvImg = null;
    target.sbBlack = null;
    target.btnSubmit = null;
  }
}

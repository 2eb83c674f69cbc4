/*
 * Fills the activity's annotated view fields from a view tree and later clears them. The
 * constructor looks up every field by id in one pass. unbind then sets each field back to null and
 * may run only once per binding.
 */
package com.belledex.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belledex.R;
import com.belledex.widget.ClearEditText;

public class AuthNormalActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the binding as cleared.
   */
  private AuthNormalActivity target;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set.
   */
  @UiThread
  public AuthNormalActivity_ViewBinding(AuthNormalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredViewAsType throws when an id is missing from source or its view is not of the
   * given class, and the quoted field name goes into that error. A layout change that drops or
   * retypes one of these ids therefore fails here, at binding time, and not at first use.
   */
  @UiThread
  public AuthNormalActivity_ViewBinding(AuthNormalActivity target, View source) {
    this.target = target;

    // Each assignment writes straight into a field of the activity from this class in the same
    // package, which is why those fields are not private.
    target.llTipsContainer = Utils.findRequiredViewAsType(source, R.id.ll_tips_container, "field 'llTipsContainer'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.edtAlipayName = Utils.findRequiredViewAsType(source, R.id.edt_alipay_name, "field 'edtAlipayName'", ClearEditText.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.edtAlipayAccount = Utils.findRequiredViewAsType(source, R.id.edt_alipay_account, "field 'edtAlipayAccount'", ClearEditText.class);
    target.idcardTv = Utils.findRequiredViewAsType(source, R.id.idcard_tv, "field 'idcardTv'", TextView.class);
    target.ivIdcardPositive = Utils.findRequiredViewAsType(source, R.id.iv_idcard_positive, "field 'ivIdcardPositive'", ImageView.class);
    target.ivWatermarkPositive = Utils.findRequiredViewAsType(source, R.id.iv_watermark_positive, "field 'ivWatermarkPositive'", ImageView.class);
    target.tvClickTipsPos = Utils.findRequiredViewAsType(source, R.id.tv_click_tips_pos, "field 'tvClickTipsPos'", TextView.class);
    target.layoutPositive = Utils.findRequiredViewAsType(source, R.id.layout_positive, "field 'layoutPositive'", FrameLayout.class);
    target.tvClickPreviewPos = Utils.findRequiredViewAsType(source, R.id.tv_click_preview_pos, "field 'tvClickPreviewPos'", TextView.class);
    target.llPositive = Utils.findRequiredViewAsType(source, R.id.ll_positive, "field 'llPositive'", LinearLayout.class);
    target.ivIdcardNegative = Utils.findRequiredViewAsType(source, R.id.iv_idcard_negative, "field 'ivIdcardNegative'", ImageView.class);
    target.ivWatermarkNagetive = Utils.findRequiredViewAsType(source, R.id.iv_watermark_nagetive, "field 'ivWatermarkNagetive'", ImageView.class);
    target.tvClickTipsNeg = Utils.findRequiredViewAsType(source, R.id.tv_click_tips_neg, "field 'tvClickTipsNeg'", TextView.class);
    target.layoutNegative = Utils.findRequiredViewAsType(source, R.id.layout_negative, "field 'layoutNegative'", FrameLayout.class);
    target.tvNeg = Utils.findRequiredViewAsType(source, R.id.tv_neg, "field 'tvNeg'", TextView.class);
    target.tvClickPreviewNeg = Utils.findRequiredViewAsType(source, R.id.tv_click_preview_neg, "field 'tvClickPreviewNeg'", TextView.class);
    target.btnComplete = Utils.findRequiredViewAsType(source, R.id.btn_complete, "field 'btnComplete'", Button.class);
  }

  /**
   * Releases the views so the activity no longer holds them. A second call throws because target
   * was set to null on the first. Overrides must call this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    AuthNormalActivity target = this.target;
    // Checked before anything is cleared, so a repeated unbind is reported instead of being
    // silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTipsContainer = null;
    target.tvName = null;
    target.edtAlipayName = null;
    target.tvAccount = null;
    target.edtAlipayAccount = null;
    target.idcardTv = null;
    target.ivIdcardPositive = null;
    target.ivWatermarkPositive = null;
    target.tvClickTipsPos = null;
    target.layoutPositive = null;
    target.tvClickPreviewPos = null;
    target.llPositive = null;
    target.ivIdcardNegative = null;
    target.ivWatermarkNagetive = null;
    target.tvClickTipsNeg = null;
    target.layoutNegative = null;
    target.tvNeg = null;
    target.tvClickPreviewNeg = null;
    target.btnComplete = null;
  }
}

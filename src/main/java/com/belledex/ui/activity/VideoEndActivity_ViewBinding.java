/*
 * Finds the evaluation screen's views by id and expected class and assigns them to
 * VideoEndActivity's package-visible fields, then nulls those fields on unbind. The one-argument
 * constructor uses the activity window's decor view as the tree, so the activity's content must
 * already be set when it runs. The two-argument constructor performs every lookup. Unbind can run
 * once; after that the stored target is null, so a further call throws.
 */
package com.belledex.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatRatingBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belledex.R;

public class VideoEndActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null here means the bindings are already released.
   */
  private VideoEndActivity target;

  @UiThread
  public VideoEndActivity_ViewBinding(VideoEndActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoEndActivity_ViewBinding(VideoEndActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class throws an exception naming the field. Every view
    // listed here must therefore stay in the layout with this class, or the screen fails while
    // binding.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.tvCallTime = Utils.findRequiredViewAsType(source, R.id.tv_call_time, "field 'tvCallTime'", TextView.class);
    target.tvCallTotal = Utils.findRequiredViewAsType(source, R.id.tv_call_total, "field 'tvCallTotal'", TextView.class);
    target.llFeeContainer = Utils.findRequiredViewAsType(source, R.id.ll_fee_container, "field 'llFeeContainer'", LinearLayout.class);
    target.tvEndInfo = Utils.findRequiredViewAsType(source, R.id.tv_end_info, "field 'tvEndInfo'", TextView.class);
    target.tvToBill = Utils.findRequiredViewAsType(source, R.id.tv_to_bill, "field 'tvToBill'", TextView.class);
    target.flTipContainer = Utils.findRequiredViewAsType(source, R.id.fl_tip_container, "field 'flTipContainer'", FrameLayout.class);
    target.ratBar = Utils.findRequiredViewAsType(source, R.id.rat_bar, "field 'ratBar'", AppCompatRatingBar.class);
    target.tvStarTip = Utils.findRequiredViewAsType(source, R.id.tv_star_tip, "field 'tvStarTip'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.llLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'llLoading'", LinearLayout.class);
    target.llError = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'llError'", LinearLayout.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.slResult = Utils.findRequiredViewAsType(source, R.id.sl_result, "field 'slResult'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoEndActivity target = this.target;
    // Reading the target into a local before clearing it lets the field resets below still reach
    // the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these resets, any activity code that touches a view field, such as a late presenter
    // callback into showEndResult or showError, would find null.
    target.ivHead = null;
    target.tvNickName = null;
    target.tvCallTime = null;
    target.tvCallTotal = null;
    target.llFeeContainer = null;
    target.tvEndInfo = null;
    target.tvToBill = null;
    target.flTipContainer = null;
    target.ratBar = null;
    target.tvStarTip = null;
    target.btnSubmit = null;
    target.llLoading = null;
    target.llError = null;
    target.tvError = null;
    target.slResult = null;
  }
}

/*
 * Finds the views of a FilterDynamicDialog by id inside a given root view and assigns them to the
 * dialog's package-private fields; unbind() sets them all back to null. FilterDynamicDialog's
 * constructor reaches the two-argument constructor through ButterKnife.bind with its inflated
 * layout, so these lookups run before the dialog has any window content. No listeners are attached
 * here, because the dialog wires its own.
 */
package com.belledex.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belledex.R;

public class FilterDynamicDialog_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind(); a null value marks the binding as released.
   */
  private FilterDynamicDialog target;

  @UiThread
  public FilterDynamicDialog_ViewBinding(FilterDynamicDialog target) {
    // Uses the window's decor view, which contains the views only once the dialog's content has
    // been set; otherwise the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FilterDynamicDialog_ViewBinding(FilterDynamicDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, and the
    // message names the field. The field names match those the dialog reads.
    target.ivCancel = Utils.findRequiredViewAsType(source, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
    target.tvSureFilter = Utils.findRequiredViewAsType(source, R.id.tv_sure_filter, "field 'tvSureFilter'", TextView.class);
    target.llPortrait = Utils.findRequiredViewAsType(source, R.id.ll_portrait, "field 'llPortrait'", RelativeLayout.class);
    target.rbAllCity = Utils.findRequiredViewAsType(source, R.id.rb_all_city, "field 'rbAllCity'", RadioButton.class);
    target.rbLocationCity = Utils.findRequiredViewAsType(source, R.id.rb_location_city, "field 'rbLocationCity'", RadioButton.class);
    target.rbSelectCity = Utils.findRequiredViewAsType(source, R.id.rb_select_city, "field 'rbSelectCity'", RadioButton.class);
    target.rgCity = Utils.findRequiredViewAsType(source, R.id.rg_city, "field 'rgCity'", RadioGroup.class);
    target.rbAllSex = Utils.findRequiredViewAsType(source, R.id.rb_all_sex, "field 'rbAllSex'", RadioButton.class);
    target.rbSexMale = Utils.findRequiredViewAsType(source, R.id.rb_sex_male, "field 'rbSexMale'", RadioButton.class);
    target.rbSexFemale = Utils.findRequiredViewAsType(source, R.id.rb_sex_female, "field 'rbSexFemale'", RadioButton.class);
    target.rgSex = Utils.findRequiredViewAsType(source, R.id.rg_sex, "field 'rgSex'", RadioGroup.class);
    target.rbAll = Utils.findRequiredViewAsType(source, R.id.rb_all, "field 'rbAll'", RadioButton.class);
    target.rbOnlyFollow = Utils.findRequiredViewAsType(source, R.id.rb_only_follow, "field 'rbOnlyFollow'", RadioButton.class);
    target.rgFollow = Utils.findRequiredViewAsType(source, R.id.rg_follow, "field 'rgFollow'", RadioGroup.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'mRootView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterDynamicDialog target = this.target;
    // A second unbind() throws instead of silently repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the dialog's null checks in setLocaionCity, setRbSelectCity and both animation
    // methods turn those calls into no-ops.
    target.ivCancel = null;
    target.tvSureFilter = null;
    target.llPortrait = null;
    target.rbAllCity = null;
    target.rbLocationCity = null;
    target.rbSelectCity = null;
    target.rgCity = null;
    target.rbAllSex = null;
    target.rbSexMale = null;
    target.rbSexFemale = null;
    target.rgSex = null;
    target.rbAll = null;
    target.rbOnlyFollow = null;
    target.rgFollow = null;
    target.mRootView = null;
  }
}

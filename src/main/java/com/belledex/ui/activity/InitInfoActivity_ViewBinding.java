/*
 * Binds the views of an InitInfoActivity layout onto that activity's fields and clears them again.
 * The constructor looks up each view by resource id under a root view, checks it against the
 * expected widget type and assigns it to the matching field. unbind() nulls every bound field and
 * drops the target, so the binding can be cleared only once. The one-argument constructor uses the
 * window's decor view as the root, so the activity's content must already be set when it runs.
 */
package com.belledex.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belledex.R;
import com.belledex.widget.ClearEditText;

/**
 * Holds the activity between binding and unbinding; a null value means unbind() has already run.
 */
public class InitInfoActivity_ViewBinding implements Unbinder {
  private InitInfoActivity target;

  @UiThread
  public InitInfoActivity_ViewBinding(InitInfoActivity target) {
    // The decor view contains the whole window, so every id below is searched for in the inflated
    // content; a view that is missing or has another type makes the lookup throw at once instead
    // of leaving a null field.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InitInfoActivity_ViewBinding(InitInfoActivity target, View source) {
    this.target = target;

    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    target.ivCamera = Utils.findRequiredViewAsType(source, R.id.iv_camera, "field 'ivCamera'", ImageView.class);
    target.layoutChoosePic = Utils.findRequiredViewAsType(source, R.id.layout_choose_pic, "field 'layoutChoosePic'", FrameLayout.class);
    target.tvPhotoTips = Utils.findRequiredViewAsType(source, R.id.tv_photo_tips, "field 'tvPhotoTips'", TextView.class);
    // This id comes from com.yiyan.R, not com.belledex.R. The view in the layout must carry that
    // resource id, or the lookup fails.
    target.etNickname = Utils.findRequiredViewAsType(source, com.yiyan.R.id.et_nickname, "field 'etNickname'", ClearEditText.class);
    target.radioButtonFemale = Utils.findRequiredViewAsType(source, R.id.radioButton_female, "field 'radioButtonFemale'", RadioButton.class);
    target.radioButtonMale = Utils.findRequiredViewAsType(source, R.id.radioButton_male, "field 'radioButtonMale'", RadioButton.class);
    target.radioGroupGender = Utils.findRequiredViewAsType(source, R.id.radioGroup_gender, "field 'radioGroupGender'", RadioGroup.class);
    target.etBirthday = Utils.findRequiredViewAsType(source, R.id.et_birthday, "field 'etBirthday'", EditText.class);
    target.etCity = Utils.findRequiredViewAsType(source, R.id.et_city, "field 'etCity'", EditText.class);
    target.etShareCode = Utils.findRequiredViewAsType(source, R.id.et_share_code, "field 'etShareCode'", ClearEditText.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
    // The field name ImgBack and the id iv_cback do not match, so renaming either one means
    // changing this line too.
    target.ImgBack = Utils.findRequiredViewAsType(source, R.id.iv_cback, "field 'ImgBack'", ImageView.class);
    target.llShareCode = Utils.findRequiredViewAsType(source, R.id.ll_share_code, "field 'llShareCode'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InitInfoActivity target = this.target;
    // A second call to unbind() fails here, because the first call has already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so that any later unbind() hits the guard above.
    this.target = null;

    // Dropping every view reference means the activity no longer points at views after unbind; any
    // code that reads these fields after this point sees null.
    target.ivPic = null;
    target.ivCamera = null;
    target.layoutChoosePic = null;
    target.tvPhotoTips = null;
    target.etNickname = null;
    target.radioButtonFemale = null;
    target.radioButtonMale = null;
    target.radioGroupGender = null;
    target.etBirthday = null;
    target.etCity = null;
    target.etShareCode = null;
    target.btnSave = null;
    target.ImgBack = null;
    target.llShareCode = null;
  }
}

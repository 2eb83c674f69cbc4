/*
 * Connects EditCustomerInfoActivity's profile-editing view fields to the views in its layout, and
 * later disconnects them. Construction performs one typed, required lookup per field under a root
 * view and writes the result into the activity. unbind undoes exactly that set of assignments and
 * drops this object's hold on the activity. unbind must not be called twice, because the cleared
 * target is what it checks. Every id comes from the single R class imported above.
 */
package com.belledex.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belledex.R;

public class EditCustomerInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind. A null value here means the bindings were already
   * released.
   */
  private EditCustomerInfoActivity target;

  @UiThread
  public EditCustomerInfoActivity_ViewBinding(EditCustomerInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditCustomerInfoActivity_ViewBinding(EditCustomerInfoActivity target, View source) {
    this.target = target;

    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    target.ivCamera = Utils.findRequiredViewAsType(source, R.id.iv_camera, "field 'ivCamera'", ImageView.class);
    target.layoutChoosePic = Utils.findRequiredViewAsType(source, R.id.layout_choose_pic, "field 'layoutChoosePic'", FrameLayout.class);
    target.tvPhotoTips = Utils.findRequiredViewAsType(source, R.id.tv_photo_tips, "field 'tvPhotoTips'", TextView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.llNickname = Utils.findRequiredViewAsType(source, R.id.ll_nickname, "field 'llNickname'", LinearLayout.class);
    target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tvSignature'", TextView.class);
    target.llSignature = Utils.findRequiredViewAsType(source, R.id.ll_signature, "field 'llSignature'", LinearLayout.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    target.tvProfession = Utils.findRequiredViewAsType(source, R.id.tv_profession, "field 'tvProfession'", TextView.class);
    target.llProfession = Utils.findRequiredViewAsType(source, R.id.ll_profession, "field 'llProfession'", LinearLayout.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvChatAbility = Utils.findRequiredViewAsType(source, R.id.tv_chat_ability, "field 'tvChatAbility'", TextView.class);
    target.tvAlbum = Utils.findRequiredViewAsType(source, R.id.tv_album, "field 'tvAlbum'", TextView.class);
    target.tvAlbumCount = Utils.findRequiredViewAsType(source, R.id.tv_album_count, "field 'tvAlbumCount'", TextView.class);
    // Both rlvImg and flowLayoutAbility below must be RecyclerViews in this layout. The same id
    // name is bound as a TagFlowLayout by the label screens, which use a different layout.
    target.rlvImg = Utils.findRequiredViewAsType(source, R.id.rlv_img, "field 'rlvImg'", RecyclerView.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
    target.llBirthday = Utils.findRequiredViewAsType(source, R.id.ll_birthday, "field 'llBirthday'", LinearLayout.class);
    target.llCity = Utils.findRequiredViewAsType(source, R.id.ll_city, "field 'llCity'", LinearLayout.class);
    // Unlike the other ll rows, this one is typed RelativeLayout, so the layout must use that
    // class or a subclass at this id.
    target.llChatAbility = Utils.findRequiredViewAsType(source, R.id.ll_chat_ability, "field 'llChatAbility'", RelativeLayout.class);
    target.flowLayoutAbility = Utils.findRequiredViewAsType(source, R.id.flow_layout_ability, "field 'flowLayoutAbility'", RecyclerView.class);
    target.ivAddPhoto = Utils.findRequiredViewAsType(source, R.id.iv_add_photo, "field 'ivAddPhoto'", ImageView.class);
    target.tvAffective = Utils.findRequiredViewAsType(source, R.id.tv_affective, "field 'tvAffective'", TextView.class);
    target.llAffectiveStates = Utils.findRequiredViewAsType(source, R.id.ll_affective_states, "field 'llAffectiveStates'", LinearLayout.class);
    target.tvBloodType = Utils.findRequiredViewAsType(source, R.id.tv_blood_type, "field 'tvBloodType'", TextView.class);
    target.llBloodType = Utils.findRequiredViewAsType(source, R.id.ll_blood_type, "field 'llBloodType'", LinearLayout.class);
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
    target.llHeight = Utils.findRequiredViewAsType(source, R.id.ll_height, "field 'llHeight'", LinearLayout.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    // The last field assigned. All thirty fields are set only if every lookup above succeeded.
    target.llWeight = Utils.findRequiredViewAsType(source, R.id.ll_weight, "field 'llWeight'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the field into a local first, then clears it, so the nulling below still targets the
    // activity.
    EditCustomerInfoActivity target = this.target;
    // Guards against a second unbind, which would otherwise find nothing to clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each of the thirty fields set in the constructor, in the same order. Any field added
    // there needs a matching line here.
    target.ivPic = null;
    target.ivCamera = null;
    target.layoutChoosePic = null;
    target.tvPhotoTips = null;
    target.tvNickname = null;
    target.llNickname = null;
    target.tvSignature = null;
    target.llSignature = null;
    target.tvBirthday = null;
    target.tvProfession = null;
    target.llProfession = null;
    target.tvCity = null;
    target.tvChatAbility = null;
    target.tvAlbum = null;
    target.tvAlbumCount = null;
    target.rlvImg = null;
    target.btnSave = null;
    target.llBirthday = null;
    target.llCity = null;
    target.llChatAbility = null;
    target.flowLayoutAbility = null;
    target.ivAddPhoto = null;
    target.tvAffective = null;
    target.llAffectiveStates = null;
    target.tvBloodType = null;
    target.llBloodType = null;
    target.tvHeight = null;
    target.llHeight = null;
    target.tvWeight = null;
    target.llWeight = null;
  }
}

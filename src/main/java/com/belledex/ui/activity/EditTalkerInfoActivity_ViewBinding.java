/*
 * Binds the many views of the talker profile editing screen to EditTalkerInfoActivity's fields and
 * clears them again. The two-argument constructor looks up each id under the given root and casts
 * the view to the field's class, in one fixed sequence. unbind nulls the same fields so the
 * activity no longer holds the views, and it can run only once. The constructor and unbind keep
 * matching lists, so a field added to one belongs in the other.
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

public class EditTalkerInfoActivity_ViewBinding implements Unbinder {
  private EditTalkerInfoActivity target;

  @UiThread
  public EditTalkerInfoActivity_ViewBinding(EditTalkerInfoActivity target) {
    // The one-argument form searches the window's decor view, covering the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditTalkerInfoActivity_ViewBinding(EditTalkerInfoActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or holds another class, aborting the constructor
    // with the earlier fields already assigned and the later ones unset.
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    target.ivCamera = Utils.findRequiredViewAsType(source, R.id.iv_camera, "field 'ivCamera'", ImageView.class);
    target.layoutChoosePic = Utils.findRequiredViewAsType(source, R.id.layout_choose_pic, "field 'layoutChoosePic'", FrameLayout.class);
    target.tvPhotoTips = Utils.findRequiredViewAsType(source, R.id.tv_photo_tips, "field 'tvPhotoTips'", TextView.class);
    // Nickname, signature, birthday and profession each get a TextView plus a LinearLayout;
    // llBirthday is bound further down rather than beside tvBirthday.
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.llNickname = Utils.findRequiredViewAsType(source, R.id.ll_nickname, "field 'llNickname'", LinearLayout.class);
    target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tvSignature'", TextView.class);
    target.llSignature = Utils.findRequiredViewAsType(source, R.id.ll_signature, "field 'llSignature'", LinearLayout.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    target.tvProfession = Utils.findRequiredViewAsType(source, R.id.tv_profession, "field 'tvProfession'", TextView.class);
    target.llProfession = Utils.findRequiredViewAsType(source, R.id.ll_profession, "field 'llProfession'", LinearLayout.class);
    // The field name differs from its id, tv_chat_ability_tip; renaming either side must keep this
    // pairing.
    target.tvChatAbility = Utils.findRequiredViewAsType(source, R.id.tv_chat_ability_tip, "field 'tvChatAbility'", TextView.class);
    target.tvAlbum = Utils.findRequiredViewAsType(source, R.id.tv_album, "field 'tvAlbum'", TextView.class);
    target.tvAlbumCount = Utils.findRequiredViewAsType(source, R.id.tv_album_count, "field 'tvAlbumCount'", TextView.class);
    target.rlvImg = Utils.findRequiredViewAsType(source, R.id.rlv_img, "field 'rlvImg'", RecyclerView.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
    target.llBirthday = Utils.findRequiredViewAsType(source, R.id.ll_birthday, "field 'llBirthday'", LinearLayout.class);
    // Despite the ll prefix, llChatAbility, llPlace and llCharacter are RelativeLayouts, and the
    // cast follows the declared class, not the name.
    target.llChatAbility = Utils.findRequiredViewAsType(source, R.id.ll_chat_ability, "field 'llChatAbility'", RelativeLayout.class);
    // The flow_layout ids are cast to RecyclerView here, while EditLabelPlaceActivity binds
    // flow_layout_ability as a TagFlowLayout; each check runs against the layout its own activity
    // inflates, so both can hold.
    target.flowLayoutAbility = Utils.findRequiredViewAsType(source, R.id.flow_layout_ability, "field 'flowLayoutAbility'", RecyclerView.class);
    target.ivAddPhoto = Utils.findRequiredViewAsType(source, R.id.iv_add_photo, "field 'ivAddPhoto'", ImageView.class);
    // Affective state, blood type, height and weight follow the same TextView plus LinearLayout
    // pattern.
    target.tvAffective = Utils.findRequiredViewAsType(source, R.id.tv_affective, "field 'tvAffective'", TextView.class);
    target.llAffectiveStates = Utils.findRequiredViewAsType(source, R.id.ll_affective_states, "field 'llAffectiveStates'", LinearLayout.class);
    target.tvBloodType = Utils.findRequiredViewAsType(source, R.id.tv_blood_type, "field 'tvBloodType'", TextView.class);
    target.llBloodType = Utils.findRequiredViewAsType(source, R.id.ll_blood_type, "field 'llBloodType'", LinearLayout.class);
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
    target.llHeight = Utils.findRequiredViewAsType(source, R.id.ll_height, "field 'llHeight'", LinearLayout.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    target.llWeight = Utils.findRequiredViewAsType(source, R.id.ll_weight, "field 'llWeight'", LinearLayout.class);
    target.tvPlaceTitle = Utils.findRequiredViewAsType(source, R.id.tv_place_title, "field 'tvPlaceTitle'", TextView.class);
    target.tvPlaceTip = Utils.findRequiredViewAsType(source, R.id.tv_place_tip, "field 'tvPlaceTip'", TextView.class);
    target.flowLayoutPlace = Utils.findRequiredViewAsType(source, R.id.flow_layout_place, "field 'flowLayoutPlace'", RecyclerView.class);
    target.llPlace = Utils.findRequiredViewAsType(source, R.id.ll_place, "field 'llPlace'", RelativeLayout.class);
    target.tvCharacterTip = Utils.findRequiredViewAsType(source, R.id.tv_character_tip, "field 'tvCharacterTip'", TextView.class);
    target.flowLayoutCharacter = Utils.findRequiredViewAsType(source, R.id.flow_layout_character, "field 'flowLayoutCharacter'", RecyclerView.class);
    target.llCharacter = Utils.findRequiredViewAsType(source, R.id.ll_character, "field 'llCharacter'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditTalkerInfoActivity target = this.target;
    // A second unbind throws because target is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field assigned in the constructor, in the same order; a field left out here would
    // keep its view referenced after unbinding.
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
    target.tvChatAbility = null;
    target.tvAlbum = null;
    target.tvAlbumCount = null;
    target.rlvImg = null;
    target.btnSave = null;
    target.llBirthday = null;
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
    target.tvPlaceTitle = null;
    target.tvPlaceTip = null;
    target.flowLayoutPlace = null;
    target.llPlace = null;
    target.tvCharacterTip = null;
    target.flowLayoutCharacter = null;
    target.llCharacter = null;
  }
}

/*
 * Connects each view field of HomePageActivity to a view found by id in a layout, then clears
 * those fields again on release. Construction looks up every id under one root view, checks the
 * view's class, and writes the result straight into the activity's fields. The unbind method
 * reverses this by nulling the same fields in the same order. The binding keeps the activity in a
 * single field that unbind empties, so unbind succeeds once and a second call throws. Both entry
 * points are marked for the UI thread.
 */
package com.belledex.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.basic.baselibs.widget.RoundImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.belledex.R;
import com.youth.banner.Banner;

import pl.droidsonroids.gif.GifImageView;

/**
 * Implements butterknife's Unbinder, so the owning activity can keep this object and call unbind
 * when its views should be released.
 */
public class HomePageActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. A null value marks this binding as already released,
   * and unbind checks it for that.
   */
  private HomePageActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content layout must already
   * be set. If it is not, the first required lookup finds nothing and throws.
   */
  @UiThread
  public HomePageActivity_ViewBinding(HomePageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any root view passed in, which lets callers search a subtree instead of the
   * whole window. Every lookup is required, so the layout under source must hold all the ids below
   * with matching view classes.
   */
  @UiThread
  public HomePageActivity_ViewBinding(HomePageActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not of the given class.
    // The quoted field name only labels that error. The fields are written one by one, so a
    // failure here or lower down stops the binding partway, leaving earlier fields set and later
    // ones untouched.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.layoutAgeAndMale = Utils.findRequiredViewAsType(source, R.id.layout_age_and_male, "field 'layoutAgeAndMale'", LinearLayout.class);
    target.tvCustomId = Utils.findRequiredViewAsType(source, R.id.tv_custom_id, "field 'tvCustomId'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvFollowCount = Utils.findRequiredViewAsType(source, R.id.tv_follow_count, "field 'tvFollowCount'", TextView.class);
    target.tvFansCount = Utils.findRequiredViewAsType(source, R.id.tv_fans_count, "field 'tvFansCount'", TextView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    target.llRelationContainer = Utils.findRequiredViewAsType(source, R.id.ll_relation_container, "field 'llRelationContainer'", LinearLayout.class);
    // Requires the avatar view to be the RoundImageView from the shared base library. A plain
    // ImageView under this id fails the class check.
    target.ivHomePageAvatar = Utils.findRequiredViewAsType(source, R.id.iv_homepage_avatar, "field 'ivHomePageAvatar'", RoundImageView.class);
    target.tvCurrentCity = Utils.findRequiredViewAsType(source, R.id.tv_current_city, "field 'tvCurrentCity'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Expects the androidx appcompat Toolbar, not the platform android.widget.Toolbar. A layout
    // using the platform class would fail this check.
    target.tlBar = Utils.findRequiredViewAsType(source, R.id.tl_bar, "field 'tlBar'", Toolbar.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    // This id is camel-cased, unlike most of its neighbours. The name must match the layout
    // exactly as spelled, or the required lookup throws.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.tvChatTheme = Utils.findRequiredViewAsType(source, R.id.tv_chat_theme, "field 'tvChatTheme'", TextView.class);
    target.tvChatThemeTip = Utils.findRequiredViewAsType(source, R.id.tv_chat_theme_tip, "field 'tvChatThemeTip'", TextView.class);
    target.rvChatTheme = Utils.findRequiredViewAsType(source, R.id.rv_chat_theme, "field 'rvChatTheme'", RecyclerView.class);
    target.tvRecGift = Utils.findRequiredViewAsType(source, R.id.tv_rec_gift, "field 'tvRecGift'", TextView.class);
    target.rvRecGift = Utils.findRequiredViewAsType(source, R.id.rv_rec_gift, "field 'rvRecGift'", RecyclerView.class);
    target.ivGiftArrow = Utils.findRequiredViewAsType(source, R.id.iv_gift_arrow, "field 'ivGiftArrow'", ImageView.class);
    target.tvSendGift = Utils.findRequiredViewAsType(source, R.id.tv_send_gift, "field 'tvSendGift'", TextView.class);
    target.rvSendGift = Utils.findRequiredViewAsType(source, R.id.rv_send_gift, "field 'rvSendGift'", RecyclerView.class);
    target.ivSendArrow = Utils.findRequiredViewAsType(source, R.id.iv_send_arrow, "field 'ivSendArrow'", ImageView.class);
    target.tvDynamic = Utils.findRequiredViewAsType(source, R.id.tv_dynamic, "field 'tvDynamic'", TextView.class);
    target.tvTrendTip = Utils.findRequiredViewAsType(source, R.id.tv_trend_tip, "field 'tvTrendTip'", TextView.class);
    target.ivTrendRightArrow = Utils.findRequiredViewAsType(source, R.id.iv_trend_right_arrow, "field 'ivTrendRightArrow'", ImageView.class);
    target.ivTrendAvatar = Utils.findRequiredViewAsType(source, R.id.iv_trend_avatar, "field 'ivTrendAvatar'", ImageView.class);
    target.tvTrendContent = Utils.findRequiredViewAsType(source, R.id.tv_trend_content, "field 'tvTrendContent'", TextView.class);
    target.tvTrendTime = Utils.findRequiredViewAsType(source, R.id.tv_trend_time, "field 'tvTrendTime'", TextView.class);
    target.rlHasDynamic = Utils.findRequiredViewAsType(source, R.id.rl_has_dynamic, "field 'rlHasDynamic'", RelativeLayout.class);
    target.tvGuardian = Utils.findRequiredViewAsType(source, R.id.tv_guardian, "field 'tvGuardian'", TextView.class);
    target.tvGuardianTip = Utils.findRequiredViewAsType(source, R.id.tv_guardian_tip, "field 'tvGuardianTip'", TextView.class);
    target.tvRecTip = Utils.findRequiredViewAsType(source, R.id.tv_rec_tip, "field 'tvRecTip'", TextView.class);
    // The field name and the id differ here: tvSendTip is bound to tv_send_gift_tip. Renaming
    // either one means updating this line by hand.
    target.tvSendTip = Utils.findRequiredViewAsType(source, R.id.tv_send_gift_tip, "field 'tvSendTip'", TextView.class);
    target.rvGuardian = Utils.findRequiredViewAsType(source, R.id.rv_guardian, "field 'rvGuardian'", RecyclerView.class);
    target.ivGuardianArrow = Utils.findRequiredViewAsType(source, R.id.iv_guardian_arrow, "field 'ivGuardianArrow'", ImageView.class);
    target.tvVisited = Utils.findRequiredViewAsType(source, R.id.tv_visited, "field 'tvVisited'", TextView.class);
    target.tvVisitedTip = Utils.findRequiredViewAsType(source, R.id.tv_visited_tip, "field 'tvVisitedTip'", TextView.class);
    target.rvVisited = Utils.findRequiredViewAsType(source, R.id.rv_visited, "field 'rvVisited'", RecyclerView.class);
    target.rlVisited = Utils.findRequiredViewAsType(source, R.id.rl_visited, "field 'rlVisited'", RelativeLayout.class);
    target.llVideoCall = Utils.findRequiredViewAsType(source, R.id.ll_video_call, "field 'llVideoCall'", LinearLayout.class);
    target.llSendGift = Utils.findRequiredViewAsType(source, R.id.ll_send_gift, "field 'llSendGift'", LinearLayout.class);
    target.llBottomChat = Utils.findRequiredViewAsType(source, R.id.ll_bottom_chat, "field 'llBottomChat'", LinearLayout.class);
    // This is the only view looked up through com.yiyan.R rather than com.belledex.R, so its id must
    // exist in that other module's resources; switching it to com.belledex.R without a matching id
    // breaks the lookup.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.yiyan.R.id.mRefreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.rlReceiveGift = Utils.findRequiredViewAsType(source, R.id.rl_receive_gift, "field 'rlReceiveGift'", RelativeLayout.class);
    target.rlSendGift = Utils.findRequiredViewAsType(source, R.id.rl_send_gift, "field 'rlSendGift'", RelativeLayout.class);
    // Uses the untyped lookup, so bgView is bound as a plain View. Any view class under this id is
    // accepted, as long as the id is present.
    target.bgView = Utils.findRequiredView(source, R.id.bg_view, "field 'bgView'");
    target.rlTopBg = Utils.findRequiredViewAsType(source, R.id.rl_top_bg, "field 'rlTopBg'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tvSignature'", TextView.class);
    target.tvUserInfo = Utils.findRequiredViewAsType(source, R.id.tv_user_info, "field 'tvUserInfo'", TextView.class);
    // Like the ids that follow, this id mixes underscores with camel case. Lookups match ids
    // exactly, so a layout using all-lowercase names would not match.
    target.tvEmotionStatus = Utils.findRequiredViewAsType(source, R.id.tv_emotionStatus, "field 'tvEmotionStatus'", TextView.class);
    target.tvConstellationType = Utils.findRequiredViewAsType(source, R.id.tv_constellationType, "field 'tvConstellationType'", TextView.class);
    target.tvCharacter = Utils.findRequiredViewAsType(source, R.id.tv_character, "field 'tvCharacter'", TextView.class);
    target.tvBloodType = Utils.findRequiredViewAsType(source, R.id.tv_bloodType, "field 'tvBloodType'", TextView.class);
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    target.llPrivateChat = Utils.findRequiredViewAsType(source, R.id.ll_private_chat, "field 'llPrivateChat'", LinearLayout.class);
    // Both guard views must be GifImageView from the gif library, here and two lines down. An
    // ordinary ImageView with the same id fails the class check.
    target.ivGuard = Utils.findRequiredViewAsType(source, R.id.iv_guard, "field 'ivGuard'", GifImageView.class);
    target.ivVisitedArrow = Utils.findRequiredViewAsType(source, R.id.iv_visited_arrow, "field 'ivVisitedArrow'", ImageView.class);
    target.ivGuardGif = Utils.findRequiredViewAsType(source, R.id.iv_guard_gif, "field 'ivGuardGif'", GifImageView.class);
    target.llSendGuard = Utils.findRequiredViewAsType(source, R.id.ll_send_guard, "field 'llSendGuard'", LinearLayout.class);
    // Last of the bindings. A field added to the activity and bound here also needs a matching
    // null in unbind, or its view reference outlives the binding.
    target.tvHasAuthed = Utils.findRequiredViewAsType(source, R.id.tv_has_authed, "field 'tvHasAuthed'", TextView.class);
  }

  /**
   * Subclasses that override this must call through to it, because this method alone empties the
   * fields bound by the constructor.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Reads the activity into a local first so the field can be cleared before the views are. The
    // clears below still reach the right object through this local.
    HomePageActivity target = this.target;
    // A second unbind finds the field already null and throws IllegalStateException, so callers
    // must unbind exactly once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field before the views means that if a later step throws, the binding still
    // counts as released.
    this.target = null;

    // Each line drops the activity's reference to one bound view so the views are no longer
    // reachable through it. The order mirrors the constructor, which makes it easy to check that
    // every bound field is cleared.
    target.banner = null;
    target.tvNickName = null;
    target.tvGender = null;
    target.tvAge = null;
    target.layoutAgeAndMale = null;
    target.tvCustomId = null;
    target.tvPrice = null;
    target.tvFollowCount = null;
    target.tvFansCount = null;
    target.ivAdd = null;
    target.tvFollow = null;
    target.llRelationContainer = null;
    target.ivHomePageAvatar = null;
    target.tvCurrentCity = null;
    target.tvTitle = null;
    target.tlBar = null;
    target.collapsingToolbar = null;
    target.appBarLayout = null;
    target.tvChatTheme = null;
    target.tvChatThemeTip = null;
    target.rvChatTheme = null;
    target.tvRecGift = null;
    target.rvRecGift = null;
    target.ivGiftArrow = null;
    target.tvSendGift = null;
    target.rvSendGift = null;
    target.ivSendArrow = null;
    target.tvDynamic = null;
    target.tvTrendTip = null;
    target.ivTrendRightArrow = null;
    target.ivTrendAvatar = null;
    target.tvTrendContent = null;
    target.tvTrendTime = null;
    target.rlHasDynamic = null;
    target.tvGuardian = null;
    target.tvGuardianTip = null;
    target.tvRecTip = null;
    target.tvSendTip = null;
    target.rvGuardian = null;
    target.ivGuardianArrow = null;
    target.tvVisited = null;
    target.tvVisitedTip = null;
    target.rvVisited = null;
    target.rlVisited = null;
    target.llVideoCall = null;
    target.llSendGift = null;
    target.llBottomChat = null;
    // Cleared the same way as the other fields, even though its id comes from another module's
    // resources. Unbinding does not depend on where the id was declared.
    target.mRefreshLayout = null;
    target.rlReceiveGift = null;
    target.rlSendGift = null;
    // The untyped bgView is cleared like the typed fields. Its looser lookup has no effect on
    // release.
    target.bgView = null;
    target.rlTopBg = null;
    target.ivBack = null;
    target.ivMenu = null;
    target.tvSignature = null;
    target.tvUserInfo = null;
    target.tvEmotionStatus = null;
    target.tvConstellationType = null;
    target.tvCharacter = null;
    target.tvBloodType = null;
    target.tvHeight = null;
    target.tvWeight = null;
    target.llPrivateChat = null;
    target.ivGuard = null;
    target.ivVisitedArrow = null;
    target.ivGuardGif = null;
    target.llSendGuard = null;
    // Final clear. After it, none of the fields listed here holds a view, and the activity must
    // not touch them until a new binding is created.
    target.tvHasAuthed = null;
  }
}

/*
 * Connects ChatRoomActivity's view fields to the views in its layout and disconnects them again.
 * The constructor looks up each id under a root view and stores the result straight into the
 * activity's field, so those fields cannot be private. unbind() later sets the same fields to
 * null. Binding must come after the activity's content view is set, because the one-argument
 * constructor searches the window's decor view. unbind() may run only once per binding object.
 */
package com.belledex.agora;

import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.emoji.widget.EmojiEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belledex.widget.LoggerRecyclerView;
import com.belledex.widget.live.GiftItemLayout;
import com.belledex.widget.live.GiftRootLayout;
import com.belledex.R;

import pl.droidsonroids.gif.GifImageView;

public class ChatRoomActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only between construction and unbind(); a null value marks the binding as
   * cleared.
   */
  private ChatRoomActivity target;

  /**
   * Searches the whole window, so every id below must be somewhere in the activity's current
   * content.
   */
  @UiThread
  public ChatRoomActivity_ViewBinding(ChatRoomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source view is the root searched for each id; passing a narrower root than the window
   * makes any id outside it fail.
   */
  @UiThread
  public ChatRoomActivity_ViewBinding(ChatRoomActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the id is absent under source or the
    // view is not of the stated class. A layout change that drops or retypes a view therefore
    // breaks binding here, rather than later with a null.
    target.logRecyclerView = Utils.findRequiredViewAsType(source, R.id.log_recycler_view, "field 'logRecyclerView'", LoggerRecyclerView.class);
    target.chronometer = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'chronometer'", Chronometer.class);
    target.remoteVideoViewContainer = Utils.findRequiredViewAsType(source, R.id.remote_video_view_container, "field 'remoteVideoViewContainer'", RelativeLayout.class);
    target.localVideoViewContainer = Utils.findRequiredViewAsType(source, R.id.local_video_view_container, "field 'localVideoViewContainer'", FrameLayout.class);
    target.mTrackingText = Utils.findRequiredViewAsType(source, R.id.fu_base_is_tracking_text, "field 'mTrackingText'", TextView.class);
    target.tvTargetNickName = Utils.findRequiredViewAsType(source, R.id.tv_target_nickName, "field 'tvTargetNickName'", TextView.class);
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    target.tvVideoFees = Utils.findRequiredViewAsType(source, R.id.tv_videoFees, "field 'tvVideoFees'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    // The six call buttons are all bound as ImageView. Changing one of them in the layout to
    // another view type means changing the class here and the field type in the activity together.
    target.btnChat = Utils.findRequiredViewAsType(source, R.id.btn_chat, "field 'btnChat'", ImageView.class);
    target.btnAudio = Utils.findRequiredViewAsType(source, R.id.btn_audio, "field 'btnAudio'", ImageView.class);
    target.btnSwitchCamera = Utils.findRequiredViewAsType(source, R.id.btn_switch_camera, "field 'btnSwitchCamera'", ImageView.class);
    target.btnGift = Utils.findRequiredViewAsType(source, R.id.btn_gift, "field 'btnGift'", ImageView.class);
    target.btnCam = Utils.findRequiredViewAsType(source, R.id.btn_cam, "field 'btnCam'", ImageView.class);
    target.btnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btnClose'", ImageView.class);
    target.tvRecharge = Utils.findRequiredViewAsType(source, R.id.tv_recharge, "field 'tvRecharge'", TextView.class);
    target.tvBalanceTitle = Utils.findRequiredViewAsType(source, R.id.tv_balance_title, "field 'tvBalanceTitle'", TextView.class);
    target.tvReport = Utils.findRequiredViewAsType(source, R.id.tv_report, "field 'tvReport'", TextView.class);
    target.layoutSendMessage = Utils.findRequiredViewAsType(source, R.id.layout_send_message, "field 'layoutSendMessage'", LinearLayout.class);
    // Bound as the emoji-aware edit text, so the layout must declare that widget class for this
    // id, not a plain EditText.
    target.sendEdit = Utils.findRequiredViewAsType(source, R.id.send_edit, "field 'sendEdit'", EmojiEditText.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
    target.llProfileAndTimer = Utils.findRequiredViewAsType(source, R.id.ll_profileAndTimer, "field 'llProfileAndTimer'", LinearLayout.class);
    target.llBalance = Utils.findRequiredViewAsType(source, R.id.ll_balance, "field 'llBalance'", LinearLayout.class);
    target.balanceContainer = Utils.findRequiredViewAsType(source, R.id.balance_container, "field 'balanceContainer'", LinearLayout.class);
    target.ivTargetAvatar = Utils.findRequiredViewAsType(source, R.id.iv_targetAvatar, "field 'ivTargetAvatar'", ImageView.class);
    target.profileAndTimerContainer = Utils.findRequiredViewAsType(source, R.id.profileAndTimer_container, "field 'profileAndTimerContainer'", FrameLayout.class);
    // The gift layouts are the app's own view classes; their ids must map to those exact classes
    // or subclasses of them.
    target.giftRoot = Utils.findRequiredViewAsType(source, R.id.giftRoot, "field 'giftRoot'", GiftRootLayout.class);
    target.firstItemLayout = Utils.findRequiredViewAsType(source, R.id.firstItemLayout, "field 'firstItemLayout'", GiftItemLayout.class);
    target.lastItemLayout = Utils.findRequiredViewAsType(source, R.id.lastItemLayout, "field 'lastItemLayout'", GiftItemLayout.class);
    // Both guard views are bound as GifImageView, so the layout must use that class for them.
    target.ivGuard = Utils.findRequiredViewAsType(source, R.id.iv_guard, "field 'ivGuard'", GifImageView.class);
    target.ivGuardGif = Utils.findRequiredViewAsType(source, R.id.iv_guard_gif, "field 'ivGuardGif'", GifImageView.class);
    target.controlPanel = Utils.findRequiredViewAsType(source, R.id.control_panel, "field 'controlPanel'", RelativeLayout.class);
    target.layoutBottomMenu = Utils.findRequiredViewAsType(source, R.id.layout_bottom_menu, "field 'layoutBottomMenu'", LinearLayout.class);
    target.activityVideoChatView = Utils.findRequiredViewAsType(source, R.id.activity_video_chat_view, "field 'activityVideoChatView'", RelativeLayout.class);
    target.ivScale = Utils.findRequiredViewAsType(source, R.id.iv_scale, "field 'ivScale'", ImageView.class);
    target.llSendGuard = Utils.findRequiredViewAsType(source, R.id.ll_send_guard, "field 'llSendGuard'", LinearLayout.class);
  }

  /**
   * Clears the binding; the CallSuper annotation means an overriding binding must call this
   * version.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChatRoomActivity target = this.target;
    // A second call throws instead of quietly doing nothing, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding drops its own reference while the assignments
    // below still use the local copy.
    this.target = null;

    // Every field set in the constructor is nulled here. Adding a bound view means adding a line
    // in both places, or the activity keeps a reference to that view after unbinding.
    target.logRecyclerView = null;
    target.chronometer = null;
    target.remoteVideoViewContainer = null;
    target.localVideoViewContainer = null;
    target.mTrackingText = null;
    target.tvTargetNickName = null;
    target.tvFollow = null;
    target.tvVideoFees = null;
    target.tvBalance = null;
    target.btnChat = null;
    target.btnAudio = null;
    target.btnSwitchCamera = null;
    target.btnGift = null;
    target.btnCam = null;
    target.btnClose = null;
    target.tvRecharge = null;
    target.tvBalanceTitle = null;
    target.tvReport = null;
    target.layoutSendMessage = null;
    target.sendEdit = null;
    target.tvSend = null;
    target.llProfileAndTimer = null;
    target.llBalance = null;
    target.balanceContainer = null;
    target.ivTargetAvatar = null;
    target.profileAndTimerContainer = null;
    target.giftRoot = null;
    target.firstItemLayout = null;
    target.lastItemLayout = null;
    target.ivGuard = null;
    target.ivGuardGif = null;
    target.controlPanel = null;
    target.layoutBottomMenu = null;
    target.activityVideoChatView = null;
    target.ivScale = null;
    target.llSendGuard = null;
  }
}

/*
 * Finds the video-call screen's views in a view tree and assigns them to the matching fields of
 * VideoCallActivity, then clears those fields again on unbind. The one-argument constructor passes
 * the activity window's decor view to the two-argument one, which does every lookup. Binding must
 * happen after the activity's content view is set, because each lookup requires its view to exist.
 * Unbind works once per binding object.
 */
package com.belledex.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belledex.R;

public class VideoCallActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the activity; it becomes null after unbind, which is how a
   * second unbind is detected.
   */
  private VideoCallActivity target;

  @UiThread
  public VideoCallActivity_ViewBinding(VideoCallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoCallActivity_ViewBinding(VideoCallActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the tree or the
    // view is not of the given class, so removing or retyping any of these views in the layout
    // breaks binding.
    target.rcIvBg = Utils.findRequiredViewAsType(source, R.id.rc_iv_bg, "field 'rcIvBg'", ImageView.class);
    target.rcVoipUserPortrait = Utils.findRequiredViewAsType(source, R.id.rc_voip_user_portrait, "field 'rcVoipUserPortrait'", ImageView.class);
    target.rcVoipUserName = Utils.findRequiredViewAsType(source, R.id.rc_voip_user_name, "field 'rcVoipUserName'", TextView.class);
    target.rcVoipCallRemindInfo = Utils.findRequiredViewAsType(source, R.id.rc_voip_call_remind_info, "field 'rcVoipCallRemindInfo'", TextView.class);
    target.rcVoipCallRemindInfo2 = Utils.findRequiredViewAsType(source, R.id.rc_voip_call_remind_info2, "field 'rcVoipCallRemindInfo2'", TextView.class);
    target.rcVoipCallFee = Utils.findRequiredViewAsType(source, R.id.rc_voip_call_fee, "field 'rcVoipCallFee'", TextView.class);
    target.callInHangup = Utils.findRequiredViewAsType(source, R.id.call_in_hangup, "field 'callInHangup'", ImageView.class);
    target.callInPickup = Utils.findRequiredViewAsType(source, R.id.call_in_pickup, "field 'callInPickup'", ImageView.class);
    target.callLayoutCallin = Utils.findRequiredViewAsType(source, R.id.call_layout_callin, "field 'callLayoutCallin'", RelativeLayout.class);
    target.callOutHangup = Utils.findRequiredViewAsType(source, R.id.call_out_hangup, "field 'callOutHangup'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoCallActivity target = this.target;
    // Guards against unbinding twice; the local copy is read before the field is cleared so the
    // field resets below still have a target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references keeps the activity from holding views after it is unbound.
    target.rcIvBg = null;
    target.rcVoipUserPortrait = null;
    target.rcVoipUserName = null;
    target.rcVoipCallRemindInfo = null;
    target.rcVoipCallRemindInfo2 = null;
    target.rcVoipCallFee = null;
    target.callInHangup = null;
    target.callInPickup = null;
    target.callLayoutCallin = null;
    target.callOutHangup = null;
  }
}

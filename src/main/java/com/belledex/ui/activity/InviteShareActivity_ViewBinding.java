/*
 * Binds the eight views of the invite-share layout onto InviteShareActivity's fields and clears
 * them again. The constructor finds each view by id under a root view and checks its type;
 * unbind() nulls every field and the target. The one-argument constructor searches the window's
 * decor view, so the content view must be set first.
 */
package com.belledex.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belledex.R;

public class InviteShareActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind(), which is what makes a second unbind() fail.
   */
  private InviteShareActivity target;

  @UiThread
  public InviteShareActivity_ViewBinding(InviteShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteShareActivity_ViewBinding(InviteShareActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type throws during binding instead of leaving the field
    // null.
    target.tvCustomId = Utils.findRequiredViewAsType(source, R.id.tv_custom_id, "field 'tvCustomId'", TextView.class);
    target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tvCopy'", TextView.class);
    target.tvShareLink = Utils.findRequiredViewAsType(source, R.id.tv_share_link, "field 'tvShareLink'", TextView.class);
    target.tvAccumulatedRewards = Utils.findRequiredViewAsType(source, R.id.tv_accumulated_rewards, "field 'tvAccumulatedRewards'", TextView.class);
    target.rlvInviteList = Utils.findRequiredViewAsType(source, R.id.rlv_invite_list, "field 'rlvInviteList'", RecyclerView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvRewardIntro = Utils.findRequiredViewAsType(source, R.id.tv_reward_intro, "field 'tvRewardIntro'", TextView.class);
    target.tvSharePoster = Utils.findRequiredViewAsType(source, R.id.tv_share_poster, "field 'tvSharePoster'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteShareActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each view reference so the activity stops holding its views; code reading these
    // fields afterwards sees null.
    target.tvCustomId = null;
    target.tvCopy = null;
    target.tvShareLink = null;
    target.tvAccumulatedRewards = null;
    target.rlvInviteList = null;
    target.ivBack = null;
    target.tvRewardIntro = null;
    target.tvSharePoster = null;
  }
}

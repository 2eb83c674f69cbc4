/*
 * Binds DynamicDetailActivity's view fields to views looked up by id under a root view, and
 * releases them again through ButterKnife's Unbinder contract. The constructor looks up each id
 * once and stores the typed view directly in the activity's field. The activity must therefore
 * declare every field written here, with a type the found view can be cast to. unbind clears those
 * same fields and detaches this object, so it works once per binding. Both entry points are marked
 * for the UI thread, where views are touched.
 */
package com.belledex.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.emoji.widget.EmojiEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.belledex.widget.ViewPagerFixed;
import com.belledex.widget.multiImageview.MultiImageView;
import com.yiyan.R;

public class DynamicDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are written. It is set by the constructor, and unbind nulls it to
   * mark that the bindings are gone.
   */
  private DynamicDetailActivity target;

  @UiThread
  public DynamicDetailActivity_ViewBinding(DynamicDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicDetailActivity_ViewBinding(DynamicDetailActivity target, View source) {
    this.target = target;

    // These two ids come from the R class imported at the top, while every other id here is
    // qualified with com.belledex.R; both must resolve to ids present in the inflated layout.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", CommonTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPagerFixed.class);
    // Lookups run in order, so a failure partway leaves the earlier fields assigned and the later
    // ones still unset.
    target.itemTrendIvPhoto = Utils.findRequiredViewAsType(source, com.belledex.R.id.item_trend_iv_photo, "field 'itemTrendIvPhoto'", ImageView.class);
    target.itemTrendTvNickname = Utils.findRequiredViewAsType(source, com.belledex.R.id.item_trend_tv_nickname, "field 'itemTrendTvNickname'", TextView.class);
    target.itemTrendIvGender = Utils.findRequiredViewAsType(source, com.belledex.R.id.item_trend_iv_gender, "field 'itemTrendIvGender'", ImageView.class);
    target.itemTrendTvAge = Utils.findRequiredViewAsType(source, com.belledex.R.id.item_trend_tv_age, "field 'itemTrendTvAge'", TextView.class);
    target.llAgeAndMale = Utils.findRequiredViewAsType(source, com.belledex.R.id.ll_age_and_male, "field 'llAgeAndMale'", RelativeLayout.class);
    target.layoutNicknameAndAge = Utils.findRequiredViewAsType(source, com.belledex.R.id.layout_nickname_and_age, "field 'layoutNicknameAndAge'", LinearLayout.class);
    target.itemTrendTvTime = Utils.findRequiredViewAsType(source, com.belledex.R.id.item_trend_tv_time, "field 'itemTrendTvTime'", TextView.class);
    target.itemTrendTvCity = Utils.findRequiredViewAsType(source, com.belledex.R.id.item_trend_tv_city, "field 'itemTrendTvCity'", TextView.class);
    target.itemTrendTvFollow = Utils.findRequiredViewAsType(source, com.belledex.R.id.item_trend_tv_follow, "field 'itemTrendTvFollow'", TextView.class);
    target.itemTrendTvContent = Utils.findRequiredViewAsType(source, com.belledex.R.id.item_trend_tv_content, "field 'itemTrendTvContent'", TextView.class);
    target.itemTrendTvMore = Utils.findRequiredViewAsType(source, com.belledex.R.id.item_trend_tv_more, "field 'itemTrendTvMore'", TextView.class);
    // MultiImageView is a project widget, so the view at this id must be that class or a subclass
    // for the cast to pass.
    target.itemTrendRlvPic = Utils.findRequiredViewAsType(source, com.belledex.R.id.item_trend_rlv_pic, "field 'itemTrendRlvPic'", MultiImageView.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, com.belledex.R.id.layout_content, "field 'layoutContent'", FrameLayout.class);
    target.ivWatch = Utils.findRequiredViewAsType(source, com.belledex.R.id.iv_watch, "field 'ivWatch'", ImageView.class);
    target.itemTrendWatchNum = Utils.findRequiredViewAsType(source, com.belledex.R.id.item_trend_watch_num, "field 'itemTrendWatchNum'", TextView.class);
    target.tvSend = Utils.findRequiredViewAsType(source, com.belledex.R.id.tv_send, "field 'tvSend'", TextView.class);
    target.llCommentDialogSend = Utils.findRequiredViewAsType(source, com.belledex.R.id.ll_comment_dialog_send, "field 'llCommentDialogSend'", LinearLayout.class);
    // The view at this id must be an EmojiEditText, from the androidx emoji library, or the typed
    // lookup fails.
    target.etCommentInput = Utils.findRequiredViewAsType(source, com.belledex.R.id.et_comment_input, "field 'etCommentInput'", EmojiEditText.class);
    target.rlCommentView = Utils.findRequiredViewAsType(source, com.belledex.R.id.rl_comment_view, "field 'rlCommentView'", RelativeLayout.class);
    target.floatingActionButton = Utils.findRequiredViewAsType(source, com.belledex.R.id.floatingActionButton, "field 'floatingActionButton'", FloatingActionButton.class);
    target.llDetailContainer = Utils.findRequiredViewAsType(source, com.belledex.R.id.ll_detail_container, "field 'llDetailContainer'", LinearLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, com.belledex.R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    // The outer CoordinatorLayout is bound last, after the AppBarLayout and the content views it
    // holds.
    target.mainContent = Utils.findRequiredViewAsType(source, com.belledex.R.id.main_content, "field 'mainContent'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicDetailActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor assigned, so the activity stops referencing these views
    // after unbinding. This list must stay in step with the constructor's.
    target.mTabLayout = null;
    target.mViewPager = null;
    target.itemTrendIvPhoto = null;
    target.itemTrendTvNickname = null;
    target.itemTrendIvGender = null;
    target.itemTrendTvAge = null;
    target.llAgeAndMale = null;
    target.layoutNicknameAndAge = null;
    target.itemTrendTvTime = null;
    target.itemTrendTvCity = null;
    target.itemTrendTvFollow = null;
    target.itemTrendTvContent = null;
    target.itemTrendTvMore = null;
    target.itemTrendRlvPic = null;
    target.layoutContent = null;
    target.ivWatch = null;
    target.itemTrendWatchNum = null;
    target.tvSend = null;
    target.llCommentDialogSend = null;
    target.etCommentInput = null;
    target.rlCommentView = null;
    target.floatingActionButton = null;
    target.llDetailContainer = null;
    target.appBarLayout = null;
    target.mainContent = null;
  }
}

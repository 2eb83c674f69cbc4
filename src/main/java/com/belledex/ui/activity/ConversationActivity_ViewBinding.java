/*
 * Binds fourteen ConversationActivity view fields, looked up by id under a root view, and nulls
 * all fourteen in unbind. Several are app widgets (MarqueTextView, GiftItemLayout, GiftRootLayout)
 * or GifImageView from the android-gif-drawable library, and the layout must provide each id with
 * a matching class.
 */
package com.belledex.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belledex.R;
import com.belledex.widget.MarqueTextView;
import com.belledex.widget.live.GiftItemLayout;
import com.belledex.widget.live.GiftRootLayout;

import pl.droidsonroids.gif.GifImageView;

public class ConversationActivity_ViewBinding implements Unbinder {
  private ConversationActivity target;

  @UiThread
  public ConversationActivity_ViewBinding(ConversationActivity target) {
    // The one-argument form binds against the window's decor view, which exists only after the
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConversationActivity_ViewBinding(ConversationActivity target, View source) {
    this.target = target;

    // The report label must be an AppCompatTextView; a plain TextView under this id fails the
    // class check.
    target.tvReport = Utils.findRequiredViewAsType(source, R.id.tv_report, "field 'tvReport'", AppCompatTextView.class);
    target.llVideo = Utils.findRequiredViewAsType(source, R.id.ll_video, "field 'llVideo'", LinearLayout.class);
    target.llGift = Utils.findRequiredViewAsType(source, R.id.ll_gift, "field 'llGift'", LinearLayout.class);
    target.llReport = Utils.findRequiredViewAsType(source, R.id.ll_report, "field 'llReport'", LinearLayout.class);
    target.llActionBottom = Utils.findRequiredViewAsType(source, R.id.ll_action_bottom, "field 'llActionBottom'", LinearLayout.class);
    // The tip label is expected as the app's MarqueTextView, not a plain TextView.
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", MarqueTextView.class);
    // rongContent is only bound here as a FrameLayout; the activity decides what it holds.
    target.rongContent = Utils.findRequiredViewAsType(source, R.id.rong_content, "field 'rongContent'", FrameLayout.class);
    // Two GiftItemLayout views and one GiftRootLayout are bound separately. All three must exist,
    // or binding throws before any of them is usable.
    target.firstItemLayout = Utils.findRequiredViewAsType(source, R.id.firstItemLayout, "field 'firstItemLayout'", GiftItemLayout.class);
    target.lastItemLayout = Utils.findRequiredViewAsType(source, R.id.lastItemLayout, "field 'lastItemLayout'", GiftItemLayout.class);
    target.giftRoot = Utils.findRequiredViewAsType(source, R.id.giftRoot, "field 'giftRoot'", GiftRootLayout.class);
    // Both guard views are GifImageView, so the layout must declare them with that class for the
    // type check to pass.
    target.ivGuard = Utils.findRequiredViewAsType(source, R.id.iv_guard, "field 'ivGuard'", GifImageView.class);
    target.ivGuardGif = Utils.findRequiredViewAsType(source, R.id.iv_guard_gif, "field 'ivGuardGif'", GifImageView.class);
    target.llSendGuard = Utils.findRequiredViewAsType(source, R.id.ll_send_guard, "field 'llSendGuard'", LinearLayout.class);
    target.llPicture = Utils.findRequiredViewAsType(source, R.id.ll_picture, "field 'llPicture'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConversationActivity target = this.target;
    // unbind may run only once per binding; a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is nulled, in the same order, so none keeps a reference
    // to the old view tree.
    target.tvReport = null;
    target.llVideo = null;
    target.llGift = null;
    target.llReport = null;
    target.llActionBottom = null;
    target.tvTip = null;
    target.rongContent = null;
    target.firstItemLayout = null;
    target.lastItemLayout = null;
    target.giftRoot = null;
    target.ivGuard = null;
    target.ivGuardGif = null;
    target.llSendGuard = null;
    target.llPicture = null;
  }
}

/*
 * Connects PublishDynActivity's eight @BindView fields to views in its layout by id. The
 * constructors look up each required view under a root view, the window's decor view by default,
 * and assign it to the activity's field. unbind sets those fields to null and may run only once
 * per binding.
 */
package com.belledex.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.emoji.widget.EmojiAppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belledex.R;

public class PublishDynActivity_ViewBinding implements Unbinder {
    private PublishDynActivity target;

    @UiThread
    public PublishDynActivity_ViewBinding(PublishDynActivity target) {
        // Uses the activity's window decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PublishDynActivity_ViewBinding(PublishDynActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has another type; the
        // quoted field name appears in that error message.
        target.etPublicContent = Utils.findRequiredViewAsType(source, R.id.et_public_content, "field 'etPublicContent'", EmojiAppCompatEditText.class);
        target.etFontCount = Utils.findRequiredViewAsType(source, R.id.et_font_count, "field 'etFontCount'", TextView.class);
        target.rlvImg = Utils.findRequiredViewAsType(source, R.id.rlv_img, "field 'rlvImg'", RecyclerView.class);
        target.tvDragDelete = Utils.findRequiredViewAsType(source, R.id.tv_drag_delete, "field 'tvDragDelete'", TextView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
        target.btnPublishDynamic = Utils.findRequiredViewAsType(source, R.id.btn_publish_dynamic, "field 'btnPublishDynamic'", TextView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.llToolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'llToolbar'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PublishDynActivity target = this.target;
        // A second unbind call throws, because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPublicContent = null;
        target.etFontCount = null;
        target.rlvImg = null;
        target.tvDragDelete = null;
        target.tvTips = null;
        target.btnPublishDynamic = null;
        target.ivBack = null;
        target.llToolbar = null;
    }
}

/*
 * Builds its layout in code: a FrameLayout holding a centred ImageView 280 dp wide and a white "×"
 * text in the top end corner that dismisses the dialog. setImgUrl loads the picture into that
 * ImageView through GlideUtils. Back and touches outside the dialog also close it.
 */
package com.belledex.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.basic.baselibs.glide.GlideUtils;
import com.belledex.R;

/**
 * In-call popup showing one advertising image (from the server config) with a close button.
 */
public class AdDialog extends Dialog {

    private final ImageView ivAd;

    public AdDialog(@NonNull Context context) {
        super(context, R.style.DialogTheme);
        float density = context.getResources().getDisplayMetrics().density;
        FrameLayout root = new FrameLayout(context);

        ivAd = new ImageView(context);
        // With a fixed width and WRAP_CONTENT height, adjustViewBounds lets the height follow the
        // image's aspect ratio; at density 3 the width is 840 px, so a 2:3 image becomes 1260 px
        // tall.
        ivAd.setAdjustViewBounds(true);
        ivAd.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int side = (int) (280 * density);
        root.addView(ivAd, new FrameLayout.LayoutParams(side, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        TextView tvClose = new TextView(context);
        tvClose.setText("×");
        tvClose.setTextSize(22);
        tvClose.setTextColor(Color.WHITE);
        tvClose.setGravity(Gravity.CENTER);
        int pad = (int) (8 * density);
        tvClose.setPadding(pad, 0, pad, 0);
        // Top and end gravity put the close text in the corner, over the image.
        root.addView(tvClose, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(root);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    public void setImgUrl(String imgUrl) {
        GlideUtils.loadImage(getContext(), ivAd, imgUrl);
    }
}

/*
 * Keeps at most one spinner dialog in a static field. showProgress dismisses and drops the current
 * one before creating and showing the next, and dismissProgress closes it and clears the field.
 * The constructor builds the layout in code: a rounded, translucent black panel with a spinner and
 * white text, on a transparent window.
 */
package com.basic.baselibs.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small modal progress dialog (spinner and text); one at a time, through the static
 * {@link #showProgress} and {@link #dismissProgress}. Call them on the main thread.
 */
public class ProgressDialog extends Dialog {

    /**
     * The dialog now on screen; null after dismissProgress and before the first showProgress.
     */
    private static ProgressDialog sDialog;

    private final TextView mMessageView;

    private ProgressDialog(Context context, String message) {
        super(context);
        // Neither back nor a touch outside closes it, so only dismissProgress ends it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        float density = context.getResources().getDisplayMetrics().density;
        // The cast truncates: at density 2.75, 20 dp gives 55 px of padding, and the 8 dp corner
        // radius below is 22 px.
        int padding = (int) (20 * density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(8 * density);
        layout.setBackground(background);

        layout.addView(new ProgressBar(context));
        mMessageView = new TextView(context);
        mMessageView.setTextColor(Color.WHITE);
        mMessageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mMessageView.setPadding(0, (int) (10 * density), 0, 0);
        mMessageView.setText(message);
        layout.addView(mMessageView);
        setContentView(layout);
        if (getWindow() != null) {
            // A transparent window background leaves only the rounded panel visible around the
            // content.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    /**
     * Shows the dialog with the text (replacing one already shown).
     */
    public static void showProgress(Context context, String message) {
        // For a null context or a finishing activity nothing is shown, and any dialog already
        // shown stays.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        dismissProgress();
        sDialog = new ProgressDialog(context, message);
        sDialog.show();
    }

    public static void dismissProgress() {
        if (sDialog != null) {
            try {
                if (sDialog.isShowing()) {
                    sDialog.dismiss();
                }
            } catch (IllegalArgumentException e) {
                // the window of the activity has already gone
            }
            // Cleared even when dismiss threw, so the next showProgress starts without an old
            // reference.
            sDialog = null;
        }
    }
}

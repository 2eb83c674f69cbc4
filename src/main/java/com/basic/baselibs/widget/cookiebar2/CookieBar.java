/*
 * Builds a message bar in code and adds it over an activity's android.R.id.content frame.
 * Builder.show creates a CookieBar that reads the Builder's fields directly, so the Builder serves
 * as the bar's settings. Each bar's root view carries the shared TAG, which is how a later show
 * finds and removes a bar already there. A delayed post on the view, or a button click, calls
 * dismiss, which removes the view and clears the reference.
 */
package com.basic.baselibs.widget.cookiebar2;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

/**
 * A bar laid over the top or bottom of an activity's content with a message and optional
 * action/cancel buttons; a button click calls its listener and closes the bar. It closes by
 * itself after the duration (ms) unless the duration is 0 or Integer.MAX_VALUE. One bar at a
 * time per activity: a new one replaces the old.
 */
public class CookieBar {

    /**
     * Set as the tag on each bar's root view; because every bar uses the same tag, show can find
     * the one already in the content frame.
     */
    private static final String TAG = "com.basic.baselibs.widget.cookiebar2.CookieBar";

    private final Activity activity;
    private final Builder params;
    /**
     * The bar's root view while it is shown; null before show, after dismiss, or when there was no
     * content frame.
     */
    private View view;

    private CookieBar(Activity activity, Builder params) {
        this.activity = activity;
        this.params = params;
    }

    public static Builder build(Activity activity) {
        return new Builder(activity);
    }

    private void show() {
        // android.R.id.content is the frame that holds the activity's layout; the bar is added as
        // its last child, so it draws on top.
        ViewGroup parent = activity.findViewById(android.R.id.content);
        if (parent == null) {
            return;
        }
        // Removing the earlier bar's view directly leaves that bar's view field set; its own
        // dismiss later finds no parent and only clears the field.
        View old = parent.findViewWithTag(TAG);
        if (old != null) {
            parent.removeView(old);
        }
        view = createView();
        view.setTag(TAG);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                params.position == Gravity.BOTTOM ? Gravity.BOTTOM : Gravity.TOP);
        parent.addView(view, lp);
        // Only values above 0 are timed, so negative durations also keep the bar open. With the
        // default 2000, the bar is removed 2 s after it is added.
        if (params.duration > 0 && params.duration != Integer.MAX_VALUE) {
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If a button already closed the bar, view is null by now and this call does
                    // nothing.
                    dismiss();
                }
            }, params.duration);
        }
    }

    public void dismiss() {
        // The parent check means a second call, or a call after the bar was replaced, removes
        // nothing.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }

    private View createView() {
        float density = activity.getResources().getDisplayMetrics().density;
        int padding = (int) (12 * density);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        // 0 is the value of an unset colour field, so the default stays; any other value is
        // resolved as a colour resource id.
        if (params.backgroundColor != 0) {
            layout.setBackgroundColor(ContextCompat.getColor(activity, params.backgroundColor));
        }
        // Keeps touches from falling through to the screen below.
        layout.setClickable(true);

        TextView message = new TextView(activity);
        message.setText(params.message);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        if (params.titleColor != 0) {
            message.setTextColor(ContextCompat.getColor(activity, params.titleColor));
        }
        // Width 0 with weight 1 gives the message all the space the buttons leave, so long text
        // wraps instead of pushing the buttons off the bar.
        layout.addView(message, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        // Cancel is added before action, so when both are set the action button is the rightmost.
        if (params.cancelText != null) {
            layout.addView(createButton(params.cancelText, padding, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bar is removed before the listener runs, so a listener that shows a new
                    // bar finds the old one already gone.
                    dismiss();
                    if (params.onCancelClickListener != null) {
                        params.onCancelClickListener.onClick();
                    }
                }
            }));
        }
        if (params.actionText != null) {
            layout.addView(createButton(params.actionText, padding, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (params.onActionClickListener != null) {
                        params.onActionClickListener.onClick();
                    }
                }
            }));
        }
        return layout;
    }

    private TextView createButton(String text, int padding, View.OnClickListener listener) {
        TextView button = new TextView(activity);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Only left padding is set, which spaces each button from the view to its left by the
        // bar's 12 dp padding.
        button.setPadding(padding, 0, 0, 0);
        if (params.actionColor != 0) {
            button.setTextColor(ContextCompat.getColor(activity, params.actionColor));
        }
        button.setOnClickListener(listener);
        return button;
    }

    /**
     * Collects the bar's settings; {@link #show()} puts it on screen.
     */
    public static class Builder {
        private final Activity activity;
        private String message;
        /**
         * Two seconds unless setDuration changes it.
         */
        private int duration = 2000;
        private int backgroundColor;
        private int actionColor;
        private int titleColor;
        private int position = Gravity.TOP;
        private String actionText;
        private OnActionClickListener onActionClickListener;
        private String cancelText;
        private OnCancelClickListener onCancelClickListener;

        /**
         * Package-private, so callers get a Builder through CookieBar.build.
         */
        Builder(Activity activity) {
            this.activity = activity;
        }

        /**
         * Milliseconds before it closes by itself; 0 or Integer.MAX_VALUE keeps it open.
         */
        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setBackgroundColor(@ColorRes int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        /**
         * Text colour of the buttons.
         */
        public Builder setActionColor(@ColorRes int actionColor) {
            this.actionColor = actionColor;
            return this;
        }

        /**
         * Text colour of the message.
         */
        public Builder setTitleColor(@ColorRes int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        /**
         * Gravity.TOP (default) or Gravity.BOTTOM.
         */
        public Builder setCookiePosition(int position) {
            this.position = position;
            return this;
        }

        public Builder setAction(String text, OnActionClickListener listener) {
            this.actionText = text;
            this.onActionClickListener = listener;
            return this;
        }

        public Builder setCancel(String text, OnCancelClickListener listener) {
            this.cancelText = text;
            this.onCancelClickListener = listener;
            return this;
        }

        public CookieBar show() {
            CookieBar cookieBar = new CookieBar(activity, this);
            // For a null or finishing activity, the CookieBar is returned without being shown, and
            // calling dismiss on it does nothing.
            if (activity != null && !activity.isFinishing()) {
                cookieBar.show();
            }
            return cookieBar;
        }
    }
}

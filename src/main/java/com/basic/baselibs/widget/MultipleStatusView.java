/*
 * Switches a RelativeLayout between its own children and three status views that it builds on
 * demand. Each show method creates its view once, adds it through addStatusView, then calls show.
 * show hides or shows every non-status child and makes at most one status view visible. The three
 * view fields are what tell status views apart from content, so any child added at any time counts
 * as content.
 */
package com.basic.baselibs.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one of loading / empty / error / content. The content is the children given in the
 * layout; the other three views are made here on first use. Clicking the empty or error view
 * calls the retry listener.
 */
public class MultipleStatusView extends RelativeLayout {

    /**
     * The status views stay null until their show method first runs, and null ones are skipped
     * when switching.
     */
    private View mLoadingView;
    private View mEmptyView;
    private View mErrorView;
    /**
     * Read when a click happens, so the listener can be set before or after the empty and error
     * views exist.
     */
    private OnClickListener mOnRetryClickListener;

    public MultipleStatusView(Context context) {
        super(context);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultipleStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnRetryClickListener(OnClickListener listener) {
        this.mOnRetryClickListener = listener;
    }

    public void showLoading() {
        if (mLoadingView == null) {
            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            layout.addView(new ProgressBar(getContext()));
            TextView text = createText("加载中...");
            layout.addView(text);
            mLoadingView = layout;
            addStatusView(mLoadingView);
        }
        show(mLoadingView);
    }

    public void showEmpty() {
        if (mEmptyView == null) {
            mEmptyView = createText("暂无数据");
            addStatusView(mEmptyView);
        }
        show(mEmptyView);
    }

    public void showError() {
        if (mErrorView == null) {
            mErrorView = createText("加载失败，点击重试");
            addStatusView(mErrorView);
        }
        show(mErrorView);
    }

    public void showContent() {
        show(null);
    }

    /**
     * Shows statusView, or the content when it is null.
     */
    private void show(View statusView) {
        // Content children are collected anew on each call, so children added or removed since the
        // last switch are included. E.g. on a first showEmpty call, the content children go GONE
        // and the new empty view goes VISIBLE, while loading and error, still null, are skipped.
        for (View child : contentViews()) {
            child.setVisibility(statusView == null ? VISIBLE : GONE);
        }
        setStatusVisible(mLoadingView, statusView);
        setStatusVisible(mEmptyView, statusView);
        setStatusVisible(mErrorView, statusView);
    }

    private static void setStatusVisible(View view, View shown) {
        if (view != null) {
            // Compares by identity: every status view other than shown becomes GONE, so with null
            // all of them are hidden.
            view.setVisibility(view == shown ? VISIBLE : GONE);
        }
    }

    private List<View> contentViews() {
        List<View> views = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mLoadingView && child != mEmptyView && child != mErrorView) {
                views.add(child);
            }
        }
        return views;
    }

    private TextView createText(String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    private void addStatusView(View view) {
        // The loading view gets no click listener, so only the empty and error views trigger a
        // retry.
        if (view != mLoadingView) {
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnRetryClickListener != null) {
                        mOnRetryClickListener.onClick(v);
                    }
                }
            });
        }
        // Full size and centred, so the status view covers the whole area; added as the last
        // child, it draws above the content.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(view, lp);
    }
}

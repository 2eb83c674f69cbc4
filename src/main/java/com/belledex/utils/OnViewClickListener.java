package com.belledex.utils;

import android.view.View;

/**
 * Click listener whose subclasses handle the click in {@link #onViewClick(View)}.
 */
public abstract class OnViewClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // Every click is passed on. Repeated taps are not filtered here.
        onViewClick(v);
    }

    public abstract void onViewClick(View v);
}

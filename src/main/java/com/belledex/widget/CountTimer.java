package com.belledex.widget;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Countdown for the "get SMS code" button: while running, the TextView shows the seconds left and
 * cannot be clicked; at the end it reads "重新获取" and is enabled again.
 */
public class CountTimer extends CountDownTimer {

    private final TextView mTextView;

    /**
     * Times are in milliseconds. textView may be null; the timer then runs with no visible effect.
     */
    public CountTimer(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (mTextView == null) {
            return;
        }
        // Disabled again on every tick, so enabling the view elsewhere during the countdown lasts
        // only until the next tick.
        mTextView.setEnabled(false);
        mTextView.setClickable(false);
        // Rounded up, so the first tick of a 60 s timer shows 60.
        mTextView.setText((millisUntilFinished + 999) / 1000 + "s后重新获取");
    }

    @Override
    public void onFinish() {
        if (mTextView == null) {
            return;
        }
        // Only reached when the countdown ends, not when the timer is cancelled.
        mTextView.setText("重新获取");
        mTextView.setEnabled(true);
        mTextView.setClickable(true);
    }
}

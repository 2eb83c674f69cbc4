/* Stand-in for jaygoo RangeSeekBar 3.x (not served here): one thumb of a RangeSeekBar and the text shown
   above it. */
package com.jaygoo.widget;

public class SeekBar {
    private final RangeSeekBar mRangeSeekBar;
    private String mIndicatorText;

    SeekBar(RangeSeekBar rangeSeekBar) {
        mRangeSeekBar = rangeSeekBar;
    }

    public void setIndicatorText(String indicatorText) {
        mIndicatorText = indicatorText;
        mRangeSeekBar.invalidate();
    }

    String getIndicatorText() {
        return mIndicatorText;
    }
}

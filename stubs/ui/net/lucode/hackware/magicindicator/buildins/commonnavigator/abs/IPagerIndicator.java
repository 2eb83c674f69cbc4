/* Stand-in for MagicIndicator 1.7 (not served here): the mark under the titles of a CommonNavigator. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** Bounds of each title inside the navigator's scrolling content, in page order. */
    void onPositionDataProvide(List<Rect> titlePositions);
}

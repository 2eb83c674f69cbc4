/* Stand-in for MagicIndicator 1.7 (not served here): one title of a CommonNavigator. enter/leave percents run
   0..1 while the pager scrolls towards / away from this title's page. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}

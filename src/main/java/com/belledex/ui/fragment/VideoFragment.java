/*
 * Shows five video channels as swipeable pages under a tab strip. initView creates one child list
 * fragment per channel, swaps in any of the same class already held by the child fragment manager,
 * and hands them to BaseFragmentAdapter with CHANNELS as titles. initMagicIndicator builds the tab
 * titles and underline from the same array and binds the strip to the pager, so taps and swipes
 * keep them in step. The filter button opens a dialog whose confirmed values go to the child on
 * the current page, and the search button opens SearchActivity.
 */
package com.belledex.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.basic.baselibs.utils.StatusBarUtil;
import com.belledex.app.App;
import com.belledex.base.BaseFragment;
import com.belledex.base.BaseFragmentAdapter;
import com.belledex.mvp.contract.VideoContract;
import com.belledex.mvp.presenter.VideoPresenter;
import com.belledex.ui.activity.SearchActivity;
import com.belledex.ui.fragment.video.FollowListFragment;
import com.belledex.ui.fragment.video.HotListFragment;
import com.belledex.ui.fragment.video.NanshenListFragment;
import com.belledex.ui.fragment.video.NewListFragment;
import com.belledex.ui.fragment.video.RecommendListFragment;
import com.belledex.utils.OnViewClickListener;
import com.belledex.widget.dialog.FilterDialog;
import com.belledex.widget.title.ScaleTransitionPagerTitleView;
import com.yiyan.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class VideoFragment extends BaseFragment<VideoPresenter> implements VideoContract.View {
  /**
   * The order here fixes page index 0 to 4, the tab text and the tab count; the fragments added to
   * mFragments and the cases of the filter switch follow this same order, so reordering one
   * requires reordering all three.
   */
  private String[] CHANNELS = new String[] { "推荐", "热门", "新人", "关注", "男神" };
  private List<String> mDataList = Arrays.asList(CHANNELS);
  private List<Fragment> mFragments;
  private RecommendListFragment recommendListFragment;
  private HotListFragment hotListFragment;
  private NewListFragment newListFragment;
  private FollowListFragment followListFragment;
  private NanshenListFragment nanshenListFragment;
  /**
   * Returns a fragment with an empty arguments Bundle attached; nothing from the parameter is
   * placed in it.
   */
  public static VideoFragment getInstance(String channel) {
    VideoFragment fragment = new VideoFragment();
    Bundle bundle = new Bundle();
    fragment.setArguments(bundle);
    return fragment;
  }
  @Override
  protected VideoPresenter createPresenter() {
    return new VideoPresenter();
  }
  @Override
  protected int getLayoutId() {
    return com.belledex.R.layout.fragment_video;
  }
  @Override
  protected void initView() {
    StatusBarUtil.setPaddingSmart(getBaseActivity(), rlTitleContainer);
    StatusBarUtil.setPaddingSmart(getBaseActivity(), mainIvFilter);
    StatusBarUtil.setPaddingSmart(getBaseActivity(), mainIvSearch);
    mFragments = new ArrayList<>();
    // All five are created first so every field is non-null even when the child manager holds
    // nothing; the loop below then only replaces fields for which a matching child exists.
    recommendListFragment = RecommendListFragment.getInstance(CHANNELS[0]);
    hotListFragment = HotListFragment.getInstance(CHANNELS[1]);
    newListFragment = NewListFragment.getInstance(CHANNELS[2]);
    followListFragment = FollowListFragment.getInstance(CHANNELS[3]);
    nanshenListFragment = NanshenListFragment.getInstance(CHANNELS[4]);
    // Reuse child fragments already restored by the child fragment manager.
    for (Fragment f : getChildFragmentManager().getFragments()) {
      if (f instanceof RecommendListFragment) recommendListFragment = (RecommendListFragment) f;
      else if (f instanceof HotListFragment) hotListFragment = (HotListFragment) f;
      else if (f instanceof NewListFragment) newListFragment = (NewListFragment) f;
      else if (f instanceof FollowListFragment) followListFragment = (FollowListFragment) f;
      else if (f instanceof NanshenListFragment) nanshenListFragment = (NanshenListFragment) f;
    }
    // Insertion order is the page index, matching CHANNELS so page i shows the list whose title is
    // CHANNELS[i].
    mFragments.add(recommendListFragment);
    mFragments.add(hotListFragment);
    mFragments.add(newListFragment);
    mFragments.add(followListFragment);
    mFragments.add(nanshenListFragment);
    mViewPager.setAdapter(new BaseFragmentAdapter(getChildFragmentManager(), mFragments, CHANNELS));
    // A limit of 5 keeps up to five pages on each side of the current one, so with five pages none
    // is destroyed once created and the filter callback always talks to a live fragment.
    mViewPager.setOffscreenPageLimit(CHANNELS.length);
    initMagicIndicator();
    mainIvFilter.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // A new dialog is built per tap; the sure listener is attached right after show, before
        // the user can confirm.
        final FilterDialog filterDialog = new FilterDialog(getBaseActivity());
        filterDialog.show();
        filterDialog.setOnSureClickListener(new FilterDialog.OnSureClickListener() {
          @Override
          public void onSure(String oFmt, String oType, String times, String time) {
            // Each string is parsed with Integer.parseInt, so non-numeric text would throw inside
            // this callback. The arguments are reordered: onSure("1", "2", "3", "4") for oFmt,
            // oType, times, time becomes refreshFilter(3, 4, 1, 2).
            switch (mViewPager.getCurrentItem()) {
              case 0:
                recommendListFragment.refreshFilter(Integer.parseInt(times), Integer.parseInt(time), Integer.parseInt(oFmt), Integer.parseInt(oType));
                break;
              case 1:
                hotListFragment.refreshFilter(Integer.parseInt(times), Integer.parseInt(time), Integer.parseInt(oFmt), Integer.parseInt(oType));
                break;
              case 2:
                newListFragment.refreshFilter(Integer.parseInt(times), Integer.parseInt(time), Integer.parseInt(oFmt), Integer.parseInt(oType));
                break;
              case 3:
                followListFragment.refreshFilter(Integer.parseInt(times), Integer.parseInt(time), Integer.parseInt(oFmt), Integer.parseInt(oType));
                break;
              case 4:
                // The last channel takes no filter values and is only refreshed.
                nanshenListFragment.refresh();
                break;
            }
          }
        });
      }
    });
    mainIvSearch.setOnClickListener(new OnViewClickListener() {
      @Override
      public void onViewClick(View v) {
        startActivity(SearchActivity.class);
      }
    });
  }
  private void initMagicIndicator() {
    mTabLayout.setBackgroundColor(Color.TRANSPARENT);
    CommonNavigator commonNavigator = new CommonNavigator(getBaseActivity());
    commonNavigator.setScrollPivotX(0.8f);
    commonNavigator.setAdapter(new CommonNavigatorAdapter() {
      @Override
      public int getCount() {
        // CHANNELS is assigned at construction, so this yields 5 in practice; the null check only
        // guards the count.
        return CHANNELS == null ? 0 : CHANNELS.length;
      }
      @Override
      public IPagerTitleView getTitleView(Context context, final int index) {
        SimplePagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
        titleView.setText(CHANNELS[index]);
        // SimplePagerTitleView is a TextView, so 25 is in scaled pixels. Normal and selected
        // colors are the same value, so color alone does not mark the current tab.
        titleView.setTextSize(25);
        //设置文字默认颜色和选中颜色
        titleView.setNormalColor(Color.parseColor("#FFFEFE"));
        titleView.setSelectedColor(Color.parseColor("#FFFEFE"));
        //设置点击事件
        titleView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // index is the title's position, which equals the page index because both come from
            // CHANNELS.
            mViewPager.setCurrentItem(index);
          }
        });
        return titleView;
      }
      @Override
      public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY draws the underline at the fixed 15 dp width set below rather than
        // stretching it to the title's width.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineHeight(UIUtil.dip2px(context, 3));
        indicator.setLineWidth(UIUtil.dip2px(context, 15));
        indicator.setRoundRadius(UIUtil.dip2px(context, 3));
        indicator.setColors(Color.parseColor("#ffffff"));
        return indicator;
      }
    });
    mTabLayout.setNavigator(commonNavigator);
    //设置间隔
    LinearLayout titleContainer = commonNavigator.getTitleContainer();
    titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
    // The divider is drawn only between titles, and its negative intrinsic width shrinks each gap
    // between adjacent titles by 20 dp. App.getContext is used because getIntrinsicWidth receives
    // no context.
    titleContainer.setDividerDrawable(new ColorDrawable() {
      @Override
      public int getIntrinsicWidth() {
        return UIUtil.dip2px(App.getContext(), -20);
      }
    });
    // Forwards the pager's scroll and selection events to the strip, so swiping pages moves the
    // underline and selected title to match.
    ViewPagerHelper.bind(mTabLayout, mViewPager);
  }
  @Override
  protected void initListener() {
  }
  @Override
  protected void initData() {
  }
  @BindView(R.id.rl_title_container)
  RelativeLayout rlTitleContainer;
  @BindView(R.id.mTabLayout)
  MagicIndicator mTabLayout;
  @BindView(com.belledex.R.id.view_pager)
  ViewPager mViewPager;
  @BindView(com.belledex.R.id.main_iv_filter)
  ImageView mainIvFilter;
  @BindView(com.belledex.R.id.main_iv_search)
  ImageView mainIvSearch;

  @Override
  public void showError(String msg) {

  }
}

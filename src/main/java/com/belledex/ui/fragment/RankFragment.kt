/*
 * Builds a tabbed ranking screen. initView pads the title bar below the status bar, fills
 * mFragments with five page fragments, and hands them with mTitles to a fragment adapter on
 * mViewPager. initMagicIndicator then builds a CommonNavigator whose title views and underline
 * come from an anonymous adapter. ViewPagerHelper.bind keeps the tab strip and the pager in step.
 * The pager adapter and the navigator both index by position, so mFragments and mTitles must stay
 * in the same order.
 */
package com.belledex.ui.fragment

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.basic.baselibs.utils.StatusBarUtil
import com.belledex.R
import com.belledex.app.App
import com.belledex.base.BaseFragment
import com.belledex.base.BaseFragmentAdapter
import com.belledex.mvp.presenter.RankPagePresenter
import com.belledex.widget.title.ScaleTransitionPagerTitleView

import kotlinx.android.synthetic.main.fragment_rank.*

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class RankFragment : BaseFragment<RankPagePresenter>() {

    /**
     * Page fragments in the same order as mTitles: four RankPageFragment instances, each made with
     * a type constant, plus the invite page in fourth place.
     */
    private val mFragments: MutableList<Fragment> = mutableListOf()
    /**
     * Tab labels; getCount returns this array's size, so its five entries set the number of tabs.
     */
    val mTitles = arrayOf("守护榜", "礼物榜", "消费榜", "邀请榜", "财富榜")

    override fun createPresenter(): RankPagePresenter {
        return RankPagePresenter()
    }

    override fun initView() {

        // Padding is applied only when a host activity exists; view!! needs the layout to be
        // inflated already.
        if (baseActivity != null) {
            StatusBarUtil.setPaddingSmart(baseActivity, view!!.findViewById(R.id.ll_titleBar))
        }

        mFragments.add(RankPageFragment.getInstance(RankPageFragment.RANK_TYPE_SHOUHU))
        mFragments.add(RankPageFragment.getInstance(RankPageFragment.RANK_TYPE_GIFT))
        mFragments.add(RankPageFragment.getInstance(RankPageFragment.RANK_TYPE_XIAOFEI))
        mFragments.add(RankInvitePageFragment.getInstance())
        mFragments.add(RankPageFragment.getInstance(RankPageFragment.RANK_TYPE_CAIFU))
        // childFragmentManager ties the page fragments to this fragment rather than to the
        // activity.
        mViewPager.adapter = BaseFragmentAdapter(childFragmentManager, mFragments, mTitles)

        // Runs after the pager has its adapter, because the indicator is bound to mViewPager at
        // the end of initMagicIndicator.
        initMagicIndicator()
    }

    override fun initData() {

    }

    override fun initListener() {

    }

    override fun showError(msg: String) {

    }

    companion object {
        /**
         * Returns a new instance carrying an empty arguments bundle.
         */
        fun getInstance(title: String): RankFragment {
            val fragment = RankFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun getLayoutId(): Int = R.layout.fragment_rank

    private fun initMagicIndicator() {
        mViewPager.setBackgroundColor(Color.WHITE)




        val commonNavigator = CommonNavigator(baseActivity)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getTitleView(context: Context, index: Int): IPagerTitleView? {
                val scaleTransitionPagerTitleView = ScaleTransitionPagerTitleView(context)
                scaleTransitionPagerTitleView.text = mTitles[index]
                scaleTransitionPagerTitleView.textSize = 20f
                // Normal and selected colours are both white, so the text colour never marks the
                // current tab; the scaling title view and the line indicator have to show it.
                scaleTransitionPagerTitleView.normalColor = ContextCompat.getColor(App.getContext(), R.color.color_white)
                scaleTransitionPagerTitleView.selectedColor = ContextCompat.getColor(App.getContext(), R.color.color_white)
                // Tapping a title selects the page at the same index; the binding below then moves
                // the indicator.
                scaleTransitionPagerTitleView.setOnClickListener { mViewPager.currentItem = index }
                return scaleTransitionPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the line at lineWidth (15dp), not at the title's width; it is
                // 3dp high with 3dp rounded ends.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineHeight = UIUtil.dip2px(context, 3.0).toFloat()
                indicator.lineWidth = UIUtil.dip2px(context, 15.0).toFloat()
                indicator.roundRadius = UIUtil.dip2px(context, 3.0).toFloat()
                indicator.setColors(Color.parseColor("#ffffff"))
                return indicator
            }

            override fun getCount(): Int {
                return mTitles.size
            }
        }
        mTabLayout.navigator = commonNavigator

        val titleContainer = commonNavigator.titleContainer
        // The divider is drawn only between titles, so five titles get four dividers.
        titleContainer.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        // Negative divider width pulls the tab titles closer together
        titleContainer.setDividerDrawable(object : ColorDrawable() {
            override fun getIntrinsicWidth(): Int {
                // A negative width makes each divider overlap its neighbours. For example, -20dp
                // at density 2.0 is about -40px, so the gap between titles shrinks by that much.
                return UIUtil.dip2px(App.getContext(), -20.0)
            }
        })

        // Forwards the pager's scroll and page-change events to mTabLayout, so the indicator
        // follows swipes as well as taps.
        ViewPagerHelper.bind(mTabLayout, mViewPager)
    }

}

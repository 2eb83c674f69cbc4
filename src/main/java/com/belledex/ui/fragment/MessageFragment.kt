/*
 * Hosts a two-page message screen: a ViewPager holding a message list and a call list, a tab strip
 * kept in step with it, and a banner that asks the user to turn on notifications. initView builds
 * the pages and the tab strip. Only when AppConstant.sex is "0" does it then show one top bar for
 * each matching OS check, asking the user to allow background starts or auto-start. initListener
 * wires the clear-all button's fade on swipe, the mark-all-read dialog and the banner buttons.
 * onResume rechecks notification permission every time, so the banner follows the system setting.
 */
package com.belledex.ui.fragment

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.basic.baselibs.utils.StatusBarUtil
import com.basic.baselibs.widget.cookiebar2.CookieBar
import com.basic.baselibs.widget.cookiebar2.OnActionClickListener
import com.basic.baselibs.widget.cookiebar2.OnCancelClickListener
import com.belledex.R
import com.belledex.app.App
import com.belledex.app.AppConfig
import com.belledex.app.AppConstant
import com.belledex.base.BaseFragmentAdapter
import com.belledex.base.BaseLazyFragment
import com.belledex.im.IMManager
import com.belledex.mvp.presenter.MessagePresenter
import com.belledex.ui.fragment.msg.NotifyCallFragment
import com.belledex.ui.fragment.msg.NotifyMsgFragment
import com.belledex.utils.NotificationsUtils
import com.belledex.utils.OSInfoUtils
import com.belledex.utils.OnViewClickListener
import com.belledex.widget.title.ScaleTransitionPagerTitleView

import cn.pedant.SweetAlert.SweetAlertDialog

import io.rong.imlib.model.Conversation.ConversationType

import android.view.animation.AccelerateInterpolator

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class MessageFragment : BaseLazyFragment<MessagePresenter>() {

    /**
     * Tab labels in page order. The tab adapter's getCount uses this size, so it must keep the
     * same length as mFragments.
     */
    val mTitles = arrayOf("消息", "通话")
    /**
     * Child pages handed to the pager adapter, which keeps this same list object.
     */
    private val mFragments: MutableList<Fragment> = ArrayList()
    /**
     * Conversation types cleared by the mark-all-read dialog. The dialog reads it when confirm is
     * tapped, so initView must have set it by then or the lateinit access throws.
     */
    private lateinit var conversationTypes: Array<ConversationType>
    override fun createPresenter(): MessagePresenter = MessagePresenter()

    companion object {
        // Creates the fragment with an empty arguments Bundle; nothing in this class reads the
        // arguments.
        fun getInstance(): MessageFragment {
            val args = Bundle()
            val fragment = MessageFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_message
    }

    override fun initView() {
        // Status-bar padding goes on the title bar only while a host activity is present.
        baseActivity?.let {
            StatusBarUtil.setPaddingSmart(baseActivity, requireView().findViewById(R.id.ll_titleBar))
        }
        // Order matters: index 0 is the message list and index 1 the call list, matching mTitles.
        // initView runs again for each new view, so the list is filled afresh each time.
        mFragments.clear()
        mFragments.add(NotifyMsgFragment.getInstance())
        mFragments.add(NotifyCallFragment.instance)
        // The adapter uses childFragmentManager, so the two pages are child fragments of this one
        // rather than of the activity.
        requireView().findViewById<ViewPager>(R.id.mViewPager)?.let {
            it.adapter = BaseFragmentAdapter(childFragmentManager, mFragments, mTitles)
        }
        initMagicIndicator()
        conversationTypes = arrayOf(ConversationType.PRIVATE, ConversationType.SYSTEM)
        if (AppConstant.sex == "0"){
            //小米手机
            if (OSInfoUtils.isMiui()) {
                // Shown whenever canMIUIBackgroundStart reports false. Nothing is stored, so the
                // bar comes back on every initView until that check passes. Int.MAX_VALUE is the
                // largest duration the setter can take.
                if (!NotificationsUtils.canMIUIBackgroundStart(activity)) {
                    CookieBar.build(baseActivity).setDuration(Int.MAX_VALUE).setMessage("为提高接听率,\n需开启后台允许弹出")
                        .setBackgroundColor(R.color.colorAccent).setActionColor(R.color.white).setTitleColor(R.color.white)
                        .setCookiePosition(Gravity.TOP)
                        .setAction("去开启", object : OnActionClickListener {
                            override fun onClick() {
                                NotificationsUtils.goMiuiPermissionsEditorActivity(baseActivity)
                            }
                        }).show()
                }
            }
            //VIVO
            if (OSInfoUtils.isVivo()) {
                // Shown whenever the status equals 1. Neither button stores anything, so the bar
                // returns on every initView while the status stays 1.
                if (NotificationsUtils.getVivoBgStartActivityPermissionStatus(activity) == 1) {
                    CookieBar.build(baseActivity).setDuration(Int.MAX_VALUE).setMessage("为提高接听率,\n需开启后台允许弹出")
                        .setBackgroundColor(R.color.colorAccent).setActionColor(R.color.white).setTitleColor(R.color.white)
                        .setCookiePosition(Gravity.TOP)
                        .setAction("已开启", object : OnActionClickListener {
                            override fun onClick() {
                                NotificationsUtils.goVivoManager(baseActivity)
                            }
                        }).setCancel("未开启",VivoCancelListener) .show()
                }
            }

            // Gated by a stored flag: tapping the action sets it through HuaweiActionListener, so
            // later initView calls skip this bar. Tapping cancel leaves the flag false, so the bar
            // shows again next time.
            if (OSInfoUtils.isEmui() && !AppConfig.getHuaweiAutoStartPermission()) {
                CookieBar.build(baseActivity).setDuration(Int.MAX_VALUE).setMessage("您是否已开启自启动权限和通知权限？\n手机管家->启动管理").setBackgroundColor(R.color.colorAccent).setActionColor(R.color.white)
                    .setTitleColor(R.color.white).setCookiePosition(Gravity.TOP)
                    .setAction("已开启",HuaweiActionListener).setCancel("未开启", HuaweiCancelListener).show()
            }
            // Same gating as above, using the Oppo flag and listeners.
            if (OSInfoUtils.isOppo() && !AppConfig.getOppoAutoStartPermission()) {
                CookieBar.build(baseActivity).setDuration(Int.MAX_VALUE).setMessage("您是否已开启自启动权限和通知权限？\n手机管家->权限隐私->自启动管理").setBackgroundColor(R.color.colorAccent).setActionColor(R.color.white)
                    .setTitleColor(R.color.white).setCookiePosition(Gravity.TOP)
                    .setAction("已开启",OppoActionListener).setCancel("未开启", OppoCancelListener).show()
            }
        }
    }
    /**
     * Nested objects cannot reach the fragment instance, so the listeners handed to CookieBar hold
     * no reference to it.
     */
    private object VivoCancelListener: OnCancelClickListener{
        override fun onClick() {

        }
    }
    /**
     * Records the user's yes; the check before the prompt then keeps the bar hidden from then on.
     */
    private object HuaweiActionListener: OnActionClickListener{
        override fun onClick() {
            AppConfig.setHuaweiAutoStartPermission(true)
        }
    }
    private object HuaweiCancelListener: OnCancelClickListener{
        override fun onClick() {

        }
    }
    private object OppoActionListener: OnActionClickListener{
        override fun onClick() {
            AppConfig.setOppoAutoStartPermission(true)
        }
    }
    private object OppoCancelListener: OnCancelClickListener{
        override fun onClick() {

        }
    }


    override fun initData() {

    }
    /**
     * Builds a CommonNavigator over mTitles, attaches it to the tab layout and binds it to the
     * pager. It needs the view, because every lookup goes through requireView.
     */
    private fun initMagicIndicator() {
        requireView().findViewById<ViewPager>(R.id.mViewPager)?.setBackgroundColor(Color.WHITE)
        val commonNavigator = CommonNavigator(baseActivity)
        val mNavigatorAdapter: CommonNavigatorAdapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mTitles.size
            }
            // Called once per index. The normal and selected colors are the same white, so the
            // color does not change when a tab is selected. A click on a title moves the pager to
            // that index.
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView: ScaleTransitionPagerTitleView = ScaleTransitionPagerTitleView(context)
                simplePagerTitleView.text = mTitles[index]
                simplePagerTitleView.textSize = 25f
                simplePagerTitleView.normalColor = ContextCompat.getColor(App.getContext(), R.color.color_white)
                simplePagerTitleView.selectedColor = ContextCompat.getColor(App.getContext(), R.color.color_white)
                simplePagerTitleView.setOnClickListener(View.OnClickListener { requireView().findViewById<ViewPager>(R.id.mViewPager).setCurrentItem(index) })
                return simplePagerTitleView
            }

            // MODE_EXACTLY draws the line at the fixed lineWidth instead of the title's width. On
            // a density-2 screen the 15dp by 3dp line is 30 by 6 px, with a 6 px corner radius.
            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineHeight = UIUtil.dip2px(context, 3.0).toFloat()
                indicator.lineWidth = UIUtil.dip2px(context, 15.0).toFloat()
                indicator.roundRadius = UIUtil.dip2px(context, 3.0).toFloat()
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.setColors(ContextCompat.getColor(App.getContext(), R.color.color_white))
                return indicator
            }
        }
        commonNavigator.adapter = mNavigatorAdapter
        val magicIndicator: MagicIndicator = requireView().findViewById(R.id.mTabLayout)

        magicIndicator.setNavigator(commonNavigator)
        val commonNavigatorLayout = commonNavigator.titleContainer
        // SHOW_DIVIDER_MIDDLE puts a divider only between titles, so the two tabs get one negative
        // gap.
        commonNavigatorLayout.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        // A negative divider width pulls the tab titles closer together
        commonNavigatorLayout.dividerDrawable = object : ColorDrawable() {
            override fun getIntrinsicWidth(): Int {
                return UIUtil.dip2px(App.getContext(), -20.0)
            }
        }
        // ViewPagerHelper.bind passes the pager's scroll and selection events to the indicator, so
        // the line and titles follow swipes as well as clicks.
        ViewPagerHelper.bind(requireView().findViewById(R.id.mTabLayout), requireView().findViewById(R.id.mViewPager))
    }
    override fun initListener() {
        requireView().findViewById<ViewPager>(R.id.mViewPager)?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {

            }

            // positionOffset goes from 0 to 1 while swiping from page 0 to page 1. Halfway, it is
            // 0.5 and alpha is 0.5. While page 1 is settled, position is 1 and alpha keeps the
            // last value set. Swiping back reports position 0 again, so the button fades back in.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                if (position==0){
                    requireView().findViewById<ImageView>(R.id.iv_clear_all)?.alpha = 1-positionOffset
                }
            }

            override fun onPageSelected(position: Int) {
            }
        })
        // Confirming dismisses the dialog first, then clears unread status for PRIVATE and SYSTEM
        // conversations. Cancel just closes the dialog.
        requireView().findViewById<ImageView>(R.id.iv_clear_all)?.setOnClickListener {
            SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("全部标记已读？")
                .setConfirmText("确定")
                .setCancelText("取消")
                .setConfirmClickListener(object : SweetAlertDialog.OnSweetClickListener {
                    override fun onClick(sweetAlertDialog: SweetAlertDialog) {
                        sweetAlertDialog.dismiss()
                        IMManager.getInstance().clearMessageUnreadStatus(conversationTypes)
                    }
                })
                .show()
        }
        // Hides the banner only until the next onResume, when checkNotificationPermission sets it
        // again from the system setting.
        requireView().findViewById<ImageView>(R.id.iv_clear)?.setOnClickListener(object :OnViewClickListener(){
            override fun onViewClick(v: View) {
                requireView().findViewById<RelativeLayout>(R.id.rl_notification_permission)?.visibility=View.GONE
            }
        })
        // After the user comes back from wherever requestNotify leads, onResume rechecks the
        // permission and updates the banner.
        requireView().findViewById<TextView>(R.id.tv_goto_open)?.setOnClickListener(object :OnViewClickListener(){
            override fun onViewClick(v: View) {
                NotificationsUtils.requestNotify(baseActivity)
            }
        })
    }

    override fun onLazyLoad() {

    }

    /**
     * Runs on every return to the fragment, so granting or revoking notifications elsewhere is
     * picked up here.
     */
    override fun onResume() {
        super.onResume()
        checkNotificationPermission()
    }

    private fun checkNotificationPermission(){
        // requireView throws if there is no view at that point. Any exception is printed and
        // leaves the banner's visibility unchanged.
        try {
            if (!NotificationsUtils.isNotificationEnabled(App.getContext())) {
                requireView().findViewById<RelativeLayout>(R.id.rl_notification_permission)?.visibility=View.VISIBLE
            }else{
                requireView().findViewById<RelativeLayout>(R.id.rl_notification_permission)?.visibility=View.GONE
            }
        }catch (e :Exception){
            e.printStackTrace()
        }

    }

    override fun showError(msg: String) {

    }
}

/*
 * The fragment runs the signed-in user's profile screen. initData asks the presenter for the user
 * info, and showResultUserInfo fills the views and keeps the result in userInfo, which onClick
 * later reads to route the edit and certification taps. Sticky RxBus events for unread visits and
 * new dynamics drive two badge views and the newDynamicCount field, and their subscriptions are
 * handed to the presenter's disposables. The video-charging switch and the price dialog call the
 * presenter, whose answers return through resultOffon and resultVideoFees. userInfo stays null
 * until the first profile result arrives.
 */
package com.belledex.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View

import cn.pedant.SweetAlert.SweetAlertDialog

import com.basic.baselibs.glide.GlideUtils
import com.basic.baselibs.rx.RxBus
import com.basic.baselibs.utils.StatusBarUtil
import com.google.android.material.appbar.AppBarLayout
import com.belledex.R
import com.belledex.app.App
import com.belledex.app.AppConfig
import com.belledex.app.AppConstant
import com.belledex.base.BaseFragment
import com.belledex.data.entity.DiamondConfigBean
import com.belledex.data.entity.UserInfo
import com.belledex.data.entity.video.VideoFees
import com.belledex.data.local.cache.InitConfigCacheManager
import com.belledex.data.local.cache.UserCacheManager
import com.belledex.event.NewDynamicCountEvent
import com.belledex.event.UnReadVisitedEvent
import com.belledex.mvp.contract.MineContract
import com.belledex.mvp.presenter.MinePresenter
import com.belledex.ui.activity.EditCustomerInfoActivity
import com.belledex.ui.activity.EditTalkerInfoActivity
import com.belledex.ui.activity.FeedbackActivity
import com.belledex.ui.activity.FuBeautySettingsActivity
import com.belledex.ui.activity.HomePageActivity
import com.belledex.ui.activity.InviteShareActivity
import com.belledex.ui.activity.LoginActivity
import com.belledex.ui.activity.MinorModelActivity
import com.belledex.ui.activity.MyFansListActivity
import com.belledex.ui.activity.MyFollowListActivity
import com.belledex.ui.activity.MyFootprintListActivity
import com.belledex.ui.activity.MyGuardianListActivity
import com.belledex.ui.activity.MyVisitedListActivity
import com.belledex.ui.activity.MyWalletActivity
import com.belledex.ui.activity.NewDynamicListActivity
import com.belledex.ui.activity.OwnDynamicListActivity
import com.belledex.ui.activity.RealAuthActivity
import com.belledex.ui.activity.SelfCameraAuthActivity
import com.belledex.ui.activity.SettingsActivity
import com.belledex.ui.activity.X5WebActivity
import com.belledex.utils.ClipeBoardUtil
import com.belledex.utils.OnViewClickListener
import com.belledex.widget.SwitchButton
import com.belledex.widget.dialog.ChangePriceDialog
import com.belledex.widget.extension.setOnClickListener

import io.reactivex.functions.Consumer

import java.util.Locale

import kotlinx.android.synthetic.main.fragment_mine.*

import q.rorbin.badgeview.QBadgeView

/**
 * 我的界面
 */
class MineFragment : BaseFragment<MinePresenter>(), MineContract.View, View.OnClickListener {

  /**
   * Badge for the visitor row, created lazily on first use with the host activity as its context.
   */
  private val qBadgeView: QBadgeView by lazy {
    QBadgeView(activity)
  }
  /**
   * A separate badge for the dynamics row, so each count can be shown or hidden without touching
   * the other.
   */
  private val qNewDynamicBadgeView: QBadgeView by lazy {
    QBadgeView(activity)
  }
  /**
   * Last profile pushed by showResultUserInfo; onClick reads its review and certification flags
   * from here.
   */
  private var userInfo: UserInfo? = null
  private var changePriceDialog: ChangePriceDialog? = null
  /**
   * Latest count from NewDynamicCountEvent; onClick uses it to choose between the new-dynamics
   * list and the user's own list.
   */
  private var newDynamicCount: Int = 0

  /**
   * Receives the result of getDiamondConfig, which the rl_buy click requests. A non-empty czUrl
   * opens in the web activity, an empty one shows the contact-support toast, and a null config
   * does nothing.
   */
  override fun showDiamondConfig(configBean: DiamondConfigBean?) {
    if (configBean != null) {
      if (!TextUtils.isEmpty(configBean.czUrl)) {
        X5WebActivity.startActivity(baseActivity, configBean.czUrl, "购买聊币", true)
      } else {
        showToast("无法充值,请联系客服")
      }
    }
  }

  /**
   * Only the "video" type gives feedback: offon 1 reports charging on, and any other value, such
   * as the 2 the switch sends, reports it off.
   */
  override fun resultOffon(offon: Int, type: String?) {
    if ("video" == type) {
      if (offon == 1) {
        showToast("视频收费已开启")
      } else {
        showToast("视频收费已关闭")
      }
    }
  }

  companion object {

    /**
     * Returns a new instance with an empty arguments Bundle attached.
     */
    fun getInstance(title: String): MineFragment {
      val fragment = MineFragment()
      val bundle = Bundle()
      fragment.arguments = bundle
      return fragment
    }
  }


  override fun createPresenter(): MinePresenter {
    return MinePresenter()
  }

  /**
   * Pads both bars for the status bar and builds the one price dialog that every price click
   * reuses.
   */
  override fun initView() {
    StatusBarUtil.setPaddingSmart(activity, tl_toolbar)
    StatusBarUtil.setPaddingSmart(activity, rl_title_container)
    changePriceDialog = ChangePriceDialog(baseActivity)

    // Both subscriptions are sticky, so the last event posted before this point is delivered at
    // once. Handing the disposables to the presenter lets it end them together.
    mPresenter?.let { p ->
      p.addDispose(RxBus.getDefault().toObservableSticky(UnReadVisitedEvent::class.java)
          .subscribe(Consumer { event ->
            event?.let { e ->
              if (e.count > 0) {
                // For a count above zero the badge sits at the end of the visit row, centred
                // vertically and shifted 30 with the offset flagged as dp. Zero or less hides it
                // with the animation flag set.
                qBadgeView.bindTarget(rl_visit)
                qBadgeView.setBadgeGravity(Gravity.END or Gravity.CENTER_VERTICAL)
                qBadgeView.setBadgeNumber(e.count)
                qBadgeView.setGravityOffset(30f, 0f, true)
              } else {
                qBadgeView.hide(true)
              }
            }
          }))
      // The count is stored before the check, so a zero event also sends dynamics clicks to the
      // user's own list.
      p.addDispose(RxBus.getDefault().toObservableSticky(NewDynamicCountEvent::class.java)
          .subscribe(Consumer { event ->
            event?.let { e ->
              newDynamicCount = e.count
              if (e.count > 0) {
                // This badge is aligned to the top of its row, unlike the visit badge.
                qNewDynamicBadgeView.bindTarget(rl_my_dynamic)
                qNewDynamicBadgeView.setBadgeGravity(Gravity.END or Gravity.TOP)
                qNewDynamicBadgeView.setBadgeNumber(e.count)
                qNewDynamicBadgeView.setGravityOffset(30f, 0f, true)
              } else {
                qNewDynamicBadgeView.hide(true)
              }
            }
          }))

    }
  }

  /**
   * Every view listed here is routed through onClick below; the switch, the app bar and the copy
   * button get their own listeners.
   */
  override fun initListener() {
    setOnClickListener(rl_follow_container, rl_fans_container,
        rl_footer_container, rl_my_dynamic, rl_minor, iv_settings,
        layout_photo, rl_my_wallet, rl_footprinter, rl_buy, rl_visit, tv_edit,
        tv_self_cert, rl_guardian, rl_user_rule, rl_chat_strategy, rl_paper_container,
        rl_real_auth, rl_settings, rl_feedback,
        rl_share_money, tv_price_show, rl_beauty_settings, listener = this)
    // Each callback sets the switch state itself and then tells the presenter, with 1 for on and 2
    // for off; the answer comes back in resultOffon.
    sb_online.setOnStateChangedListener(object : SwitchButton.OnStateChangedListener {
      override fun toggleToOff(view: SwitchButton?) {
        sb_online.toggleSwitch(false)
        mPresenter.setting(2, "video")
      }

      override fun toggleToOn(view: SwitchButton?) {
        sb_online.toggleSwitch(true)
        mPresenter.setting(1, "video")
      }

    })

    appbar_container.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
      override fun onOffsetChanged(appBarLayout: AppBarLayout?, i: Int) {
        Log.i("appBarLayout - offset", "--------------->" + i)
        val abs = Math.abs(i)
        // alpha is |offset| / totalScrollRange, so the small avatar fades in as the header
        // collapses. For example, an offset of -150 with a range of 300 gives 0.5, and full
        // collapse gives 1.
        iv_small_avatar.alpha = abs.toFloat() / appBarLayout?.totalScrollRange!! * 1.0f
      }
    })

    // This listener is separate from onClick, so copying the current user id skips the login
    // check.
    tv_copy_id.setOnClickListener(object : OnViewClickListener() {
      override fun onViewClick(v: View?) {
        ClipeBoardUtil.setClipeBoardContent(App.mContext, UserCacheManager.getCurrentUserId())
        showToast("复制成功")
      }
    })
  }

  /**
   * Any click first checks login: a logged-out user is sent to LoginActivity and nothing else
   * runs.
   */
  override fun onClick(v: View?) {
    if (!UserCacheManager.isLogin()) {
      startActivity(LoginActivity::class.java)
      return
    }
    if (v === rl_my_wallet) {
      // The wallet also needs a non-empty user id other than "0"; otherwise login opens again.
      if (!TextUtils.isEmpty(UserCacheManager.getCurrentUserId()) && "0" != UserCacheManager.getCurrentUserId()) {
        startActivity(MyWalletActivity::class.java)
      } else {
        startActivity(LoginActivity::class.java)
      }
    } else if (v === layout_photo) {
      startActivity(HomePageActivity::class.java)
    } else if (v === tv_edit) {
      // Does nothing until a profile has loaded. A profile under review shows a notice; otherwise
      // certified users get the talker editor and others the customer editor.
      userInfo?.let { it ->
        if (it.isCustomerInfoCheckIng!!) {
          SweetAlertDialog(activity)
              .setTitleText("资料正在审核中")
              .setConfirmText("确定")
              .show()
          return
        }
        if (userInfo?.isCertification!!) {
          startActivity(EditTalkerInfoActivity::class.java)
        } else {
          startActivity(EditCustomerInfoActivity::class.java)
        }
      }
    } else if (v === tv_self_cert) {
      // A pending self-certification shows a review notice, and an already certified user gets a
      // success notice. Only users in neither state reach camera authentication.
      if (userInfo?.isSelfCertificationIng!!) {
        SweetAlertDialog(activity)
            .setTitleText("正在审核中")
            .setConfirmText("确定")
            .show()
        return
      }
      if (userInfo?.isCertification!!) {
        SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE)
            .setTitleText("你已认证聊主")
            .setConfirmText("确定")
            .show()
        return
      }
      startActivity(SelfCameraAuthActivity::class.java)
    } else if (v === rl_real_auth) {
      startActivity(RealAuthActivity::class.java)
    } else if (v === rl_feedback) {
      startActivity(FeedbackActivity::class.java)
    } else if (v === rl_settings || v === iv_settings) {
      startActivity(SettingsActivity::class.java)
    } else if (v === rl_fans_container) {
      startActivity(MyFansListActivity::class.java)
    } else if (v === rl_follow_container) {
      startActivity(MyFollowListActivity::class.java)
    } else if (v === rl_visit) {
      startActivity(MyVisitedListActivity::class.java)
    } else if (v === rl_footer_container) {
      startActivity(MyFootprintListActivity::class.java)
    } else if (v === rl_footprinter) {
      startActivity(MyFootprintListActivity::class.java)
    } else if (v === rl_buy) {
      // The cached config URL acts only as a gate: the URL actually opened is the one in the
      // presenter's config, handled in showDiamondConfig.
      if (!TextUtils.isEmpty(InitConfigCacheManager.getCzUrl())) {
        mPresenter.getDiamondConfig()
      } else {
        showToast("无法充值,请联系客服")
      }
    } else if (v === rl_my_dynamic) {
      // With unseen dynamics (count above zero) the new-dynamics list opens; otherwise the user's
      // own list opens.
      if (newDynamicCount > 0) {
        startActivity(NewDynamicListActivity::class.java)
      } else {
        startActivity(OwnDynamicListActivity::class.java)
      }
    } else if (v === rl_minor) {
      startActivity(MinorModelActivity::class.java)
    } else if (v === tv_price_show) {
      // A dialog that is already showing is dismissed and shown again. A fresh OK listener is set
      // on each click, passing the entered price to the presenter and closing the dialog; the
      // presenter's answer arrives in resultVideoFees.
      if (changePriceDialog != null && changePriceDialog!!.isShowing) {
        if (changePriceDialog != null) {
          changePriceDialog!!.dismiss()
        }
      }
      if (changePriceDialog != null) {
        changePriceDialog!!.show()
      }
      if (changePriceDialog != null) {
        changePriceDialog!!.setOnOkListener(object : ChangePriceDialog.OnOkListener {
          override fun onOk(price: String?) {
            mPresenter.setVideoPrice(price)
            if (changePriceDialog != null) {
              changePriceDialog!!.dismiss()
            }
          }
        })
      }
    } else if (v === rl_share_money) {
      startActivity(InviteShareActivity::class.java)
    }else if (v === rl_beauty_settings) {
      startActivity(FuBeautySettingsActivity::class.java)
    } else if (v === rl_guardian) {
      startActivity(MyGuardianListActivity::class.java)
    } else if (v === rl_user_rule) {//用户协议
      // The agreement and chat-guide rows open fixed AppConfig URLs in the web activity.
      X5WebActivity.startActivity(baseActivity, AppConfig.USER_RULE_URL, true)
    } else if (v === rl_chat_strategy) {//聊天攻略
      X5WebActivity.startActivity(baseActivity, AppConfig.CHAT_STRATEGY_URL, true)
    } else if (v === rl_paper_container) {//情书
      // Shows information only and triggers no request.
      SweetAlertDialog(baseActivity, SweetAlertDialog.NORMAL_TYPE)
          .setTitleText("情书是什么?")
          .setContentText("情书可用来发送私信，当情书消耗完，则扣聊币。")
          .show()

    }
  }

  /**
   * The first load goes through refreshData, the one path that asks the presenter for the profile;
   * it is public, so code holding this fragment can reload it too.
   */
  override fun initData() {
    refreshData()

  }

  override fun onResume() {
    super.onResume()
  }

  fun refreshData() {
    mPresenter.getUserInfo()
  }

  override fun showError(msg: String) {
    showToast(msg)
  }

  /**
   * sexType "0" shows the female icon and the certification button, whose label follows
   * isCertification. Any other value, including null, shows the male icon and hides the button.
   * sexType is also written to the shared AppConstant.sex.
   */
  override fun showResultUserInfo(userInfo: UserInfo?) {

    this.userInfo = userInfo
    if ("0" == userInfo?.sexType) {
      iv_gender.setImageResource(R.drawable.ic_female)
      tv_self_cert.visibility = View.VISIBLE
      tv_self_cert.text = if (userInfo?.isCertification!!) "已认证" else "认证聊主"
    } else {
      iv_gender.setImageResource(R.drawable.ic_male)
      tv_self_cert.visibility = View.GONE
    }

    AppConstant.sex = userInfo?.sexType
    GlideUtils.loadCircleImage(App.getContext(), iv_mine_header, userInfo?.headUrl, R.drawable.sp_circle_iv_bg)
    GlideUtils.loadCircleImage(App.getContext(), iv_small_avatar, userInfo?.headUrl, R.drawable.sp_circle_iv_bg)
    tv_mine_name.text = userInfo?.nickName
    tv_mine_customid.text = String.format(Locale.CHINA, "伊言号：%s", userInfo?.customerId.toString())
    tv_focus_cnt.text = userInfo?.attentionCount.toString()
    tv_fans_cnt.text = userInfo?.fanCount.toString()
    tv_paper_cnt.text = userInfo?.noteCount.toString()
    // The switch is set from the server flag only when a profile is present.
    userInfo?.let { ui -> sb_online.toggleSwitch(ui.isVideoOnOff) }

    // The price label reads, for example, "30聊币/分钟" when videoCollectFees is 30.
    tv_price_show.text = String.format(Locale.CHINA, "%s聊币/分钟", userInfo?.videoCollectFees.toString())
  }

  override fun onHiddenChanged(hidden: Boolean) {
    super.onHiddenChanged(hidden)
  }

  /**
   * Updates the price label straight from the returned fees, so no profile reload is needed; a
   * null result changes nothing.
   */
  override fun resultVideoFees(videoFees: VideoFees?) {
    if (videoFees != null) {
      showToast("设置成功")
      val price = videoFees.price
      tv_price_show.text = String.format(Locale.CHINA, "%s聊币/分钟", price)
    }
  }

  override fun getLayoutId(): Int {
    return R.layout.fragment_mine
  }
}

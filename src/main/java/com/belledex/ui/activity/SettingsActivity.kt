/*
 * Settings screen that routes each tapped row to another screen, a confirmation dialog or an
 * action through SettingsPresenter, whose results return through the SettingsContract.View
 * callbacks below. initView registers a location listener on the LocationTask instance; the
 * refresh-location row starts a single locate, and each result is passed to the presenter as a
 * city update, with locating stopped in onDestroy. The permission row asks for the six permissions
 * in perms with request code 0, and the two EasyPermissions callbacks handle the answer. The cache
 * row clears the cache and then shows the recomputed cache size, and the logout button clears the
 * user cache and restarts at the login screen.
 */
package com.belledex.ui.activity

import android.Manifest
import android.content.Intent
import android.os.Handler
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import cn.pedant.SweetAlert.SweetAlertDialog

import androidx.appcompat.app.AlertDialog

import com.basic.baselibs.app.AppManager
import com.basic.baselibs.glide.ImageCacheUtil
import com.basic.baselibs.utils.FileUtils
import com.belledex.R
import com.belledex.amap.LocationTask
import com.belledex.amap.OnLocationGetListener
import com.belledex.amap.PositionEntity
import com.belledex.app.App
import com.belledex.base.BaseMvpActivity
import com.belledex.data.local.cache.UserCacheManager
import com.belledex.im.IMManager
import com.belledex.mvp.contract.SettingsContract
import com.belledex.mvp.presenter.SettingsPresenter
import com.belledex.utils.PhoneInfoUtils
import com.belledex.utils.ThreadPoolUtil
import com.belledex.widget.dialog.OpenPermissionDialog
import com.belledex.widget.extension.setOnClickListener

import io.rong.imlib.model.Conversation

import pub.devrel.easypermissions.EasyPermissions

/**
 * @description 设置页
 */
class SettingsActivity : BaseMvpActivity<SettingsPresenter>(), SettingsContract.View {
    /**
     * The six permissions requested under request code 0, both from the permission dialog and
     * again from onPermissionsDenied.
     */
    internal var perms = arrayOf(
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )

    /**
     * Presenter callback: hides the loading indicator, then clears the unread status of all
     * private conversations through IMManager before confirming with a toast.
     */
    override fun clearConversionSuccess() {
        hideLoading()
        IMManager.getInstance()
            .clearMessageUnreadStatus(arrayOf(Conversation.ConversationType.PRIVATE))
        showToast("操作成功")
    }

    override fun clearSuccess() {
        showToast("清除成功")
    }

    /**
     * Intent extras are not read; this screen needs no input from the caller.
     */
    override fun getIntent(intent: Intent) {
    }

    override fun createPresenter(): SettingsPresenter = SettingsPresenter()


    override fun getLayoutId(): Int = R.layout.activity_settings

    override fun showError(msg: String) {
        showToast(msg)
    }

    /**
     * The listener is registered here rather than on tap, so a result from startSingleLocate,
     * triggered by the refresh-location row, always has a receiver while the screen is open.
     */
    override fun initView() {
        setToolBarTitle("设置")
        LocationTask.getInstance(App.getContext())
            .setOnLocationGetListener(object : OnLocationGetListener {
                override fun onLocationGet(entity: PositionEntity?) {
                    // A null entity means no position was obtained, so the user is told to check
                    // that GPS is on and nothing is sent to the presenter.
                    if (entity != null) {
                        try {
                            // The phone number is read inside the try, so an exception while
                            // reading it is only printed and the city update for this result is
                            // skipped.
                            val phoneNumber =
                                PhoneInfoUtils(this@SettingsActivity).nativePhoneNumber
                            mPresenter.updateCurrentCity(entity.city,
                                entity.province,
                                entity.longitude,
                                entity.latitue, phoneNumber)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        showToast("无法获取位置,请检查GPS是否开启")
                    }
                }

            })
    }

    override fun initListener() {
        try {
            var listener = object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // when compares the clicked view with each row looked up by id, in order, and
                    // runs the first match; the views registered below and these 14 branches are
                    // the same set.
                    when (v) {
                        //绑定账号
                        findViewById<RelativeLayout>(R.id.rl_bind_account) -> startActivity(
                            AccountBindInfoActivity::class.java
                        )
                        //黑名单
                        findViewById<RelativeLayout>(R.id.rl_black_list) -> startActivity(MyBlackListActivity::class.java)
                        //备注列表
                        findViewById<RelativeLayout>(R.id.rl_mark_list) -> startActivity(MyRemarkListActivity::class.java)
                        //实名认证
                        findViewById<RelativeLayout>(R.id.rl_real_auth) -> startActivity(RealAuthActivity::class.java)
                        //开启权限
                        findViewById<RelativeLayout>(R.id.rl_open_permission) -> {
                            // onOpen dismisses the dialog before the system permission request, so
                            // the request is not shown behind it; the answer comes back through
                            // onPermissionsGranted and onPermissionsDenied with code 0.
                            try {
                                var dialog = OpenPermissionDialog(this@SettingsActivity)
                                dialog.setOpenPermissionListener(object :
                                    OpenPermissionDialog.OnOpenPermissionListener {
                                    override fun onOpen() {
                                        dialog.dismiss()
                                        EasyPermissions.requestPermissions(
                                            this@SettingsActivity,
                                            "应用需要以下权限，请允许",
                                            0,
                                            *perms
                                        )
                                    }
                                })
                                dialog.show()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        //通知设置
                        findViewById<RelativeLayout>(R.id.rl_notify_settings) -> {
                            startActivity(NotifySettingsActivity::class.java)
                        }
                        //清除缓存
                        findViewById<RelativeLayout>(R.id.rl_clear_cache) -> {
                            //清除保存的缓存
                            showCleanDialog()
                        }
                        //刷新定位
                        findViewById<RelativeLayout>(R.id.rl_refresh_location) -> {
                            // Triggers one location fix; its result arrives at the listener set in
                            // initView.
                            LocationTask.getInstance(App.getContext()).startSingleLocate()

                        }
                        //清除聊天记录
                        findViewById<RelativeLayout>(R.id.rl_clear_chat) -> {
                            showCleanChatDialog()
                        }
                        //清除通话记录
                        findViewById<RelativeLayout>(R.id.rl_clear_video) -> {
                            showCleanVideoDialog()
                        }
                        //隐私设置
                        findViewById<RelativeLayout>(R.id.rl_private_settings) -> {
                            startActivity(PrivateSettingsActivity::class.java)
                        }
                        //关于咪眼
                        findViewById<RelativeLayout>(R.id.rl_about_my) -> {
                            startActivity(AboutActivity::class.java)
                        }
                        //注销账号
                        findViewById<RelativeLayout>(R.id.rl_zhuxiao) -> {
                            // Account deletion is not done in the app: a custom dialog with this
                            // text is shown, and the Handler, created on the main thread, calls
                            // hideLoadingDialog after 1000 ms.
                            try {
                                showCustomDialog("联系客服处理", 4)
                                Handler().postDelayed({
                                    hideLoadingDialog()
                                }, 1000)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        //退出登录
                        findViewById<TextView>(R.id.tv_logout) -> {
                            //清除所有的缓存
                            try {
                                // A SweetAlertDialog confirms logout; cancelling leaves the
                                // session untouched.
                                SweetAlertDialog(
                                    this@SettingsActivity,
                                    SweetAlertDialog.NORMAL_TYPE
                                )
                                    .setTitleText("温馨提示")
                                    .setContentText("确定退出么？")
                                    .setCancelText("不了")
                                    .setConfirmText("确定")
                                    .setConfirmClickListener(SweetAlertDialog.OnSweetClickListener { sweetAlertDialog ->
                                        sweetAlertDialog.dismiss()
                                        // The cached user data is cleared first, then all
                                        // activities tracked by AppManager are finished, and only
                                        // then is the login screen started and this activity
                                        // finished, so the user lands on login with no earlier
                                        // screen left behind.
                                        UserCacheManager.logoutClear()
                                        AppManager.getInstance().finishAllActivity()
                                        startActivity(LoginActivity::class.java)
                                        finish()
                                    })
                                    .show()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }

            }
            // Registers the single listener on all 14 rows; if any lookup or registration throws,
            // the exception is only printed.
            setOnClickListener(
                findViewById(R.id.rl_black_list),
                findViewById(R.id.rl_mark_list),
                findViewById(R.id.rl_real_auth),
                findViewById(R.id.rl_open_permission),
                findViewById(R.id.rl_notify_settings),
                findViewById(R.id.rl_clear_cache),
                findViewById(R.id.rl_refresh_location),
                findViewById(R.id.rl_bind_account),
                findViewById(R.id.rl_clear_chat),
                findViewById(R.id.rl_private_settings),
                findViewById(R.id.rl_clear_video),
                findViewById(R.id.rl_about_my),
                findViewById(R.id.rl_zhuxiao),
                findViewById<TextView>(R.id.tv_logout), listener = listener)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 弹出清除弹框
     */
    private fun showCleanDialog() {
        // The cache is cleared only after the user confirms with the positive button; the negative
        // button just dismisses.
        val builder = AlertDialog.Builder(this)
        builder.setTitle("温馨提示")
        builder.setMessage("确定清除缓存吗？")
        builder.setNegativeButton("不了") { di, _ -> di.dismiss() }
        builder.setPositiveButton("确定") { di, _ ->
            di.dismiss()
            // Clears the cache under this name, then refreshes the shown size so the row reflects
            // the cleared state.
            FileUtils.cleanCache(App.getContext(), "MYCache")
            showToast("清除成功")
            setCacheSize()
        }
        builder.show()
    }

    /**
     * 弹出清除聊天记录弹框
     */
    private fun showCleanChatDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("温馨提示")
        builder.setMessage("确定清除所有聊天记录吗？")
        builder.setNegativeButton("再想想") { di, _ -> di.dismiss() }
        builder.setPositiveButton("清除记录") { di, _ ->
            di.dismiss()
            // The result is reported back through this View's callbacks (showError on failure).
            mPresenter.clearChatRecord()
        }
        builder.show()
    }

    /**
     * 弹出清除弹框
     */
    private fun showCleanVideoDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("温馨提示")
        builder.setMessage("确定要清除通话记录吗？")
        builder.setNegativeButton("再想想") { di, _ -> di.dismiss() }
        builder.setPositiveButton("清除记录") { di, _ ->
            di.dismiss()
            // Same confirmation flow as clearing chats, but asks the presenter to clear call
            // records.
            mPresenter.clearCallRecord()
        }
        builder.show()
    }

    /**
     * The cache size is computed on a ThreadPoolUtil worker and written to tv_cache_size on the UI
     * thread, since views must only be touched from the main thread.
     */
    private fun setCacheSize() {
        try {
            ThreadPoolUtil.execute({
                val cacheSize =
                    ImageCacheUtil.getInstance().cacheSize
                runOnUiThread {
                    findViewById<TextView>(R.id.tv_cache_size).setText(cacheSize)
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initData() {
        // Shows the current cache size when the screen opens; showCleanDialog calls the same
        // method after clearing.
        setCacheSize()
    }


    /**
     *  当权限申请成功时调用
     */
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // Only code 0, the code used by both requests in this class, is handled. The toast needs
        // all six permissions in the granted list, so granting, for example, only the camera shows
        // nothing.
        if (requestCode == 0) {
            if (perms.isNotEmpty() && perms.contains(Manifest.permission.READ_PHONE_STATE)
                && perms.contains(Manifest.permission.RECORD_AUDIO)
                && perms.contains(Manifest.permission.CAMERA)
                && perms.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && perms.contains(Manifest.permission.ACCESS_FINE_LOCATION)
                && perms.contains(Manifest.permission.ACCESS_COARSE_LOCATION)
            ) {
                showToast("开启成功")
            }
        }
    }

    /**
     *  当权限拒绝的时候调用
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        super.onPermissionsDenied(requestCode, perms)
        // A denial re-issues the same request with all six permissions unless some are permanently
        // denied, so the prompt repeats each time the user refuses part of it. The parameter perms
        // shadows the field, hence this.perms for the full list.
        if (!EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            EasyPermissions.requestPermissions(
                this@SettingsActivity,
                "应用需要以下权限，请允许",
                0,
                *this.perms
            )
        }
    }


    /**
     * Locating is stopped before the activity is torn down, so no later location result is
     * delivered to this destroyed screen.
     */
    override fun onDestroy() {
        LocationTask.getInstance(App.getContext())
            .stopLocate()
        super.onDestroy()
    }
}

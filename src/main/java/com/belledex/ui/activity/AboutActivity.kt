/*
 * Shows the about screen: a toolbar title, two protocol texts rendered from HTML string resources,
 * and the installed version name. Tapping the praise row opens the app market, tapping the update
 * row runs an upgrade check, and tapping either protocol text opens its web page in X5WebActivity.
 * The upgrade check shows a loading dialog and requests version info on the IO scheduler. It
 * handles the reply on the main thread in resultAppVersion, which starts the update manager only
 * when the server asks for an upgrade and offers a higher version code.
 */
package com.belledex.ui.activity

import android.content.Intent
import android.text.Html
import android.text.TextUtils
import android.view.View
import com.basic.baselibs.net.BaseHttpResult
import com.basic.baselibs.net.BaseObserver
import com.basic.baselibs.utils.AppUtils
import com.hailong.appupdate.AppUpdateManager
import com.belledex.R
import com.belledex.app.App
import com.belledex.app.AppConfig
import com.belledex.base.BaseActivity
import com.belledex.data.entity.AppVersion
import com.belledex.data.repository.RetrofitUtils
import com.belledex.utils.OnViewClickListener
import com.belledex.utils.Utils
import com.belledex.widget.extension.setOnClickListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_about.*
import java.util.Locale

/**
 * @Description 关于我们
 */
class AboutActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_about
    }

    override fun getIntent(intent: Intent) {
    }

    override fun initData() {
    }

    override fun initView() {
        setToolBarTitle("关于伊言")
        val protocol = getString(R.string.protocol)
        tv_protocol.text = Html.fromHtml(protocol)
        val userProtocol = getString(R.string.user_protocol_1)
        tv_user_protocol.text = Html.fromHtml(userProtocol)
        // The version name is formatted with Locale.CHINA, so a version name of 1.2.3 is shown as
        // "版本 v1.2.3".
        about_tv_version.text = String.format(Locale.CHINA, "版本 v%s", AppUtils.getVersionName(App.getContext()))
    }

    override fun initListener() {
        // One listener serves both views and picks the action by comparing the clicked view with
        // each field.
        this.setOnClickListener(layout_give_praise, update_check) { v ->
            when (v) {
                layout_give_praise -> {
                    Utils.startMarket(this)//去市场评分
                }
                update_check -> {//检查版本更新
                    checkAppUpgrade()
                }
            }
        }

        tv_protocol.setOnClickListener(object : OnViewClickListener() {
            override fun onViewClick(v: View?) {
                // The query parameter is the current time in milliseconds, so the URL differs on
                // every tap and a cached copy of the page is not reused.
                val url = "${AppConfig.PROTOCO_URL}?v=${System.currentTimeMillis()}"
                X5WebActivity.startActivity(this@AboutActivity, url, true)
            }
        })
        tv_user_protocol.setOnClickListener(object : OnViewClickListener() {
            override fun onViewClick(v: View?) {
                val userUrl = "${AppConfig.USER_RULE_URL}?v=${System.currentTimeMillis()}"
                X5WebActivity.startActivity(this@AboutActivity, userUrl, true)
            }
        })
    }

    /**
     * 检查版本更新
     */
    private fun checkAppUpgrade() {
        // Each path through onSuccess and onFailure hides this dialog, so it cannot stay on screen
        // after the request ends.
        showLoadingDialog("正在检测...")
        RetrofitUtils.getHttpService().checkUpgrade()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<AppVersion>(null, false) {
                override fun onSuccess(result: BaseHttpResult<AppVersion>?) {
                    // A null result or null data only hides the dialog, and no toast is shown.
                    if (result != null && result.data != null) {
                        resultAppVersion(result.data)
                    } else {
                        hideLoadingDialog()
                    }
                }

                // The loading dialog is hidden on failure and the error text is shown.
                override fun onFailure(errMsg: String, isNetError: Boolean) {
                    hideLoadingDialog()
                    showToast(errMsg)
                }
            })
    }

    fun resultAppVersion(appVersion: AppVersion?) {
        // The loading dialog is hidden here on success; when onSuccess gets null data it is not
        // called and onSuccess hides the dialog itself.
        hideLoadingDialog()
        // The else branch covers a null appVersion or a reply that does not ask for an upgrade.
        // When an upgrade is asked for but the server version code is not higher (for example 12
        // against an installed 12), neither the update UI nor a toast appears.
        if (null != appVersion && appVersion.isIsNeedUpgrade) {
            if (appVersion.versionCode > AppUtils.getVersionCode(App.getContext())) {
                val builder = AppUpdateManager.Builder(this)
                // With an empty apkUrl the builder is created but build() is never called, so no
                // update prompt appears.
                if (!TextUtils.isEmpty(appVersion.apkUrl)) {
                    builder.apkUrl(appVersion.apkUrl)
                            .newVerName(appVersion.versionName)
                            .updateForce(appVersion.isIsForceUpgrade)
                            .updateContent(appVersion.notice)
                            .build()
                }
            }
        } else {
            showToast("已是最新版本")
        }
    }
}

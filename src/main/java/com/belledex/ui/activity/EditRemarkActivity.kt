/*
 * Edits the remark shown for the user given by the "mark_customerId" extra, reusing the nickname
 * edit layout. The toolbar subtitle switches between "保存" and "删除" as the field becomes non-empty
 * or empty. Its click reads that subtitle text to choose between saving and removing the remark on
 * the server. Both requests run on the IO scheduler and are handled on the main thread. On success
 * they update the local remark store, ask IMManager to refresh that user's info, and finish.
 * Errors and unsuccessful replies show a toast and keep the screen open.
 */
package com.belledex.ui.activity

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.basic.baselibs.net.BaseHttpResult
import com.basic.baselibs.net.exception.ServerException
import com.basic.baselibs.utils.ToastUtils
import com.belledex.R
import com.belledex.base.BaseActivity
import com.belledex.data.entity.ResultSaveRemark
import com.belledex.data.local.RemarkDaoManager
import com.belledex.data.local.cache.UserCacheManager
import com.belledex.data.local.model.RemarkModel
import com.belledex.data.repository.RetrofitUtils
import com.belledex.im.IMManager
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_edit_nickname.*

/**
 * @Description 设置备注
 */

class EditRemarkActivity : BaseActivity() {

    private var nickname = ""
    private var markCustomerId = ""

    override fun getIntent(intent: Intent) {
        nickname = intent.getStringExtra("nickname")
        markCustomerId = intent.getStringExtra("mark_customerId")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_edit_nickname
    }

    override fun initView() {
        setToolBarTitle("设置备注")
        setToolbarSubTitle("保存")
        et_nickname.setText(nickname)
        // The text is set before the watcher is attached, so a prefilled empty remark still shows
        // "保存" until the user edits the field.
        et_nickname.setSelection(et_nickname.length())

        et_nickname.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // An empty field switches the button to delete. For example, clearing "Bob"
                // changes the subtitle to "删除".
                if (s == null || s.isEmpty()) {
                    setToolbarSubTitle("删除")
                } else {
                    setToolbarSubTitle("保存")
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        toolbar_subtitle.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The remark is sent exactly as typed, without trimming, so a remark of only
                // spaces is saved rather than deleted.
                val remark = et_nickname.text.toString()
                val subTitle = toolbar_subtitle.text.toString()
                // The action depends on the literal subtitle string, so it must match the text set
                // in initView and afterTextChanged.
                if (subTitle == "保存") {
                    saveRemark(remark)
                } else {
                    removeRemark()
                }
            }
        })
    }

    override fun initListener() {
    }

    /**
     * 保存备注
     */
    private fun saveRemark(remark: String) {
        showLoadingDialog()
        RetrofitUtils.getHttpService().saveRemark(markCustomerId, remark)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<BaseHttpResult<ResultSaveRemark>> {
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(result: BaseHttpResult<ResultSaveRemark>) {
                    hideLoadingDialog()
                    // A successful reply with null data only hides the dialog; the screen stays
                    // open and nothing is stored.
                    if (result.isSuccessFul) {
                        if (result.data != null) {
                            val data = result.data
                            // An upperLimitFlag of 1 means the remark was not stored. The screen
                            // stays open after the toast.
                            if (data.upperLimitFlag == 1) {
                                showToast("你的备注人数已达上限！")
                            } else {
                                showToast("保存成功")
                                val remarkModel = RemarkModel()
                                // The local record pairs the current user with the marked user and
                                // uses the ids and remark returned by the server, not the typed
                                // text.
                                remarkModel.customerId = UserCacheManager.getCurrentUserId()
                                remarkModel.markCustomerId = data.markCustomerId
                                remarkModel.remark = data.remark
                                RemarkDaoManager.getInstance().saveRemark(remarkModel)
                                //更新聊天列表用户信息
                                IMManager.getInstance().updateUserInfo(markCustomerId)
                                finish()
                            }
                        }
                    } else {
                        ToastUtils.showShortSafe(result.message)
                    }
                }

                override fun onError(e: Throwable) {
                    hideLoadingDialog()
                    // handleException turns any error into a ServerException whose message is
                    // shown to the user.
                    ToastUtils.showShortSafe(ServerException.handleException(e).message)
                }
            })
    }

    /**
     * 删除备注
     */
    private fun removeRemark() {
        showLoadingDialog()
        RetrofitUtils.getHttpService().removeRemark(markCustomerId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<BaseHttpResult<Any>> {
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(result: BaseHttpResult<Any>) {
                    hideLoadingDialog()
                    if (result.isSuccessFul) {
                        showToast("备注删除成功")
                        // The local remark is removed by the marked id alone, before the chat list
                        // refresh.
                        RemarkDaoManager.getInstance().deleteByMarkId(markCustomerId)
                        //更新聊天列表用户信息
                        IMManager.getInstance().updateUserInfo(markCustomerId)
                        finish()
                    } else {
                        ToastUtils.showShortSafe(result.message)
                    }
                }

                override fun onError(e: Throwable) {
                    hideLoadingDialog()
                    ToastUtils.showShortSafe(ServerException.handleException(e).message)
                }
            })
    }

    override fun initData() {
    }
}

/*
 * Shows the user's video call records in an edit mode, where rows can be ticked and then deleted,
 * or the whole history cleared. initData asks the presenter for the first page, and the presenter
 * answers through showVideoRecordList, which replaces or appends rows depending on isRefresh.
 * checkList holds the sessionNo of each ticked row. The toolbar subtitle's text also chooses what
 * a tap does: "清空" (clear) empties everything and "删除" (delete) removes the ticked rows. After
 * either succeeds, a DeleteCallRecordEvent is posted on EventBus and the list reloads from the
 * start.
 */
package com.belledex.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import cn.pedant.SweetAlert.SweetAlertDialog

import com.google.common.base.Joiner
import com.belledex.R
import com.belledex.base.BaseMvpActivity
import com.belledex.data.entity.video.VideoRecordBean
import com.belledex.event.DeleteCallRecordEvent
import com.belledex.mvp.contract.VideoRecordContract
import com.belledex.mvp.presenter.VideoRecordPresenter
import com.belledex.ui.adapter.VideoRecordAdapter
import com.belledex.ui.fragment.msg.NotifyCallFragment
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.activity_video_record_edit.*

import org.greenrobot.eventbus.EventBus

class VideoRecordEditActivity : BaseMvpActivity<VideoRecordPresenter>(), VideoRecordContract.View {

    /**
     * Start id for a first-page request; refreshData resets it to 0, while load-more uses a local
     * of the same name taken from the last loaded record.
     */
    private var beginId = 0
    private var pageSize = 20
    /**
     * True for a first-page load (replace rows), false for load-more (append rows);
     * showVideoRecordList reads it when the presenter answers.
     */
    private var isRefresh = true
    private var videoRecordAdapter: VideoRecordAdapter? = null

    /**
     * Session numbers of ticked rows; the toggle in the check listener keeps each value at most
     * once, and refreshData empties it.
     */
    val checkList: ArrayList<String> = arrayListOf()

    override fun createPresenter(): VideoRecordPresenter {
        return VideoRecordPresenter()
    }

    override fun initView() {
        setToolBarTitle("删除通话记录")
        setToolbarSubTitle("清空")
        // The loading state stays until showVideoRecordList switches to content, empty or error.
        statusView.showLoading()

        videoRecordAdapter = VideoRecordAdapter(R.layout.item_video_record)
        // Edit mode puts the row check controls in place that report taps to the check listener
        // below.
        videoRecordAdapter?.setEditModel(true)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.isNestedScrollingEnabled = false
        mRecyclerView.adapter = videoRecordAdapter
    }

    override fun initListener() {
        mRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Makes the next showVideoRecordList append rather than replace the list.
                isRefresh = false
                // The next page starts after the id of the last loaded record
                val beginId = videoRecordAdapter?.data?.get(videoRecordAdapter?.data!!.size - 1)?.id
                if (beginId != null) {
                    mPresenter.getVideoRecord(beginId!!, pageSize)
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshData()
            }
        })

        videoRecordAdapter?.setOnItemCheckClickListener(object : VideoRecordAdapter.OnItemCheckClickListener {
            override fun onClick(pos: Int) {
                val videoRecordBean = videoRecordAdapter?.data?.get(pos)
                val sessionNo = videoRecordBean?.sessionNo

                // Tapping a row toggles it: e.g. a row with sessionNo "s1" tapped once is added
                // and the subtitle becomes "删除", and tapped again it is removed and the subtitle
                // returns to "清空". A null sessionNo is never added.
                if (checkList.contains(sessionNo)) {
                    checkList.remove(sessionNo)
                } else if (sessionNo != null) {
                    checkList.add(sessionNo)
                }

                if (checkList.isEmpty()) {
                    setToolbarSubTitle("清空")
                } else {
                    setToolbarSubTitle("删除")
                }
            }
        })

        mToolbarSubTitle.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The subtitle text, not a separate flag, decides the action, so any change to
                // these strings must match in every place they are set.
                if (mToolbarSubTitle.text.toString() == "清空") {
                    SweetAlertDialog(this@VideoRecordEditActivity, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("你确定要清空吗？")
                        .setConfirmText("是的")
                        .setCancelText("取消")
                        .setConfirmClickListener(object : SweetAlertDialog.OnSweetClickListener{
                            override fun onClick(sweetAlertDialog: SweetAlertDialog?) {
                                sweetAlertDialog?.dismiss()
                                mPresenter.clearCallRecord()
                            }
                        })
                        .show()

                } else {
                    // With nothing ticked, this branch shows no dialog.
                    if (!checkList.isEmpty()) {
                        // The ids go to the presenter as one comma-separated string, e.g. ["s1",
                        // "s2"] becomes "s1,s2".
                        val join: String = Joiner.on(",").join(checkList)
                        SweetAlertDialog(this@VideoRecordEditActivity, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("你确定要删除吗？")
                            .setConfirmText("是的")
                            .setCancelText("取消")
                            .setConfirmClickListener(object : SweetAlertDialog.OnSweetClickListener{
                                override fun onClick(sweetAlertDialog: SweetAlertDialog?) {
                                    sweetAlertDialog?.dismiss()
                                    mPresenter.deleteCallRecord(join)
                                }
                            })
                            .show()
                    }
                }
            }
        })
    }

    companion object {
        /**
         * Builds a NotifyCallFragment with an empty argument Bundle.
         */
        fun getInstance(): NotifyCallFragment {
            val notifyCallFragment = NotifyCallFragment()
            notifyCallFragment.setArguments(Bundle())
            return notifyCallFragment
        }
    }

    private fun loadDataWithMore(beginId: Int) {
        mPresenter.getVideoRecord(beginId, pageSize)
    }

    override fun initData() {
        isRefresh = true
        mPresenter.getVideoRecord(beginId, pageSize)
    }

    override fun getIntent(intent: Intent?) {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_video_record_edit
    }

    override fun showError(msg: String) {
        showToast(msg)
    }

    override fun showVideoRecordList(videoRecordBean: VideoRecordBean?) {

        if (videoRecordBean != null) {
            val videoCallRecordList = videoRecordBean.getVideoCallRecordList()
            if (videoCallRecordList != null && videoCallRecordList.size > 0) {
                statusView.showContent()
                // A non-empty page either replaces the adapter data and ends the pull-to-refresh,
                // or appends it and ends load-more.
                if (isRefresh) {
                    videoRecordAdapter?.setNewData(videoCallRecordList)
                    videoRecordAdapter?.init()
                    mRefreshLayout.finishRefresh()
                } else {
                    videoRecordAdapter?.addData(videoCallRecordList)
                    mRefreshLayout.finishLoadMore()
                }
                // A non-empty page sets the subtitle to match the current selection.
                setToolbarSubTitle(if (checkList.isEmpty()) "清空" else "删除")
            } else {
                // An empty first page shows the empty view, while an empty later page marks the
                // list as having no more data.
                if (isRefresh) {
                    mRefreshLayout.finishRefresh()
                    statusView.showEmpty()
                } else {
                    mRefreshLayout.finishLoadMoreWithNoMoreData()
                }
                // Blanking the subtitle means a tap on it matches neither action while checkList
                // is empty.
                setToolbarSubTitle("")
            }
        } else {
            // A null response shows the error view, and neither refresh indicator is finished
            // here.
            statusView.showError()
        }
    }

    override fun deleteSuccess() {
        // Announces the change on the default EventBus, then reloads the first page.
        EventBus.getDefault().post(DeleteCallRecordEvent())
        refreshData()
    }

    override fun clearSuccess() {
        EventBus.getDefault().post(DeleteCallRecordEvent())
        refreshData()
    }

    /**
     * Clearing checkList before reloading keeps session numbers of deleted or cleared rows out of
     * the next delete request.
     */
    private fun refreshData() {
        isRefresh = true
        beginId = 0
        checkList.clear()
        loadDataWithMore(beginId)
    }
}

/*
 * Shows a paged list of video call records that reloads from the start on every resume and
 * whenever a DeleteCallRecordEvent arrives. Pull-to-refresh resets the cursor to 0 and asks the
 * presenter for the first page. Load-more asks for the page after the id of the last record shown.
 * Both kinds of request come back through showVideoRecordList or showError, and the isRefresh flag
 * decides whether the reply replaces or extends the list. Tapping a record's check control opens
 * that customer's home page.
 */
package com.belledex.ui.fragment.msg

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belledex.R
import com.belledex.base.BaseFragment
import com.belledex.data.entity.video.VideoRecordBean
import com.belledex.event.DeleteCallRecordEvent
import com.belledex.mvp.contract.VideoRecordContract
import com.belledex.mvp.presenter.VideoRecordPresenter
import com.belledex.ui.activity.HomePageActivity
import com.belledex.ui.activity.VideoRecordEditActivity
import com.belledex.ui.adapter.VideoRecordAdapter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_notify_call.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NotifyCallFragment : BaseFragment<VideoRecordPresenter>(), VideoRecordContract.View {
    private var videoRecordAdapter: VideoRecordAdapter? = null
    private var beginId = 0
    private var pageSize = 20
    /**
     * Set before each request so the shared callbacks can tell a refresh reply, which replaces the
     * list and calls finishRefresh, from a load-more reply, which appends and calls
     * finishLoadMore.
     */
    private var isRefresh: Boolean = false

    companion object {
        /**
         * Each read builds a new fragment with an empty argument bundle rather than returning a
         * shared one.
         */
        val instance: NotifyCallFragment
            get() {
                val fragment = NotifyCallFragment()
                val bundle = Bundle()
                fragment.arguments = bundle
                return fragment
            }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_notify_call
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun createPresenter(): VideoRecordPresenter {
        return VideoRecordPresenter()
    }

    override fun initData() {}

    override fun initView() {
        // The loading state stays until the first reply switches statusView to its content, empty
        // or error state.
        statusView.showLoading()

        videoRecordAdapter = VideoRecordAdapter(R.layout.item_video_record)
        videoRecordAdapter?.setEditModel(false)

        mRecyclerView.layoutManager = LinearLayoutManager(activity)
        mRecyclerView.isNestedScrollingEnabled = false
        mRecyclerView.adapter = videoRecordAdapter

    }

    override fun initListener() {
        mRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                isRefresh = false
                // 以当前最后一条记录的 id 作为下一页的起点
                val data = videoRecordAdapter?.data
                // Paging is cursor based: if the last record held has id 57, the next call is
                // getVideoRecord(57, 20). When the adapter holds no records, no request is sent.
                val lastId = data?.lastOrNull()?.id
                if (lastId != null) {
                    mPresenter.getVideoRecord(lastId, 20)
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                isRefresh = true
                beginId = 0
                loadDataWithMore(beginId)
            }
        })
        videoRecordAdapter?.setOnItemLongClickListener(object : BaseQuickAdapter.OnItemLongClickListener {
            override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int): Boolean {
                startActivity(VideoRecordEditActivity::class.java)
                return false
            }
        })

        videoRecordAdapter?.setOnItemCheckClickListener(object : VideoRecordAdapter.OnItemCheckClickListener {
            override fun onClick(pos: Int) {
                // pos indexes the adapter's current data, so it refers to the record shown at that
                // row.
                val customerBean = videoRecordAdapter!!.data[pos]
                val customerId = customerBean.customerCommonViewDto.customerId
                val intent = Intent(activity, HomePageActivity::class.java)
                intent.putExtra("home_customerId", customerId)
                startActivity(intent)
            }
        })
    }

    private fun loadDataWithMore(beginId: Int) {
        mPresenter.getVideoRecord(beginId!!, 20)
    }

    fun refreshData() {
        isRefresh = true
        beginId = 0
        mPresenter.getVideoRecord(beginId, pageSize)
    }

    /**
     * Reloading on every resume means that returning from the edit or home page screens shows
     * fresh records.
     */
    override fun onResume() {
        super.onResume()
        refreshData()
    }

    override fun clearSuccess() {
    }

    override fun deleteSuccess() {
    }

    override fun showError(msg: String) {
        showToast(msg)
        if (isRefresh) {
            mRefreshLayout.finishRefresh()
        } else {
            mRefreshLayout.finishLoadMore()
        }
    }

    override fun showVideoRecordList(videoRecordBean: VideoRecordBean?) {
        if (videoRecordBean != null) {
            val videoCallRecordList = videoRecordBean.videoCallRecordList
            // A non-empty page always switches statusView to content before it is merged into the
            // list.
            if (videoCallRecordList != null && videoCallRecordList.size > 0) {
                statusView.showContent()
                if (isRefresh) {
                    videoRecordAdapter?.setNewData(videoCallRecordList)
                    mRefreshLayout.finishRefresh()
                } else {
                    videoRecordAdapter?.addData(videoCallRecordList)
                    mRefreshLayout.finishLoadMore()
                }
            } else {
                // An empty page means there are no records at all on a refresh, or that the cursor
                // has reached the end on a load-more, which stops further loading.
                if (isRefresh) {
                    mRefreshLayout.finishRefresh()
                    statusView.showEmpty()
                } else {
                    mRefreshLayout.finishLoadMoreWithNoMoreData()
                }
            }
        } else {
            // A null reply only switches statusView to its error state.
            statusView.showError()
        }
    }

    /**
     * Runs on the main thread because it touches the views. Each delete event restarts paging from
     * the first page in refresh mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteRecordRefresh(deleteCallRecordEvent: DeleteCallRecordEvent?) {
        isRefresh = true
        beginId = 0

        loadDataWithMore(beginId)
    }
}

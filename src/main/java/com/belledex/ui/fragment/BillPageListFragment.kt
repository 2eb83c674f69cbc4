/*
 * Shows a paged list of bills of one type, taken from the "type" argument that getInstance stores.
 * The first request comes from onLazyLoad, and pull-to-refresh and the retry button restart from
 * beginId 0. Load-more instead passes the walletBillId of the last loaded item as the cursor. The
 * isRefresh flag is set before each request and tells showBillData and showError what to do with
 * the result: on a refresh it replaces the list and drives the status view, on load-more it is
 * appended and drives the load-more footer.
 */
package com.belledex.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.belledex.R
import com.belledex.base.BaseLazyFragment
import com.belledex.data.entity.BillBean
import com.belledex.mvp.contract.BillListContract
import com.belledex.mvp.presenter.BillListPresenter
import com.belledex.ui.adapter.BillListAdapter
import com.belledex.widget.loadmore.CustomLoadMoreView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_bill_list.*

@Suppress("NAME_SHADOWING")
class BillPageListFragment : BaseLazyFragment<BillListPresenter>(), BillListContract.View {

    private var billListAdapter: BillListAdapter? = null

    // Only ever reset to 0 here; later pages take their cursor from the last loaded item instead.
    private var beginId: Int = 0

    private var billType: String? = null
    // Must be set before each request, because the result callbacks read it to decide between
    // replacing and appending.
    private var isRefresh: Boolean = false

    override fun getLayoutId(): Int {
        return R.layout.fragment_bill_list
    }

    override fun createPresenter(): BillListPresenter {
        return BillListPresenter()
    }


    override fun initView() {
        val bundle = arguments
        billType = bundle?.getString("type")
        statusView.showLoading()
        billListAdapter = BillListAdapter(R.layout.item_bill_page_list)
        billListAdapter?.setLoadMoreView(CustomLoadMoreView())
        mRecyclerView.layoutManager = LinearLayoutManager(activity)
        mRecyclerView.adapter = billListAdapter
    }

    override fun initListener() {
        mRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Load-more is off while a refresh runs; a non-empty refresh result or an error
                // turns it back on.
                billListAdapter?.setEnableLoadMore(false)
                refreshData()

            }
        })

        billListAdapter?.setOnLoadMoreListener({
            this.isRefresh = false
            // id of the last loaded bill is the cursor for the next page
            val lastId = billListAdapter?.data?.let { it[it.size - 1]?.walletBillId }
            // When the id is null, no request is sent.
            lastId?.let { mPresenter.getBillList(it, this.billType) }
        }, mRecyclerView)

        billListAdapter?.setOnItemClickListener { adapter, view, position ->
            
            
        }

        statusView.setOnRetryClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                refreshData()
            }
        })
    }


    override fun initData() {

    }
    override fun onLazyLoad() {
        isRefresh = true
        beginId = 0
        mPresenter.getBillList(beginId,billType)
    }

    // Resets the same state as onLazyLoad, so a refresh always starts again from the first page.
    internal fun refreshData() {
        isRefresh = true
        beginId = 0
        loadDataWithMore(beginId)
    }

    private fun loadDataWithMore(beginId: Int) {
        mPresenter.getBillList(beginId,billType)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun showBillData(billBean: BillBean?) {
        billBean?.apply {
            // For example, a refresh that returns 20 bills replaces the list and turns load-more
            // back on; a later page with 0 bills calls loadMoreEnd, so the footer shows there is
            // no more data.
            if (billBean?.list != null && billBean.list!!.size > 0) {
                if (isRefresh) {
                    statusView.showContent()
                    mRefreshLayout.finishRefresh()
                    billListAdapter?.setNewData(billBean.list)
                    billListAdapter?.setEnableLoadMore(true)
                } else {
                    billListAdapter?.addData(billBean?.list)
                    billListAdapter?.loadMoreComplete()
                }
            } else {
                if (isRefresh) {
                    mRefreshLayout.finishRefresh()
                    statusView.showEmpty()
                } else {
                    billListAdapter?.loadMoreEnd()
                }
            }
        } ?: run {
            // A null bean counts as a failure: a refresh shows the error view, and load-more shows
            // a retryable footer.
            if (isRefresh) {
                statusView.showError()
            } else {
                billListAdapter?.loadMoreFail()
            }
        }
    }

    override fun showError(msg: String) {
        showToast(msg)
        // A failed refresh ends the refresh indicator, shows the error view and turns load-more
        // back on.
        if (!isRefresh) {
            billListAdapter?.loadMoreFail()
        } else {
            mRefreshLayout.finishRefresh()
            statusView.showError()
            billListAdapter?.setEnableLoadMore(true)
        }
    }

    companion object {
        /**
         * The type may be null; initView reads it back from the same "type" key.
         */
        fun getInstance(type: String?): BillPageListFragment {
            val pageListFragment = BillPageListFragment()
            val bundle = Bundle()
            bundle.putString("type", type)
            pageListFragment.arguments = bundle
            return pageListFragment
        }
    }
}

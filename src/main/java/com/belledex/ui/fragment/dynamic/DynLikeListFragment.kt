/*
 * Shows the users who liked one dynamic. A host passes the first batch through setData, and
 * initView builds the adapter and shows whatever list is stored. When the list scrolls to its end,
 * the next page is requested from the presenter. Results come back through showLikeList, which
 * appends them, or through showError, which marks the load as failed. Tapping a row opens that
 * user's home page.
 */
package com.belledex.ui.fragment.dynamic

import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.belledex.R
import com.belledex.base.BaseFragment
import com.belledex.data.entity.DynamicLikeItems
import com.belledex.mvp.contract.DynamicLikeContract
import com.belledex.mvp.presenter.DynamicLikePresenter
import com.belledex.ui.activity.HomePageActivity
import com.belledex.ui.adapter.DynamicLikeListAdapter
import com.belledex.widget.loadmore.CustomLoadMoreView

import kotlinx.android.synthetic.main.fragment_dynamic_like.*

class DynLikeListFragment : com.belledex.base.BaseFragment<DynamicLikePresenter>(), DynamicLikeContract.View {

    // Keeps the batch from setData so initView can show it even if the data arrives first.
    private var likeList = arrayListOf<DynamicLikeItems>()
    // Stays 0 until setData runs; it is sent with every page request.
    private var dynamicId: Int = 0

    private var dynamicLikeListAdapter: DynamicLikeListAdapter? = null
    fun setData(dynamicId: Int, likeList: List<DynamicLikeItems>) {
        this.dynamicId = dynamicId
        // The cast needs the caller to pass an ArrayList; any other List type throws
        // ClassCastException here.
        this.likeList = likeList as ArrayList<DynamicLikeItems>
        // This can run before initView, when the views and the adapter are still null; initView
        // then shows the stored list again.
        setLikeData(likeList)
    }

    override fun createPresenter(): DynamicLikePresenter {
        return DynamicLikePresenter()
    }

    override fun initView() {

        // The loading state stays until setLikeData switches to the empty or the content view.
        multipleStatusView.showLoading()

        dynamicLikeListAdapter = DynamicLikeListAdapter(R.layout.item_dynamic_detail_like)
        mRecyclerView.layoutManager = LinearLayoutManager(activity)
        mRecyclerView.adapter = dynamicLikeListAdapter

        setLikeData(likeList)

    }

    private fun setLikeData(likeList: List<DynamicLikeItems>) {
        if (likeList.isEmpty()) {
            multipleStatusView?.showEmpty()
        } else {
            multipleStatusView?.showContent()
            // setNewData replaces the adapter's items rather than appending to them, so a later
            // setData discards pages already loaded.
            dynamicLikeListAdapter?.setNewData(likeList)
            dynamicLikeListAdapter?.setLoadMoreView(CustomLoadMoreView())
        }
    }

    override fun initData() {
    }

    override fun initListener() {

        // Page onward from the id of the last loaded like
        dynamicLikeListAdapter?.setOnLoadMoreListener({
            // The cursor is the dynamicLikeId of the last loaded item; if it is null, the lambda
            // returns without making a request.
            mPresenter.getLikeList(dynamicLikeListAdapter?.data?.get(dynamicLikeListAdapter?.data!!.size - 1)?.dynamicLikeId
                ?: return@setOnLoadMoreListener, dynamicId)
        }, mRecyclerView)
        dynamicLikeListAdapter?.setOnItemClickListener { adapter, _, position ->
            val mInfo = adapter.data[position] as DynamicLikeItems
            // The id is sent under the key home_customerId.
            val customerId = mInfo.customerInfoDtoLike.customerId
            val intent = Intent(activity, HomePageActivity::class.java)
            intent.putExtra("home_customerId", customerId)
            startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_dynamic_like

    override fun showLikeList(dynamicLikeItemsList: List<DynamicLikeItems>?) {
        multipleStatusView.showContent()
        // A null or empty page ends load-more; otherwise the items are appended and load-more is
        // ready for the next page.
        if (dynamicLikeItemsList == null || dynamicLikeItemsList.size <= 0) {
            dynamicLikeListAdapter?.loadMoreEnd()
        } else {
            dynamicLikeListAdapter?.addData(dynamicLikeItemsList)
            dynamicLikeListAdapter?.loadMoreComplete()
        }
    }

    override fun showError(msg: String) {
        showToast(msg)
        // Marking the load as failed lets the user retry it from the load-more view.
        dynamicLikeListAdapter?.loadMoreFail()
    }

    companion object {
        /**
         * Returns a new instance carrying an empty arguments bundle; the list data must still be
         * supplied through setData.
         */
        fun getInstance(title: String): DynLikeListFragment {
            val fragment = DynLikeListFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }
}

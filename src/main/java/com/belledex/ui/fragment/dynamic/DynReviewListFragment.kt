/*
 * Shows the comment list for one dynamic inside DynamicDetailActivity, with pull-to-refresh, paged
 * loading, long-press delete and reply. The host seeds the list through setData, and initView
 * displays whatever list is stored at that point. Refresh and load-more both call the presenter's
 * getReviewList with a review-id cursor. Results come back through showReviewList or showError,
 * and the shared isRefresh flag decides whether they replace the list or append to it. Deletes go
 * through the presenter, and deleteReviewSuccess then removes the remembered row and lowers the
 * host activity's comment count.
 */
package com.belledex.ui.fragment.dynamic

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.belledex.R
import com.belledex.base.BaseFragment
import com.belledex.data.entity.DynamicReviews
import com.belledex.data.local.cache.UserCacheManager
import com.belledex.mvp.contract.DynamicReviewContract
import com.belledex.mvp.presenter.DynamicReviewPresenter
import com.belledex.ui.activity.DynamicDetailActivity
import com.belledex.ui.activity.HomePageActivity
import com.belledex.ui.adapter.DynamicReviewListAdapter
import com.belledex.widget.loadmore.CustomLoadMoreView
import kotlinx.android.synthetic.main.fragment_dynamic_comment.*

class DynReviewListFragment : BaseFragment<DynamicReviewPresenter>(), DynamicReviewContract.View {

    private var reviewsList = arrayListOf<DynamicReviews>()
    // Set before each getReviewList request so that the response handlers know whether to replace
    // data and finish the refresh, or to append and finish load-more.
    private var isRefresh: Boolean = false
    private var dynamicId = 0
    private var customerDynId = ""
    private var dynamicReviewListAdapter: DynamicReviewListAdapter? = null
    // Only one pending delete is tracked, so a second long press before the first delete succeeds
    // overwrites this position.
    private var deleteReviewPosition = 0 //删除选中评论的position
    fun setData(customerDynId: String, dynamicId: Int, reviewsList: List<DynamicReviews>) {
        // A zero id leaves the stored id, owner and list untouched. The cast below requires the
        // caller to pass an ArrayList.
        if (dynamicId == 0) {
            return
        }
        this.dynamicId = dynamicId
        this.customerDynId = customerDynId
        this.reviewsList = reviewsList as ArrayList<DynamicReviews>
        // setData may run before or after initView. The safe calls in setReviewData do nothing
        // before the views exist, and initView re-applies the stored list, so either order ends up
        // showing the data.
        setReviewData(reviewsList)
    }

    companion object {
        fun getInstance(title: String): DynReviewListFragment {
            val fra = DynReviewListFragment()
            val bundle = Bundle()
            fra.arguments = bundle
            return fra
        }
    }

    override fun createPresenter(): DynamicReviewPresenter {
        return DynamicReviewPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_dynamic_comment
    }

    override fun initView() {
        // Loading stays visible until setReviewData switches to content or empty.
        multipleStatusView.showLoading()
        dynamicReviewListAdapter = DynamicReviewListAdapter(R.layout.item_dynamic_detail_review)
        mRecyclerView.layoutManager = LinearLayoutManager(activity)
        mRecyclerView.adapter = dynamicReviewListAdapter
        setReviewData(reviewsList)
    }

    private fun setReviewData(likeList: List<DynamicReviews>) {
        if (likeList.isNotEmpty()) {
            multipleStatusView?.showContent()
            dynamicReviewListAdapter?.setNewData(reviewsList)
            dynamicReviewListAdapter?.setLoadMoreView(CustomLoadMoreView())
        } else {
            multipleStatusView?.showEmpty()
        }

    }

    override fun initData() {

    }

    override fun initListener() {
        dynamicReviewListAdapter?.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            // The cursor is the reviewId of the last loaded item. For example, if the last row has
            // reviewId 57, the request is getReviewList(57, dynamicId), while a refresh sends 0.
            val reviewId = dynamicReviewListAdapter?.data?.get(dynamicReviewListAdapter?.data?.size!! - 1)?.reviewId
            reviewId?.let {
                isRefresh = false
                mPresenter.getReviewList(it, dynamicId)
            }
        }, mRecyclerView)
        mRefreshLayout.setOnRefreshListener {
            refreshData()
        }
        dynamicReviewListAdapter?.setOnItemLongClickListener { adapter, view, position ->
            if (dynamicReviewListAdapter != null) {
                val reviews = dynamicReviewListAdapter!!.data[position]
                // Delete is offered only to the review's author or the dynamic's owner, compared
                // as strings against the cached current user id.
                if (reviews.customerInfo.customerId.toString() == UserCacheManager.getCurrentUserId() || customerDynId == UserCacheManager.getCurrentUserId()) {
                    deleteReviewPosition = position
                    val items = arrayOf("删除")
                    val dialog = activity?.let { AlertDialog.Builder(it) }
                    dialog?.setItems(items
                    ) { _, which ->
                        if (which == 0) {
                            // The row position was saved above, so that deleteReviewSuccess can
                            // remove that row once the server confirms.
                            mPresenter.deleteReview(reviews.reviewId)
                        }
                    }
                    dialog?.show()
                }
            }
            false
        }
        //回复点击事件
        dynamicReviewListAdapter?.setOnItemCommentClickListener(object :
            DynamicReviewListAdapter.OnItemCommentClickListener {
            override fun onClickParentName(position: Int) {
                //点击父评论名字
                if (dynamicReviewListAdapter != null) {
                    val reviews = dynamicReviewListAdapter!!.data[position]
                    // Opens the profile of the customer being replied to, rather than the review's
                    // author.
                    val parentCustomer = reviews.interactiveCustomerInfo
                    val parentCustomerId = parentCustomer.customerId
                    val intent = Intent(activity, HomePageActivity::class.java)
                    intent.putExtra("home_customerId", parentCustomerId.toString())
                    startActivity(intent)

                }
            }

            override fun onClickReplyName(position: Int) {
                //点击评论名字
                if (dynamicReviewListAdapter != null) {
                    val reviews = dynamicReviewListAdapter!!.data[position]
                    val customerId = reviews?.customerInfo!!.customerId
                    val intent = Intent(activity, HomePageActivity::class.java)
                    intent.putExtra("home_customerId", customerId.toString())
                    startActivity(intent)
                }
            }

            override fun onClickComment(position: Int) {
                //点击评论
                if (dynamicReviewListAdapter != null) {
                    val reviews = dynamicReviewListAdapter!!.data[position]
                    if (reviews.customerInfo != null) {
                        val nickName = reviews.customerInfo.nickName
                        val reviewId = reviews.reviewId
                        // Hands the reviewId and a prompt to the host activity, which collects and
                        // sends the reply text.
                        activity?.showComment(reviewId,"回复 $nickName："); }
                }
            }
        })

    }

    fun refreshData() {
        isRefresh = true
        // A cursor of 0 requests the first page, and isRefresh makes the result replace the
        // current list.
        mPresenter.getReviewList(0, dynamicId)
    }

    override fun showError(msg: String) {
        showToast(msg)
        // Ends only the indicator that the failed request started.
        if (isRefresh) {
            mRefreshLayout.finishRefresh()
        } else {
            dynamicReviewListAdapter?.loadMoreFail()
        }
    }

    override fun showReviewList(dynamicReviews: List<DynamicReviews>?) {
        multipleStatusView.showContent()
        if (isRefresh) {
            // On refresh, an empty or null result shows the empty state instead of clearing the
            // adapter.
            if (dynamicReviews != null && dynamicReviews.isNotEmpty()) {
                dynamicReviewListAdapter?.setNewData(dynamicReviews)
            } else {
                multipleStatusView.showEmpty()
            }
            mRefreshLayout.finishRefresh()
        } else {
            if (dynamicReviews != null && dynamicReviews.isNotEmpty()) {
                dynamicReviewListAdapter?.addData(dynamicReviews)
                dynamicReviewListAdapter?.loadMoreComplete()
            } else {
                // An empty page marks the end, so no further load-more requests fire.
                dynamicReviewListAdapter?.loadMoreEnd()
            }
        }

    }

    override fun deleteReviewSuccess(msg: String?) {
        if (!TextUtils.isEmpty(msg)) {
           showToast(msg!!)
        }
        dynamicReviewListAdapter?.remove(deleteReviewPosition)
        val reviewCount = activity?.reviewCount
        // The count is only decremented while positive, so it does not go below zero.
        if (reviewCount!! > 0) {
            activity?.setCommentCount(activity!!.reviewCount!! - 1)
        }
    }

    private var activity: DynamicDetailActivity? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be DynamicDetailActivity. This typed reference is what showComment,
        // reviewCount and setCommentCount are called on.
        activity = context as DynamicDetailActivity
    }

}

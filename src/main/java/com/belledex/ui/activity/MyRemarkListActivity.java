/*
 * Shows a paged list of remark rows and lets each row be removed or opened. Every full reload goes
 * through refreshData, which sets page to 1 and raises isRefresh. Pull-to-refresh, initData and a
 * tap on a placeholder all start one that way. Load-more instead clears isRefresh and asks for
 * page + 1. The presenter answers through showRemarkData or showError, and both read isRefresh to
 * choose between replacing the rows, appending to them or showing a placeholder. A removal is sent
 * to the presenter, and the row is dropped only when removeSuccess reports back.
 */
package com.belledex.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belledex.base.BaseMvpActivity;
import com.belledex.data.entity.RemarkList;
import com.belledex.data.local.RemarkDaoManager;
import com.belledex.im.IMManager;
import com.belledex.mvp.contract.MyRemarkContract;
import com.belledex.mvp.presenter.MyRemarkPresenter;
import com.belledex.ui.adapter.MyRemarkListAdapter;
import com.belledex.widget.loadmore.CustomLoadMoreView;
import com.yiyan.R;

import java.util.List;

public class MyRemarkListActivity extends BaseMvpActivity<MyRemarkPresenter> implements MyRemarkContract.View {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mRefreshLayout)
    SwipeRefreshLayout mRefreshLayout;

    private MyRemarkListAdapter myRemarkListAdapter;
    /**
     * Last page whose rows are on screen. refreshData resets it to 1, and showRemarkData adds one
     * only when a load-more brings rows. Example: after a reload page is 1 and load-more asks for
     * 2. page becomes 2 only if page 2 is not empty, so an empty or failed page 2 is asked for
     * again next time.
     */
    private int page = 1;
    /**
     * True while the pending request is a full reload, false while it is a load-more. It must be
     * set before each request, since both response callbacks branch on it.
     */
    private boolean isRefresh = false;
    private View noNetWorkView;
    /**
     * Both placeholders are given to the adapter as its empty view, and tapping either one reloads
     * from page 1.
     */
    private View notDataView;
    private View errorView;

    @Override
    protected int getLayoutId() {
        return com.belledex.R.layout.activity_my_remark_list;
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected MyRemarkPresenter createPresenter() {
        return new MyRemarkPresenter();
    }

    @Override
    public void showError(String errorMsg) {
        // A failed reload swaps in the error placeholder. A failed load-more only marks the
        // footer, so rows already shown stay.
        if (isRefresh) {
            myRemarkListAdapter.setEmptyView(errorView);
        } else {
            myRemarkListAdapter.loadMoreFail();
        }
    }

    @Override
    protected void initView() {
        setToolBarTitle("我的备注列表");

        mRefreshLayout.setColorSchemeResources(com.belledex.R.color.colorAccent);
        // The spinner starts on because initData fires a reload at once. showRemarkData turns it
        // off.
        mRefreshLayout.setRefreshing(true);

        // Inflated against the RecyclerView's parent with attach set to false. The layout params
        // match that parent, but the view is added only when the adapter shows it.
        notDataView = getLayoutInflater().inflate(com.belledex.R.layout.common_empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshData();
            }
        });

        errorView = getLayoutInflater().inflate(com.belledex.R.layout.common_error_view, (ViewGroup) mRecyclerView.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshData();
            }
        });

        noNetWorkView = getLayoutInflater().inflate(com.belledex.R.layout.common_no_network_view, (ViewGroup) mRecyclerView.getParent(), false);
        noNetWorkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshData();
            }
        });

        //适配器
        myRemarkListAdapter = new MyRemarkListAdapter(com.belledex.R.layout.item_remark_list);
        myRemarkListAdapter.setLoadMoreView(new CustomLoadMoreView());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(myRemarkListAdapter);
        // The row stays in the list until removeSuccess matches its id. A null row is skipped, so
        // nothing is sent.
        myRemarkListAdapter.setOnItemListener(new MyRemarkListAdapter.OnItemListener() {
            @Override
            public void removeRemark(int pos) {
                RemarkList.CustomerRemarkListBean customerRemarkListBean = myRemarkListAdapter.getItem(pos);
                if (customerRemarkListBean != null){
                    mPresenter.removeRemark(customerRemarkListBean.getMarkCustomerId());
                }
            }
        });
        // Opens the home page of the remark's target user, passed under the key home_customerId.
        myRemarkListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RemarkList.CustomerRemarkListBean customerRemarkListBean = myRemarkListAdapter.getItem(position);
                if (customerRemarkListBean != null){
                    Intent intent = new Intent(MyRemarkListActivity.this,HomePageActivity.class);
                    intent.putExtra("home_customerId",customerRemarkListBean.getMarkCustomerId());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void initListener() {
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        // Uses myRemarkListAdapter, which initView creates, so it cannot be registered before
        // that.
        myRemarkListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Clearing the flag makes the next response append rather than replace. The next
                // page is requested, and page only advances once its rows arrive.
                isRefresh = false;
                mPresenter.getMyRemarkList(page + 1);
            }
        }, mRecyclerView);
    }

    @Override
    protected void initData() {
        refreshData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Four outcomes come from two questions: did rows come back, and is this a reload? Rows on a
     * reload replace the list and page stays 1. Rows on a load-more are appended and page moves
     * up. No rows on a reload show the empty placeholder. No rows on a load-more end the paging.
     * Example: a page 3 request answered with 10 rows sets page to 3 and resets the footer.
     */
    @Override
    public void showRemarkData(RemarkList remarkList) {
        if (remarkList != null) {
            List<RemarkList.CustomerRemarkListBean> remarkListBeans = remarkList.getCustomerRemarkList();
            if (remarkListBeans != null && remarkListBeans.size() > 0) {
                if (isRefresh) {
                    myRemarkListAdapter.setNewData(remarkListBeans);
                } else {
                    page++;
                    myRemarkListAdapter.addData(remarkListBeans);
                    myRemarkListAdapter.loadMoreComplete();
                }
            } else {
                if (isRefresh) {
                    myRemarkListAdapter.setEmptyView(notDataView);
                } else {
                    myRemarkListAdapter.loadMoreEnd();
                }
            }
        } else {
            // A null response shows the empty placeholder whatever isRefresh is.
            myRemarkListAdapter.setEmptyView(notDataView);
        }
        // Reached on every path through this method, so the spinner stops after any answer.
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void removeSuccess(String id) {
        // The row of that user goes, wherever it is now. The local copy and the IM name go too, as
        // in EditRemarkActivity.
        RemarkDaoManager.getInstance().deleteByMarkId(id);
        IMManager.getInstance().updateUserInfo(id);
        // Only the first row with that id is removed. If none matches, the list is left as it is.
        List<RemarkList.CustomerRemarkListBean> rows = myRemarkListAdapter.getData();
        for (int i = 0; i < rows.size(); i++) {
            if (id.equals(rows.get(i).getMarkCustomerId())) {
                myRemarkListAdapter.remove(i);
                return;
            }
        }
    }

    //公用的刷新
    private void refreshData() {
        // Set before the request so that its answer replaces the list instead of being appended.
        isRefresh = true;
        page = 1;
        mPresenter.getMyRemarkList(page);
    }
}

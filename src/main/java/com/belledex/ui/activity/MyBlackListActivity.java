/*
 * Lists the user's blocked accounts page by page, with swipe-to-refresh, load-more, unblocking and
 * opening a row's home page. A refresh sets isRefresh and asks the presenter for cursor 0. A
 * load-more clears isRefresh and asks for the sortId of the last row. The presenter's showData and
 * showError callbacks read isRefresh to decide whether to replace or append rows and which failure
 * state to show. An unblock request stores the row position in deletePos, and removeSuccess later
 * removes that row.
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
import com.belledex.data.entity.BlackList;
import com.belledex.mvp.contract.MyblackListContract;
import com.belledex.mvp.presenter.MyBlackListPresenter;
import com.belledex.ui.adapter.MyBlackListAdapter;
import com.belledex.widget.loadmore.CustomLoadMoreView;
import com.yiyan.R;

import java.util.List;

//黑名单列表
public class MyBlackListActivity extends BaseMvpActivity<MyBlackListPresenter> implements MyblackListContract.View {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mRefreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    private MyBlackListAdapter myBlackListAdapter;
    /**
     * Start cursor for a refresh; refreshData resets it to 0 each time.
     */
    private int beginId = 0;
    /**
     * true while the pending request is a refresh, false while it is a load-more; showData and
     * showError branch on it.
     */
    private boolean isRefresh = false;
    /**
     * Row to drop once the presenter reports a successful unblock; it is set before the request is
     * sent.
     */
    private int deletePos;
    private View noNetWorkView;
    private View errorView;
    private View notDataView;

    @Override
    protected MyBlackListPresenter createPresenter() {
        return new MyBlackListPresenter();
    }

    @Override
    protected void getIntent(Intent intent) {


    }

    @Override
    public void showError(String msg) {
        // A failed refresh clears the list and shows the tappable error view. A failed load-more
        // only marks the footer as failed. In both cases the spinner stops.
        if (isRefresh) {
            myBlackListAdapter.setNewData(null);
            myBlackListAdapter.setEmptyView(errorView);
        } else {
            myBlackListAdapter.loadMoreFail();
        }
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    protected int getLayoutId() {
        return com.belledex.R.layout.activity_my_black_list;
    }

    @Override
    protected void initView() {
        setToolBarTitle("我的黑名单列表");
        mRefreshLayout.setColorSchemeResources(com.belledex.R.color.colorAccent);
        // Shows the spinner ahead of the first request made by initData.
        mRefreshLayout.setRefreshing(true);

        // Inflated against the list's parent for layout params but not attached; the adapter
        // attaches it when it is set as the empty view.
        notDataView = getLayoutInflater().inflate(com.belledex.R.layout.common_empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData();
            }
        });
        errorView = getLayoutInflater().inflate(com.belledex.R.layout.common_error_view, (ViewGroup) mRecyclerView.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData();
            }
        });

        noNetWorkView = getLayoutInflater().inflate(com.belledex.R.layout.common_no_network_view, (ViewGroup) mRecyclerView.getParent(), false);
        noNetWorkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData();
            }
        });


        myBlackListAdapter = new MyBlackListAdapter(com.belledex.R.layout.item_black_list);
        myBlackListAdapter.setLoadMoreView(new CustomLoadMoreView());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(myBlackListAdapter);

        myBlackListAdapter.setOnItemListener(new MyBlackListAdapter.OnItemListener() {
           @Override
           public void cancelBlack(int pos) {
               deletePos = pos;
               BlackList.BlackListBean blackListBean = myBlackListAdapter.getItem(pos);
               // The adapter's item is null-checked before its customer id is sent to the
               // presenter.
               if (blackListBean != null) {
                   mPresenter.removeBlack(blackListBean.getCustomerId());
               }


           }
       });

        myBlackListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BlackList.BlackListBean blackListBean = myBlackListAdapter.getItem(position);
                if (blackListBean != null) {
                    Intent intent = new Intent(MyBlackListActivity.this, HomePageActivity.class);
                    intent.putExtra("home_customerId", blackListBean.getCustomerId());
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

        myBlackListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isRefresh = false;
                // Pages by cursor: if the last row has sortId 57, the next request is
                // getMyBlackList(57).
                List<BlackList.BlackListBean> data = myBlackListAdapter.getData();
                int lastIndex = data.size() - 1;
                BlackList.BlackListBean blackListBean = data.get(lastIndex);
                int sortId = blackListBean.getSortId();
                mPresenter.getMyBlackList(sortId);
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

    @Override
    public void showData(BlackList blackList) {
        //加载数据完成
        if (blackList != null) {
            List<BlackList.BlackListBean> blackListBeans = blackList.getBlackList();
            if (blackListBeans != null && blackListBeans.size() > 0) {
                // A non-empty refresh replaces all rows. A non-empty page is appended and the
                // footer is reset for the next load.
                if (isRefresh) {
                    myBlackListAdapter.setNewData(blackListBeans);
                } else {
                    myBlackListAdapter.addData(blackListBeans);
                    myBlackListAdapter.loadMoreComplete();
                }
            } else {
                // An empty refresh shows the tappable empty view. An empty load-more page tells
                // the adapter there is no more data.
                if (isRefresh) {
                    myBlackListAdapter.setEmptyView(notDataView);
                } else {
                    myBlackListAdapter.loadMoreEnd();
                }
            }
        } else {
            // A null response shows the empty view whether it came from a refresh or a load-more.
            myBlackListAdapter.setEmptyView(notDataView);
        }
        mRefreshLayout.setRefreshing(false);
    }


    @Override
    public void removeSuccess() {
        myBlackListAdapter.remove(deletePos);
    }

    /**
     * Every path back to the first page goes through here: swipe, tapping the empty or error view,
     * and the first load.
     */
    private void refreshData() {
        isRefresh = true;
        beginId = 0;
        mPresenter.getMyBlackList(beginId);

    }

}

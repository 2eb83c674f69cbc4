/*
 * Shows a paged list of rows that each open a profile page on tap, with pull-to-refresh from the
 * refresh layout and load-more from the adapter itself. A refresh requests key 0, and load-more
 * requests the id of the adapter's last row, so paging follows a row key. The isRefresh flag, set
 * before each request, routes both showData and showError: refresh outcomes drive the status view
 * and refresh indicator, while load-more outcomes go to the adapter's loadMoreComplete,
 * loadMoreEnd or loadMoreFail. The follow callbacks only show a toast.
 */
package com.belledex.ui.activity;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.basic.baselibs.widget.MultipleStatusView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belledex.base.BaseMvpActivity;
import com.belledex.data.entity.FootPrintBean;
import com.belledex.mvp.contract.MyFootprintContract;
import com.belledex.mvp.presenter.MyFootprintPresenter;
import com.belledex.ui.adapter.MyFootprintListAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yiyan.R;

import java.util.List;

/**
 * @Description 我的足迹
 */
public class MyFootprintListActivity extends BaseMvpActivity<MyFootprintPresenter> implements MyFootprintContract.View {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.statusView)
    MultipleStatusView statusView;
    private MyFootprintListAdapter myFootprintListAdapter;
    private int beginId = 0;
    private boolean isRefresh = false;
    private int cancelPos;
    private int followPos;

    @Override
    protected MyFootprintPresenter createPresenter() {
        return new MyFootprintPresenter();
    }

    @Override
    public void showError(String error) {
        // Finishes both the refresh layout and its load-more, and fails the adapter's load-more
        // after a failed page.
        if (isRefresh) {
            // Only a failed refresh replaces the screen with the error state; a failed page keeps
            // the rows already shown.
            statusView.showError();
        } else {
            myFootprintListAdapter.loadMoreFail();
        }
        showToast(error);
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected int getLayoutId() {
        return com.belledex.R.layout.activity_my_footprint_list;
    }

    @Override
    protected void initView() {
        setToolBarTitle("我的足迹");
        statusView.showLoading();

        myFootprintListAdapter = new MyFootprintListAdapter(com.belledex.R.layout.item_footprint_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setNestedScrollingEnabled(false);//关闭嵌套滑动
        mRecyclerView.setAdapter(myFootprintListAdapter);
    }

    @Override
    protected void initListener() {
        // Only refresh is wired on the layout; load-more comes from the adapter below.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRefresh = true;
                loadDataWithMore(0);//刷新数据，从第一页开始
            }
        });


        // Passing mRecyclerView ties the adapter's load-more trigger to scrolling that list.
        myFootprintListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {//加载更多
                isRefresh = false;
                int id;
                List<FootPrintBean.ListBean> data = myFootprintListAdapter.getData();
                // The last row's id is the cursor: if the list ends with id 204, the next request
                // passes 204.
                FootPrintBean.ListBean bean = data.get(data.size() - 1);
                id = bean.getId();
                //加载下一页数据
                loadDataWithMore(id);
            }
        }, mRecyclerView);

        myFootprintListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String customerId = ((FootPrintBean.ListBean) adapter.getData().get(position)).getCustomerId();
                Intent intent = new Intent(MyFootprintListActivity.this, HomePageActivity.class);
                intent.putExtra("home_customerId", customerId);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        isRefresh = true;
        // The first load counts as a refresh, so it replaces rows and an empty result shows the
        // empty state.
        mPresenter.getMyFootprintList(beginId);
    }

    private void loadDataWithMore(int id) {
        mPresenter.getMyFootprintList(id);
    }

    @Override
    public void showData(FootPrintBean myFootprintList) {
        if (myFootprintList != null) {
            List<FootPrintBean.ListBean> csrList = myFootprintList.getList();
            if (csrList != null && csrList.size() > 0) {
                statusView.showContent();
                if (isRefresh) {
                    mRefreshLayout.finishRefresh();//结束刷新
                    // setEnableLoadMore(true) turns load-more back on after a refresh, in case an
                    // earlier loadMoreEnd had stopped it.
                    myFootprintListAdapter.setNewData(csrList);
                    myFootprintListAdapter.setEnableLoadMore(true);
                } else {
                    myFootprintListAdapter.addData(csrList);
                    myFootprintListAdapter.loadMoreComplete();  //结束加载更多
                }
            } else {
                if (isRefresh) {//刷新后没有数据
                    mRefreshLayout.finishRefresh();
                    statusView.showEmpty();
                } else { //加载更多后数据为空
                    // loadMoreEnd shows the end of the list and stops further load-more requests
                    // until it is enabled again.
                    myFootprintListAdapter.loadMoreEnd();
                }
            }
        } else {
            // A null response counts as a failure and is routed the same way as in showError.
            if (isRefresh) {
                statusView.showError();
            } else {
                myFootprintListAdapter.loadMoreFail();
            }
        }
    }

    @Override
    public void cancelFollowSuccess() {
        // Only a toast; the list is neither reloaded nor changed.
        showToast("取消成功");
    }

    @Override
    public void addFollowSuccess() {
        showToast("关注成功");
    }
}

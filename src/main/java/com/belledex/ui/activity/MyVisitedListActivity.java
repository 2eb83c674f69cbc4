/*
 * Shows a paged list of visitors for the user id from the intent, falling back to the current
 * user. Paging uses a cursor: a reload asks from id 0, and a load-more asks from the id of the
 * last row held. The presenter answers through showVisitedList or showError. isRefresh decides
 * whether the answer replaces the list and status view or only touches the load-more footer. When
 * the id is the current user's own, initData also calls refreshVisited before the first load.
 */
package com.belledex.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.basic.baselibs.widget.MultipleStatusView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belledex.base.BaseMvpActivity;
import com.belledex.data.entity.VisitedListBean;
import com.belledex.data.local.cache.UserCacheManager;
import com.belledex.mvp.contract.MyVisitedContract;
import com.belledex.mvp.presenter.MyVisitedPresenter;
import com.belledex.ui.adapter.MyVisitedListAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yiyan.R;

import java.util.List;

public class MyVisitedListActivity extends BaseMvpActivity<MyVisitedPresenter> implements MyVisitedContract.View {

    @BindView(R.id.statusView)
    MultipleStatusView statusView;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    private MyVisitedListAdapter myVisitedListAdapter;

    /**
     * Cursor for the first load. Nothing here changes it, so initData always starts from 0.
     */
    private int beginId = 0;
    private boolean isRefresh = false;
    /**
     * Filled by getIntent and never left empty there, so initView and initData can call equals on
     * it.
     */
    private String customerId;

    @Override
    protected MyVisitedPresenter createPresenter() {
        return new MyVisitedPresenter();
    }

    @Override
    public void showError(String msg) {
        // A failed reload shows the error state, while a failed load-more only marks the footer.
        // Both refresh indicators are finished either way.
        if (isRefresh){
            statusView.showError();
        }else {
            myVisitedListAdapter.loadMoreFail();
        }
        showToast(msg);
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    protected void getIntent(Intent intent) {
        customerId = intent.getStringExtra("custom_id");
        // A missing or empty extra means the list is the current user's own.
        if (TextUtils.isEmpty(customerId)){
            customerId = UserCacheManager.getCurrentUserId();
        }
    }

    @Override
    protected int getLayoutId() {
        return com.belledex.R.layout.activity_my_visited_list;
    }

    @Override
    protected void initView() {
        if (customerId.equals(UserCacheManager.getCurrentUserId())){
            setToolBarTitle("谁看过我");
        }else {
            setToolBarTitle("谁看过TA");
        }
        statusView.showLoading();

        myVisitedListAdapter = new MyVisitedListAdapter(com.belledex.R.layout.item_visited_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(myVisitedListAdapter);
    }

    @Override
    protected void initListener() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Pull-to-refresh restarts from cursor 0 and replaces the list.
                isRefresh = true;
                loadDataWithMore(0);
            }
        });

        myVisitedListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isRefresh = false;
                // The id of the last row held becomes the cursor for the next page. Example: rows
                // with ids 90, 75 and 60 give a request from 60.
                List<VisitedListBean.ListBean> mData = myVisitedListAdapter.getData();
                int minId = mData.get(mData.size() - 1).getId();
                loadDataWithMore(minId);
            }
        },mRecyclerView);

        myVisitedListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Uses the visitor id from the tapped row. The local variable shadows the
                // customerId field here.
                VisitedListBean.ListBean listBean = (VisitedListBean.ListBean) adapter.getData().get(position);
                String customerId = listBean.getCustomerId();
                Intent intent = new Intent(MyVisitedListActivity.this, HomePageActivity.class);
                intent.putExtra("home_customerId",customerId);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        // refreshVisited is called only when viewing one's own visitors.
        if (customerId.equals(UserCacheManager.getCurrentUserId())){
            mPresenter.refreshVisited();
        }
        isRefresh = true;
        mPresenter.getMyVisitedList(customerId,beginId);
    }

    /**
     * Both pull-to-refresh and load-more come through here, so the caller must set isRefresh
     * first.
     */
    private void loadDataWithMore(int minId) {
        mPresenter.getMyVisitedList(customerId,minId);
    }

    @Override
    public void showVisitedList(VisitedListBean visitedListBean) {
        if (visitedListBean != null){
            List<VisitedListBean.ListBean> list = visitedListBean.getList();
            if (list != null && list.size() > 0){
                statusView.showContent();
                if (isRefresh){
                    mRefreshLayout.finishRefresh();
                    myVisitedListAdapter.setNewData(list);
                    myVisitedListAdapter.setEnableLoadMore(true);
                }else {
                    myVisitedListAdapter.addData(list);
                    myVisitedListAdapter.loadMoreComplete();
                }
            }else {
                if (isRefresh){
                    mRefreshLayout.finishRefresh();
                    statusView.showEmpty();
                }else {
                    //没有更多
                    myVisitedListAdapter.loadMoreEnd();
                }
            }
        }else {
            if (isRefresh){
                statusView.showError();
            }else {
                myVisitedListAdapter.loadMoreFail();
            }
        }
    }
}

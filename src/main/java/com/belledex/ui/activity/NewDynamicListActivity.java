/*
 * Shows a paged list of new dynamic items fetched through MyNewDynamicPresenter, with
 * pull-to-refresh and scroll-to-load-more. The first load and both gestures call loadDataWithMore,
 * and the presenter answers through showNewDynamicList. The isRefresh flag is set just before each
 * request. It decides whether the answer replaces the list and drives the refresh header and
 * status view, or is appended and drives the adapter's load-more footer. beginId is the paging
 * cursor: each non-null response overwrites it, and the next load-more sends it back. Tapping an
 * item opens DynamicDetailActivity with that item's dynamicId.
 */
package com.belledex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.basic.baselibs.widget.MultipleStatusView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belledex.base.BaseMvpActivity;
import com.belledex.data.entity.NewDynamicBean;
import com.belledex.mvp.contract.MyNewDynamicContract;
import com.belledex.mvp.presenter.MyNewDynamicPresenter;
import com.belledex.ui.adapter.MyNewDynamicAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yiyan.R;

import java.util.List;

public class NewDynamicListActivity extends BaseMvpActivity<MyNewDynamicPresenter> implements MyNewDynamicContract.View {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.statusView)
    MultipleStatusView statusView;

    private MyNewDynamicAdapter myNewDynamicAdapter;

    /**
     * Cursor for the next load-more request; starts at 0 and is replaced by the beginId of every
     * non-null response, even one whose list is empty.
     */
    private int beginId = 0;
    private int lastPageType;
    /**
     * True for a first load or pull-to-refresh, false for load-more; it holds the kind of the most
     * recently started request, and showNewDynamicList reads it to choose replace or append.
     */
    private boolean isRefresh = false;


    @Override
    protected int getLayoutId() {
        return com.belledex.R.layout.activity_new_dynamic_list;
    }

    @Override
    protected void getIntent(Intent intent) {

    }


    @Override
    protected MyNewDynamicPresenter createPresenter() {
        return new MyNewDynamicPresenter();
    }


    @Override
    protected void initView() {
        setToolBarTitle("消息");
        // The loading view stays until the first answer switches it to content, empty or error.
        statusView.showLoading();

        myNewDynamicAdapter = new MyNewDynamicAdapter(com.belledex.R.layout.item_new_dynamic);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(myNewDynamicAdapter);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRefresh = true;
                // Refresh restarts paging from cursor 0, whatever beginId currently holds, and its
                // answer replaces the list.
                loadDataWithMore(0);
            }
        });

        myNewDynamicAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isRefresh = false;
                // Load-more sends the cursor from the previous answer; for example, if the last
                // response carried beginId 40, this requests 40 and the answer is appended.
                loadDataWithMore(beginId);
            }
        }, mRecyclerView);

        myNewDynamicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NewDynamicBean.DynamicNewsItemDtoListBean listBean = myNewDynamicAdapter.getItem(position);
                // The null check skips taps whose position has no item in the adapter.
                if (listBean != null) {
                    int dynamicId = listBean.getDynamicId();
                    Bundle bundle = new Bundle();
                    bundle.putInt("dynamicId", dynamicId);
                    // DynamicDetailActivity gets the id under the key "dynamicId", so the
                    // receiving side must read that same key.
                    startActivity(DynamicDetailActivity.class, bundle);
                }
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // The first page goes through the replace branch, so an empty first page shows the empty
        // view.
        isRefresh = true;
        loadDataWithMore(beginId);
    }

    private void loadDataWithMore(int beginId) {
        // The request is asynchronous and its result arrives in showNewDynamicList; the parameter
        // shadows the field, so each caller picks the cursor explicitly.
        mPresenter.getNewDynamicList(beginId);
    }

    @Override
    public void showNewDynamicList(NewDynamicBean newDynamicBean) {
        if (newDynamicBean != null) {
            List<NewDynamicBean.DynamicNewsItemDtoListBean> dynamicNewsItemDtoList = newDynamicBean.getDynamicNewsItemDtoList();
            // A null or empty list means this page has no items.
            if (dynamicNewsItemDtoList != null
                    && dynamicNewsItemDtoList.size() > 0) {
                statusView.showContent();
                if (isRefresh) {
                    mRefreshLayout.finishRefresh();
                    // Re-enabling load-more after replacing the data lets paging resume after an
                    // earlier end-of-list state.
                    myNewDynamicAdapter.setNewData(dynamicNewsItemDtoList);
                    myNewDynamicAdapter.setEnableLoadMore(true);
                } else {
                    myNewDynamicAdapter.addData(dynamicNewsItemDtoList);
                    myNewDynamicAdapter.loadMoreComplete();
                }
            } else {
                if (isRefresh) {
                    mRefreshLayout.finishRefresh();
                    // An empty first page or refresh shows the empty view instead of the list.
                    statusView.showEmpty();
                } else {
                    // An empty load-more page marks the end of the list in the footer.
                    myNewDynamicAdapter.loadMoreEnd();
                }
            }

            this.beginId = newDynamicBean.getBeginId();
        } else {
            // A null response counts as a failure: the error view for a first load or refresh, a
            // failed footer for load-more.
            if (isRefresh) {
                statusView.showError();
            } else {
                myNewDynamicAdapter.loadMoreFail();
            }
        }
    }

}
